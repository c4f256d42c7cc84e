// Stand-in for Glide 4's Transition (see com/bumptech/glide/Glide.java); the stand-in runs no transitions.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
