package com.aldemex.club.utils;

import android.widget.ImageView;

import com.aldemex.club.R;
import com.jess.arms.http.imageloader.ImageConfig;

/**
 * What GlideImageLoaderStrategy loads: the URL, the target view, placeholders and the picture
 * options (circle, crop, fixed size, OSS limit). Built with builder().
 */
public class ImageConfigImpl extends ImageConfig {

    /** 0 ALL, 1 NONE, 2 RESOURCE, 3 DATA, 4 AUTOMATIC, as GlideImageLoaderStrategy reads it. */
    private final int cacheStrategy;
    private final String url;
    private final ImageView imageView;
    private final ImageView[] imageViews;
    private final int placeholder;
    private final int errorPic;
    private final int fallback;
    private final boolean isCircle;
    private final boolean isFixed;
    /** 0 appends OSS "limit_0", which lets a picture be scaled up; 1 (default) does not. */
    private final int limit;
    /** OSS processing suffix such as "_1e_1c" (short side first, then crop). */
    private final String handleMode;
    private final boolean isClearMemory;
    private final boolean isClearDiskCache;

    private ImageConfigImpl(Builder builder) {
        this.url = builder.url;
        this.imageView = builder.imageView;
        this.imageViews = builder.imageViews;
        this.placeholder = builder.placeholder;
        this.errorPic = builder.errorPic;
        this.fallback = builder.fallback;
        this.cacheStrategy = builder.cacheStrategy;
        this.isCircle = builder.isCircle;
        this.isFixed = builder.isFixed;
        this.limit = builder.limit;
        this.handleMode = builder.handleMode;
        this.isClearMemory = builder.isClearMemory;
        this.isClearDiskCache = builder.isClearDiskCache;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ImageView[] getImageViews() {
        return imageViews;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getErrorPic() {
        return errorPic;
    }

    public int getFallback() {
        return fallback;
    }

    public int getCacheStrategy() {
        return cacheStrategy;
    }

    public boolean isCircle() {
        return isCircle;
    }

    /**
     * A handle mode that ends in a crop ("_1c") asks for a centre-cropped picture.
     */
    public boolean isCenterCrop() {
        return handleMode != null && handleMode.endsWith("_1c");
    }

    public boolean isFixed() {
        return isFixed;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isClearMemory() {
        return isClearMemory;
    }

    public boolean isClearDiskCache() {
        return isClearDiskCache;
    }

    public static final class Builder {
        private String url;
        private ImageView imageView;
        private ImageView[] imageViews;
        private int placeholder;
        private int errorPic;
        private int fallback;
        private int cacheStrategy;
        private boolean isCircle;
        private boolean isFixed;
        private int limit = 1;
        private String handleMode;
        private boolean isClearMemory;
        private boolean isClearDiskCache;

        private Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /**
         * A round picture with the default photo while it loads or when it fails.
         */
        public Builder isAvatar() {
            this.isCircle = true;
            this.placeholder = R.drawable.default_photo;
            this.errorPic = R.drawable.default_photo;
            this.fallback = R.drawable.default_photo;
            return this;
        }

        public Builder setFixed(boolean fixed) {
            this.isFixed = fixed;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setHandleMode(String handleMode) {
            this.handleMode = handleMode;
            return this;
        }

        public ImageConfigImpl build() {
            return new ImageConfigImpl(this);
        }
    }
}
