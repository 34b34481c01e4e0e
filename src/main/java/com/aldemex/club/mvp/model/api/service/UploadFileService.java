/*
 * Retrofit endpoint interface: uploadFiles POSTs a multipart body to the relative
 * UPLOAD_PICTURE_URL path and emits the parsed UploadFileEntity through an RxJava Observable.
 */
package com.aldemex.club.mvp.model.api.service;

import com.aldemex.club.mvp.model.entity.UploadFileEntity;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UploadFileService {

    String UPLOAD_PICTURE_URL = "api/appploadPic";

    /**
     * 上传一张或多张图片
     *
     * @param builder builder
     * @return UploadFileEntity
     */
    @POST(UPLOAD_PICTURE_URL)
    Observable<UploadFileEntity> uploadFiles(@Body MultipartBody builder);
}
