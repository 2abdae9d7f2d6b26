/*
 * Error body that LinkedInOAuthActivity reads from JSON with Gson, and that RestCallback builds by
 * hand when a failure has no usable body.
 */
package com.telratix.loopdandroid.api.model;

/**
 * The server's error body: {"error": {"message": "...", "errorCode": 102}}.
 */
public class RestError {

    private ErrorEntity error;

    public ErrorEntity getError() {
        return error;
    }

    public void setError(ErrorEntity error) {
        this.error = error;
    }

    @Override
    public String toString() {
        // With no entity the text is RestError{null}; otherwise it shows the message and the code,
        // and the code reads 0 when the body gave none.
        return "RestError{" + (error == null ? "null" : "message=" + error.message + ", errorCode=" + error.errorCode) + "}";
    }

    public static class ErrorEntity {
        private String message;
        private int errorCode;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
