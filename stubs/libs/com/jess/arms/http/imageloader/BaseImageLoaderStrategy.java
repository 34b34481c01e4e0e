// Stand-in for MVPArms (com.jess.arms, not served): the app's image loading strategy
// (GlideImageLoaderStrategy), to which ImageLoader hands every call.
package com.jess.arms.http.imageloader;

import android.content.Context;
import android.support.annotation.Nullable;

public interface BaseImageLoaderStrategy<T> {
    void loadImage(@Nullable Context ctx, @Nullable T config);

    void clear(@Nullable Context ctx, @Nullable T config);
}
