package com.cyralin.newsapisdk.framework.net.okhttputils.exception;

/**
 * A failed request or reply: the code (a server "errorcode" or an HTTP status) and its message
 * reach CommonCallback.onError as they are.
 */
public class HttpException extends Exception {

    /**
     * A String, so server codes that are not numbers pass through unchanged. It may be null.
     */
    private final String code;

    public HttpException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
