/*
 * Converts a Retrofit response body into the requested target type. A raw body or a String is
 * returned as is; anything else is first wrapped in a BaseResponse envelope. A non-success code
 * throws ResponseException with the code, message and original body. DefaultResponse gets the data
 * string unparsed, and any other type is deserialized from the data field with Gson.
 */
package com.aldemex.club.app.converter;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter implements Converter<ResponseBody, Object> {
    private final Gson mGson;
    private final Type mType;

    GsonResponseBodyConverter(Gson gson, Type type) {
        this.mGson = gson;
        this.mType = type;
    }

    @Override
    public Object convert(@NonNull ResponseBody value) throws IOException {
        // Checked before value.string(), which reads the body, so the caller receives the stream
        // unread.
        if (mType == ResponseBody.class) {
            return value;
        }
        if (mType == String.class) {
            return value.string();
        }

        BaseResponse response = new BaseResponse(value.string());
        //用户需要处理原始数据，直接交给用户处理
        if (mType == BaseResponse.class) {
            return response;
        }
        //出错，抛出异常
        if (!response.isSuccessful()) {
            throw new ResponseException(response.code, response.message, response.body);
        }
        //默认需要处理的对象，不会做任何其他解析操作
        if (mType == DefaultResponse.class) {
            return response.dataString == null ? null :
                    new DefaultResponse(response.code, response.message, response.dataString);
        }

        if (response.dataString == null) {
            //data错误
            throw new ResponseException(response.code, response.message, response.body);
        }

        return mGson.fromJson(response.dataString, mType);
    }
}
