// Stand-in for Glide 4's FutureTarget (see com/bumptech/glide/Glide.java): a target whose result is waited for.
package com.bumptech.glide.request;

import com.bumptech.glide.request.target.Target;

import java.util.concurrent.Future;

public interface FutureTarget<R> extends Future<R>, Target<R> {
}
