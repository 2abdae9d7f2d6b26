package com.telratix.loopdandroid.api;

import com.telratix.loopdandroid.api.model.RestError;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Retrofit callback whose failures arrive as the RestError the server sent. Subclasses implement
 * success(T, Response) and failure(RestError).
 */
public abstract class RestCallback<T> implements Callback<T> {

    public RestCallback() {
    }

    public abstract void failure(RestError restError);

    /**
     * Reads the error body as a RestError. Without a usable body (a network error, an empty or
     * non-JSON body) the RestError carries only the exception's message, so ErrorCodeConverter's
     * message prefix checks still apply.
     */
    @Override
    public void failure(RetrofitError error) {
        RestError restError = null;
        try {
            restError = (RestError) error.getBodyAs(RestError.class);
        } catch (RuntimeException e) {
            // The body is not JSON of that shape; fall back to the message below.
        }
        if (restError == null || restError.getError() == null) {
            restError = new RestError();
            RestError.ErrorEntity errorEntity = new RestError.ErrorEntity();
            errorEntity.setMessage(error.getMessage());
            restError.setError(errorEntity);
        }
        failure(restError);
    }
}
