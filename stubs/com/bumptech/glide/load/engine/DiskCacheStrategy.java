// Stand-in for Glide 4's DiskCacheStrategy (see com/bumptech/glide/Glide.java); the stand-in keeps no disk cache of decoded images.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {

    public static final DiskCacheStrategy NONE = new DiskCacheStrategy();
    public static final DiskCacheStrategy RESOURCE = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
