// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served): the media kinds the gallery can show.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
