// Stand-in for MVPArms (com.jess.arms, not served): the generated GlideRequests, here a wrapper
// over Glide's RequestManager for a context whose load() gives a GlideRequest.
package com.jess.arms.http.imageloader.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class GlideRequests {
    private final Glide mGlide;
    private final RequestManager mRequestManager;
    private final Context mContext;

    GlideRequests(Glide glide, RequestManager requestManager, Context context) {
        mGlide = glide;
        mRequestManager = requestManager;
        mContext = context;
    }

    /** A Drawable request for the model (a URL string, a path, or a model a ModelLoader handles). */
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Object model) {
        return new GlideRequest<>(mGlide, mRequestManager, Drawable.class, mContext).load(model);
    }
}
