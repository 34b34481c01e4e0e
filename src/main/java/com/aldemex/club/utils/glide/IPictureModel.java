/*
 * Turns a target width and height into the URL that CustomGlideUrlLoader loads.
 */
package com.aldemex.club.utils.glide;

public interface IPictureModel {

    String buildPictureUrl(int width, int height);

}
