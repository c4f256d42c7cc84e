// Stand-in for Glide 4's Transformation (see com/bumptech/glide/Glide.java): changes a decoded resource.
package com.bumptech.glide.load;

import android.content.Context;

public interface Transformation<T> {

    T transform(Context context, T resource, int outWidth, int outHeight);
}
