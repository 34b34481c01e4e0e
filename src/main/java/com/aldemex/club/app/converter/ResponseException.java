package com.aldemex.club.app.converter;

/**
 * A reply whose envelope code is not a success code. getMessage() is the server's message (what
 * ResponseErrorListenerImpl shows) and getCode() the business code (401 and 3 mean the login has
 * expired). The raw reply passed in is not needed by any caller and is not kept.
 */
public class ResponseException extends RuntimeException {
    private final int code;

    public ResponseException(int code, String message, String body) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
