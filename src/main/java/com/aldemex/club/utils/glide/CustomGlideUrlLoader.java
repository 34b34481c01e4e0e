/*
 * Glide model loader that lets IPictureModel objects be loaded as streams. BaseGlideUrlLoader asks
 * getUrl for a URL at the requested width and height, wraps it as a GlideUrl and passes it to the
 * GlideUrl-to-InputStream loader taken from the multi-factory.
 */
package com.aldemex.club.utils.glide;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import java.io.InputStream;

public class CustomGlideUrlLoader extends BaseGlideUrlLoader<IPictureModel> {

    protected CustomGlideUrlLoader(
            ModelLoader<GlideUrl, InputStream> urlLoader,
            @Nullable ModelCache<IPictureModel, GlideUrl> cache) {
        super(urlLoader, cache);
    }

    @Override
    protected String getUrl(IPictureModel model, int width, int height, Options options) {
        return model.buildPictureUrl(width, height);
    }

    @Override
    public boolean handles(@NonNull IPictureModel s) {
        // Every IPictureModel is accepted, whatever its URL.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<IPictureModel, InputStream> {

        /**
         * The factory holds this cache, so every loader it builds shares one cache of up to 500
         * model-and-size to GlideUrl entries.
         */
        private final ModelCache<IPictureModel, GlideUrl> modelCache = new ModelCache<>(500);

        @Override
        public ModelLoader<IPictureModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new CustomGlideUrlLoader(multiFactory.build(GlideUrl.class, InputStream.class), modelCache);
        }

        @Override
        public void teardown() {

        }
    }
}
