// Stand-in for MVPArms (com.jess.arms, not served): lets the image loader strategy change Glide's
// setup; BaseApplication initialises Glide with a GlideBuilder passed through it.
package com.jess.arms.http.imageloader.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

public interface GlideAppliesOptions {
    void applyGlideOptions(@NonNull Context context, @NonNull GlideBuilder builder);
}
