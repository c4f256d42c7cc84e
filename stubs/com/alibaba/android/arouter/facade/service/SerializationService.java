/* Stand-in for ARouter's api (not served): reads the generated ARouter$$Root$$ tables and their groups, starts routes and runs the $$ARouter$$Autowired injectors. */
package com.alibaba.android.arouter.facade.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * This stub declares no methods, unlike ARouter's, which declares json conversions.
 */
public interface SerializationService extends IProvider {
}
