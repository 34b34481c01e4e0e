/*
 * Static helpers for picture loading: isAliPicture decides which URLs the picture models rewrite,
 * and imageFormat turns an image name into a cache file name chosen by its extension.
 */
package com.aldemex.club.utils.glide;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.regex.Pattern;

public class GlideHelper {

    private static final String ALI_IMAGE_PATTERN = "aliyuncs.com";
    /**
     * Split on "-", and the extension must equal one of the entries to count as a known format.
     */
    private static final String IMAGE_FORMAT_ARRAY = "jpg-png-jpeg";

    /**
     * 加载网络图片
     */
    public static void loadNetPicture(@NonNull String url,
                                      @NonNull ImageView view) {
        // The two-argument overload forwards with a fixed default cache name.
        loadNetPicture(url, view, "_1e");
    }

    /**
     * 加载网络图片
     */
    public static void loadNetPicture(@NonNull String url,
                                      @NonNull ImageView view,
                                      @NonNull String cache) {

    }

    static boolean isAliPicture(@NonNull String pictrueUrl) {
        // A null or empty URL counts as not recognised; otherwise the pattern is searched for
        // anywhere in the URL, path and query included.
        if (TextUtils.isEmpty(pictrueUrl)) {
            return false;
        }
        return Pattern.compile(ALI_IMAGE_PATTERN).matcher(pictrueUrl).find();
    }

    /**
     * 按图片扩展名生成缓存文件名，未知格式用jpg
     */
    public static String imageFormat(String imageName, String cache) {
        int index = imageName.lastIndexOf(".");
        // A name with no dot, or with its only dot at the start such as ".png", gives an empty
        // name instead of the jpg fallback.
        if (index <= 0) {
            return "";
        }
        String imageFormat = imageName.substring(index + 1);
        // The comparison is case-sensitive: with cache "_1e", "a.png" gives "_1e.png", but "a.PNG"
        // or "a.gif" gives "_1e.jpg".
        if (Arrays.asList(IMAGE_FORMAT_ARRAY.split("-")).contains(imageFormat)) {
            return cache + "." + imageFormat;
        } else {
            return cache + ".jpg";
        }
    }

    public static void loadNetCirclePicture(@NonNull String pictureUrl,
                                            @NonNull ImageView view) {


    }

}
