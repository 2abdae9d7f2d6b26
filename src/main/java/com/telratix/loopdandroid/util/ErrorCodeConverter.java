/*
 * Turns failures from the REST layer into user-facing text from the app's string resources. A
 * Throwable is first reduced to a RestError, that RestError's message is checked for network-style
 * texts, and anything left is mapped by its numeric code, so all three public overloads end in the
 * int version. One shared instance keeps the Context it was first created with.
 */
package com.telratix.loopdandroid.util;

import android.content.Context;

import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.api.model.RestError;

import retrofit.RetrofitError;

public class ErrorCodeConverter {
    /**
     * Created lazily on the first getInstance call and never replaced afterwards.
     */
    private static ErrorCodeConverter mInstance = null;

    private Context mAppContext;

    private ErrorCodeConverter(Context appContext) {
        this.mAppContext = appContext;
    }

    public static ErrorCodeConverter getInstance(Context appContext) {
        // Only the first caller's context is kept; later calls return the same instance and ignore
        // their argument, so that context serves every later string lookup.
        if (mInstance == null) {
            mInstance = new ErrorCodeConverter(appContext);
        }
        return mInstance;
    }

    //region - Methods

    public String convertErrorCode(RestError restError){
        // Zero stands for no code: a null RestError or null error entity leaves it at 0, which
        // matches no case and yields the unknown-error text.
        int errorCode = 0;
        if(restError != null && restError.getError() != null){
            String errorMessage = restError.getError().getMessage();
            if(errorMessage !=null){
                // The message is compared with localized resource strings by prefix, so a message
                // starting with any of these four texts becomes the timeout text before its code
                // is looked at; only the cancel text needs an exact match.
                if (errorMessage.startsWith(mAppContext.getString(R.string.resterror_timeout_prefix)) ||
                        errorMessage.startsWith(mAppContext.getString(R.string.resterror_timeout_prefix2)) ||
                        errorMessage.startsWith(mAppContext.getString(R.string.resterror_unable_resolve_host_prefix)) ||
                        errorMessage.startsWith(mAppContext.getString(R.string.resterror_connection_closed))){
                    return mAppContext.getString(R.string.error_timeout);
                } else if (errorMessage.equals(mAppContext.getString(R.string.resterror_canceled))){
                    return mAppContext.getString(R.string.operation_has_been_cancelled);
                }
            }
            // Reached when the message is null or matched none of the texts above.
            errorCode = restError.getError().getErrorCode();
        }

        return convertErrorCode(errorCode);
    }

    public String convertErrorCode(int errorCode) {
        // Unknown text is the default: code 500 falls through to it, while 102 gives the invalid
        // account or password text; 803 and 804 share one message.
        String message = mAppContext.getString(R.string.error_unknown);

        switch (errorCode) {

            case 1:
                message = mAppContext.getString(R.string.error_no_session_available);
                break;
            case 101:
                message = mAppContext.getString(R.string.error_account_not_exist);
                break;
            case 102:
                message = mAppContext.getString(R.string.error_invalid_account_or_password);
                break;
            case 105:
                message = mAppContext.getString(R.string.email_has_been_taken);
                break;
            case 111:
                message = mAppContext.getString(R.string.error_cannot_delete_default_contact);
                break;
            case 801:
                message = mAppContext.getString(R.string.message_this_badge_is_already_synced_to_other_attendee);
                break;
            case 802:
                message = mAppContext.getString(R.string.error_attendee_already_has_a_badge);
                break;
            case 803:
                message = mAppContext.getString(R.string.message_this_badge_has_been_already_synced_to_this_attendee);
                break;
            case 804:
                message = mAppContext.getString(R.string.message_this_badge_has_been_already_synced_to_this_attendee);
                break;
            case 901:
                message = mAppContext.getString(R.string.error_badge_is_not_active_for_this_event);
                break;
            case 903:
                message = mAppContext.getString(R.string.message_link_to_badge_is_not_active_for_this_event);
                break;
            case 904:
                message = mAppContext.getString(R.string.message_you_have_no_active_badge);
                break;
            default:
                break;
        }
        return message;
    }

    public String convertErrorCode(Throwable throwable) {
        RestError restError = parseApiThrowable(throwable);
        return convertErrorCode(restError);
    }

    private RestError parseApiThrowable(Throwable throwable) {
        RestError restError = null;
        // Anything that is not a RetrofitError yields null, which the RestError overload turns
        // into the unknown-error text.
        if (throwable instanceof RetrofitError) {
            RetrofitError error = (RetrofitError) throwable;
            restError = (RestError) error.getBodyAs(RestError.class);
            // With no body converted to RestError, a substitute carries the RetrofitError's own
            // message, so connection failures can still match the prefix checks.
            if (restError == null) {
                restError = new RestError();
                RestError.ErrorEntity errorEntity = new RestError.ErrorEntity();
                errorEntity.setMessage(error.getMessage());
                restError.setError(errorEntity);
            }
        }

        return restError;
    }
    //endregion
}
