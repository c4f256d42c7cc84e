/* Stand-in for ARouter's api (not served): reads the generated ARouter$$Root$$ tables and their groups, starts routes and runs the $$ARouter$$Autowired injectors. */
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

public interface NavigationCallback {
    void onFound(Postcard postcard);

    void onLost(Postcard postcard);

    void onArrival(Postcard postcard);
}
