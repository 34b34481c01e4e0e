/*
 * Parses a raw response body into a code, message and data string and keeps the original text
 * alongside them. If any of the three fields is missing or the body is not valid JSON, the code
 * becomes -1 and the message becomes the default message.
 */
package com.aldemex.club.app.converter;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {
    public static final String DEFAULT_MESSAGE = "data error!";
    public static final String CODE = "code";
    public static final String MESSAGE = "message";
    public static final String DATA = "data";

    //响应原文
    public String body;

    /**
     * Set to -1 when the envelope is missing or unparsable, so isSuccessful reports false for it.
     */
    public int code;
    public String message;
    public String dataString;

    public BaseResponse(String body) {
        this.body = body;
        try {
            JSONObject jsonObject = new JSONObject(body);
            if (jsonObject.has(CODE) && jsonObject.has(MESSAGE) && jsonObject.has(DATA)) {
                code = jsonObject.getInt(CODE);
                message = jsonObject.getString(MESSAGE);
                dataString = jsonObject.getString(DATA);
            } else { //缺少所需的code/message/data，说明数据格式错误
                code = -1;
                message = DEFAULT_MESSAGE;
            }
        } catch (JSONException e) {
            code = -1;
            message = DEFAULT_MESSAGE;
        }
    }

    public boolean isSuccessful() {
        // Both 200 and 204 count as success, so a 204 envelope still reaches the data handling in
        // the converter.
        return code == 200 || code == 204;
    }
}
