/*
 * Static helpers around the Universal Image Loader singleton. They show remote or local images in
 * an ImageView with one shared option set. A further helper downloads a URL to storage and asks
 * the media scanner to index the saved file.
 */
package com.aldemex.club.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.net.OkHttpClientManager;
import com.aldemex.club.net.ResultCallback;

import java.io.File;

/**
 * 加载图片工具类
 */
public class BitmapUtil {

    /**
     * Shared by every display call: neither memory nor disk caching, so each call reloads the
     * image. The image is stretched exactly to the target view and decoded at 4 bytes per pixel.
     */
    private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_loading)
            .showImageOnFail(R.drawable.default_photo)
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .displayer(new SimpleBitmapDisplayer())
            .build();


    /**
     * The singleton must be configured with ImageLoader.init before the first display call, or the
     * library throws.
     */
    private static final ImageLoader imageLoader = ImageLoader.getInstance();

    //加载网络图片
    public static void setNetworkImage(String url, ImageView iv_photo) {
        imageLoader.displayImage(url, iv_photo, options);
    }

    //加载本地图片
    public static void setSDCardImage(String imagePath, ImageView iv_photo) {
        String imageUrl = ImageDownloader.Scheme.FILE.wrap(imagePath);
        imageLoader.displayImage(imageUrl, iv_photo, options);
    }

    @SuppressLint("SdCardPath")
    public static void saveImage(String url) {
        String name = OtherUtil.getPhotoFileName();
        final String path;
        // Uses a fixed folder on external storage when it is available, and falls back to the
        // app's private data directory otherwise.
        if (SDCardUtils.isSDCardEnable()) {
            path = "/sdcard/aldemex/";
        } else {
            path = "/data/data/com.aldemex.club/image/";
        }
        OkHttpClientManager.getDownloadDelegate().downloadAsyn(
                url,
                path,
                name,
                new ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response is taken as the saved file's path. Broadcasting its URI asks
                        // the media scanner to add the file to the gallery, and a toast then shows
                        // the path.
                        File file = new File(response);
                        //最后通知图库更新
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                        App.getApp().sendBroadcast(intent);
                        T.showShort("图片保存成功" + response);
                    }
                }
        );
    }
}
