// Stand-in for MVPArms (com.jess.arms, not served): the app-wide image loader; hands each request
// to the strategy set with GlobalConfigModule.Builder.imageLoaderStrategy.
package com.jess.arms.http.imageloader;

import android.content.Context;

import com.jess.arms.utils.Preconditions;

public final class ImageLoader {
    @SuppressWarnings("rawtypes")
    private final BaseImageLoaderStrategy mStrategy;

    public ImageLoader(BaseImageLoaderStrategy<?> strategy) {
        mStrategy = strategy;
    }

    @SuppressWarnings("unchecked")
    public <T> void loadImage(Context context, T config) {
        Preconditions.checkNotNull(mStrategy, "No image loader strategy was set in GlobalConfigModule");
        mStrategy.loadImage(context, config);
    }
}
