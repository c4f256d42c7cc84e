/* Stand-in for ARouter's api (not served): reads the generated ARouter$$Root$$ tables and their groups, starts routes and runs the $$ARouter$$Autowired injectors. */
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

public abstract class NavCallback implements NavigationCallback {
    @Override
    public void onFound(Postcard postcard) {
    }

    @Override
    public void onLost(Postcard postcard) {
    }
}
