/*
 * Builds the load URL for a picture by adding an image-processing query when
 * GlideHelper.isAliPicture recognises it. The query is either a square resize cropped to a circle
 * or a fill resize to the exact target size; other URLs come back unchanged.
 */
package com.aldemex.club.utils.glide;

import android.annotation.SuppressLint;

public class AliCropPictureModel implements IPictureModel {

    private boolean isCircle;
    private int limit;
    private String pictureUrl;

    public AliCropPictureModel(String pictureUrl, int limit) {
        this(pictureUrl, false, limit);
    }

    public AliCropPictureModel(String pictureUrl, boolean isCircle, int limit) {
        this.pictureUrl = pictureUrl;
        this.isCircle = isCircle;
        this.limit = limit;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String buildPictureUrl(int width, int height) {
        String url = pictureUrl;
        if (GlideHelper.isAliPicture(pictureUrl)) {
            if (isCircle) {
                // The smaller side sets both the size and the radius: width 200 and height 100
                // give resize,s_50/circle,r_50.
                if (width > height) {
                    url += String.format("?x-oss-process=image/resize,s_%d/circle,r_%d", height / 2, height / 2);
                } else {
                    url += String.format("?x-oss-process=image/resize,s_%d/circle,r_%d", width / 2, width / 2);
                }
            } else {
                url += "?x-oss-process=image/resize,w_" + width + ",h_" + height + ",m_fill";
            }

            // Only a limit of exactly 0 adds limit_0, and it goes after whichever segment was
            // chosen above.
            if (limit == 0) {
                url += ",limit_0";
            }
        }

        return url;
    }
}
