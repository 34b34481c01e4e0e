package com.aldemex.club.app.converter;

/**
 * A successful reply whose data the caller reads itself: the envelope's code and message, and the
 * data as JSON text (a plain string comes back as it is). GsonResponseBodyConverter builds it only
 * for success codes; failures become a ResponseException.
 */
public class DefaultResponse {
    private final int code;
    private final String message;
    private final String data;

    public DefaultResponse(int code, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
