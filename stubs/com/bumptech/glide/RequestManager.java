// Stand-in for Glide 4's RequestManager (see Glide.java): starts a request for a model.
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /**
     * The model may be a file path or http(s) URL (String), a Uri, a File or a resource id (Integer).
     */
    public RequestBuilder load(Object model) {
        return new RequestBuilder(context, model);
    }
}
