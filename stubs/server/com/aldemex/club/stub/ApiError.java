// Backend stand-in (the real backend cannot be had): a business error; Backend answers it as
// HTTP 200 with this code and message in the envelope.
package com.aldemex.club.stub;

public class ApiError extends Exception {

    private static final long serialVersionUID = 1L;

    final int code;
    final Object data;

    public ApiError(int code, String message) {
        this(code, message, null);
    }

    public ApiError(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }
}
