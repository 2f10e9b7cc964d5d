/*
 * Builds a user-facing error for a configuration problem. A numeric code and a Context choose the
 * localized title and message strings once, at construction, and the getters return them
 * unchanged.
 */
package com.welrario.log.errorbuilder.apperror.config;

import android.content.Context;

import com.welrario.log.R;
import com.welrario.log.errorbuilder.apperror.AppError;

public class ConfigurationError extends AppError {


    public final static int ORIENTATION_ERROR = 1;
    public final static int MULTIWINDOW_ERROR = 2;
    /**
     * These defaults stay in place for any code other than the two constants, because the switch
     * below has no default branch.
     */
    private String title = "UNKNOWN";
    private String message = "UNKNOWN";

    public ConfigurationError(int indexError, Context context) {

        // Each case reads both strings from resources, so the Context is needed only during
        // construction and is not kept.
        switch (indexError) {

            case ORIENTATION_ERROR:

                message = context.getString(R.string.orientation_error_message);
                title = context.getString(R.string.orientation_error_title);

                break;
            case MULTIWINDOW_ERROR:

                message = context.getString(R.string.multiwindow_error_message);
                title = context.getString(R.string.multiwindow_error_title);

                break;
        }

    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
