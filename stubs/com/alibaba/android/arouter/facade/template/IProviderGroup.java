/* Stand-in for ARouter's api (not served): reads the generated ARouter$$Root$$ tables and their groups, starts routes and runs the $$ARouter$$Autowired injectors. */
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IProviderGroup {
    void loadInto(Map<String, RouteMeta> providers);
}
