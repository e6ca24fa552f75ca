/*
 * Exception that carries an HTTP flag, a numeric code and a response text. Its setters return
 * this, so an error can be built in one chained expression. The defaults are false, 0 and empty
 * strings.
 */
package com.eltavik.property.http.common;

public class ZYResponseError extends Exception {
    boolean isHttpError = false;
    String errorResponse = "";
    int errorCode = 0;
    String message = "";

    public boolean isHttpError() {
        return isHttpError;
    }

    public ZYResponseError setHttpError(boolean httpError) {
        isHttpError = httpError;
        return this;
    }

    public String getErrorResponse() {
        return errorResponse;
    }

    public ZYResponseError setErrorResponse(String errorResponse) {
        this.errorResponse = errorResponse;
        return this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public ZYResponseError setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    /**
     * Returns the field set through setMessage, never a message from the Exception constructors,
     * so it is empty unless set.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public ZYResponseError setMessage(String message) {
        this.message = message;
        return this;
    }
}
