/*
 * Loads images for Arms through Glide, using the options in an ImageConfigImpl. On the first load
 * it registers a loader so IPictureModel objects can be fetched as streams. HTTP URLs are wrapped
 * in crop or resize picture models, while other strings are loaded as they are. Cache strategy,
 * circle crop, placeholder, error and fallback images are then applied before the image goes into
 * the view. clear cancels requests for one or more views and can wipe Glide's disk and memory
 * caches.
 */
package com.aldemex.club.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jess.arms.http.imageloader.BaseImageLoaderStrategy;
import com.jess.arms.http.imageloader.glide.GlideAppliesOptions;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.jess.arms.http.imageloader.glide.GlideRequest;
import com.jess.arms.http.imageloader.glide.GlideRequests;
import com.jess.arms.utils.Preconditions;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.glide.AliCropPictureModel;
import com.aldemex.club.utils.glide.AliResizePictureModel;
import com.aldemex.club.utils.glide.CustomGlideUrlLoader;
import com.aldemex.club.utils.glide.IPictureModel;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;

import timber.log.Timber;

public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy<ImageConfigImpl>, GlideAppliesOptions {

  /**
   * Becomes true after the first loadImage call, so the model loader is appended to Glide's
   * registry only once.
   */
  private boolean isInit = false;

  @Override
  public void loadImage(Context ctx, ImageConfigImpl config) {
    if (!isInit) {
      isInit = true;
      // Without this registration, the picture model objects built below would have no loader to
      // fetch them.
      Glide.get(ctx).getRegistry()
          .append(IPictureModel.class, InputStream.class, new CustomGlideUrlLoader.Factory());
    }
    Preconditions.checkNotNull(ctx, "Context is required");
    Preconditions.checkNotNull(config, "ImageConfigImpl is required");
    Preconditions.checkNotNull(config.getImageView(), "ImageView is required");

    GlideRequests requests = GlideArms.with(ctx);
    GlideRequest<Drawable> request;
    String url = config.getUrl();
    // A null URL is still passed to Glide, so the previous image is cleared and the fallback shown.
    if (url == null) {
      request = requests.load((String) null);
    } else if (url.startsWith("http")) {
      // The options are checked in this order: circle, then center crop, then resize. For example,
      // a config with both circle and centerCrop set takes the circle crop model.
      if (config.isCircle()) {
        request = requests.load(new AliCropPictureModel(url, true, config.getLimit()));
      }else if (config.isCenterCrop()){
        request = requests.load(new AliCropPictureModel(url, config.getLimit()));
      } else {
        request = requests.load(new AliResizePictureModel(url, config.isFixed(), config.getLimit()));
      }
    } else {
      // Non-HTTP strings, such as local paths, go straight to Glide without a picture model.
      request = requests.load(url);
    }
    //按配置选择磁盘缓存策略
    switch (config.getCacheStrategy()) {
      // The values 0 to 4 map to ALL, NONE, RESOURCE, DATA and AUTOMATIC. Any other value, such as
      // 7, falls back to ALL.
      case 0:
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        break;
      case 1:
        request.diskCacheStrategy(DiskCacheStrategy.NONE);
        break;
      case 2:
        request.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        break;
      case 3:
        request.diskCacheStrategy(DiskCacheStrategy.DATA);
        break;
      case 4:
        request.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        break;
      default:
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    // For HTTP URLs the circle flag was already given to the crop model, so Glide's own circleCrop
    // is applied only to null or non-HTTP sources.
    if ((url == null || !url.startsWith("http")) && config.isCircle()) {
      request.circleCrop();
    }

    // A resource id of 0 means "not set", so placeholder, error and fallback images are only
    // applied when nonzero.
    if (config.getPlaceholder() != 0) {
      request.placeholder(config.getPlaceholder());
    }
    if (config.getErrorPic() != 0) {
      request.error(config.getErrorPic());
    }

    if (config.getFallback() != 0) {
      request.fallback(config.getFallback());
    }

    request.dontAnimate();
    request.into(config.getImageView());
  }

  @Override
  public void clear(final Context ctx, ImageConfigImpl config) {
    Preconditions.checkNotNull(ctx, "Context is required");
    Preconditions.checkNotNull(config, "ImageConfigImpl is required");

    // A single view and an array of views can both be given, and each is cleared.
    if (config.getImageView() != null) {
      GlideArms.get(ctx).getRequestManagerRetriever().get(ctx).clear(config.getImageView());
    }

    if (config.getImageViews() != null && config.getImageViews().length > 0) {
      for (ImageView imageView : config.getImageViews()) {
        GlideArms.get(ctx).getRequestManagerRetriever().get(ctx).clear(imageView);
      }
    }

    if (config.isClearDiskCache()) {
      // Glide requires clearDiskCache to run off the main thread, so it is subscribed on the io
      // scheduler.
      Completable.fromAction(new Action() {
        @Override
        public void run() throws Exception {
          Glide.get(ctx).clearDiskCache();
        }
      }).subscribeOn(Schedulers.io()).subscribe();
    }

    if (config.isClearMemory()) {
      // Glide requires clearMemory to run on the main thread, hence the main-thread scheduler.
      Completable.fromAction(new Action() {
        @Override
        public void run() throws Exception {
          Glide.get(ctx).clearMemory();
        }
      }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }
  }

  @Override
  public void applyGlideOptions(Context context, GlideBuilder builder) {
    // Only logs; the builder is left with Glide's defaults.
    Timber.w("applyGlideOptions");
  }
}
