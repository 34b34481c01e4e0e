// Stand-in for MVPArms (com.jess.arms, not served): the generated GlideRequest, a Glide 4.8
// RequestBuilder whose option setters return the request itself.
package com.jess.arms.http.imageloader.glide;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Carries only the option setters the app calls, whereas Glide's generated GlideRequest offers one
 * for each RequestOptions option.
 */
public class GlideRequest<T> extends RequestBuilder<T> {

    GlideRequest(Glide glide, RequestManager requestManager, Class<T> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    public GlideRequest<T> load(@Nullable Object model) {
        super.load(model);
        return this;
    }

    @NonNull
    public GlideRequest<T> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        apply(RequestOptions.diskCacheStrategyOf(strategy));
        return this;
    }

    @NonNull
    public GlideRequest<T> circleCrop() {
        apply(RequestOptions.circleCropTransform());
        return this;
    }

    @NonNull
    public GlideRequest<T> placeholder(@DrawableRes int resourceId) {
        apply(RequestOptions.placeholderOf(resourceId));
        return this;
    }

    @NonNull
    public GlideRequest<T> error(@DrawableRes int resourceId) {
        apply(RequestOptions.errorOf(resourceId));
        return this;
    }

    @NonNull
    public GlideRequest<T> fallback(@DrawableRes int resourceId) {
        apply(new RequestOptions().fallback(resourceId));
        return this;
    }

    @NonNull
    public GlideRequest<T> dontAnimate() {
        apply(RequestOptions.noAnimation());
        return this;
    }
}
