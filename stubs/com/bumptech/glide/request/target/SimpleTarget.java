// Stand-in for Glide 4's SimpleTarget (see com/bumptech/glide/Glide.java): a target for code that only wants the resource.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

public abstract class SimpleTarget<Z> implements Target<Z> {

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }
}
