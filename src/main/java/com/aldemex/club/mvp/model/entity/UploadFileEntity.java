/*
 * Holds an upload result: an image id read from the JSON key pic_id, and a URL.
 */
package com.aldemex.club.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

public class UploadFileEntity {
    @SerializedName("pic_id")
    String id;
    String url;

    /**
     * A missing id reads as "0" and a missing URL as an empty string.
     */
    public String getId() {
        return  id == null ? "0" : id;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }
}
