/*
 * Builds a resize query from the target size for recognised URLs, optionally in fixed mode, and
 * returns other URLs as they are; the setters change the mode and limit of a model that already
 * exists.
 */
package com.aldemex.club.utils.glide;

public class AliResizePictureModel implements IPictureModel {

    public AliResizePictureModel(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    private String pictureUrl;
    private boolean isFixed;
    /**
     * The default is 1, so the one-argument constructor never adds limit_0.
     */
    private int limit = 1;

    public AliResizePictureModel(String pictureUrl, boolean isFixed, int limit) {
        this.pictureUrl = pictureUrl;
        this.isFixed = isFixed;
        this.limit = limit;
    }

    @Override
    public String buildPictureUrl(int width, int height) {
        if (!GlideHelper.isAliPicture(pictureUrl)) {
            return pictureUrl;
        }
        String url = pictureUrl + "?x-oss-process=image/resize";
        if (isFixed) {
            url += ",m_fixed";
        }
        // Example: fixed mode, 300 by 200, limit 0 gives
        // ?x-oss-process=image/resize,m_fixed,w_300,h_200,limit_0.
        url += ",w_" + width + ",h_" + height;
        if (limit == 0) {
            url += ",limit_0";
        }
        return url;
    }

    public void setFixed(boolean fixed) {
        isFixed = fixed;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
