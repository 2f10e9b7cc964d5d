/*
 * Network error for a server that cannot be reached, with a fixed localized title and message
 * looked up through the app singleton on every call.
 */
package com.welrario.log.errorbuilder.apperror.networkerror;

import com.welrario.log.R;
import live.cupcake.android.netwa.App;
import com.welrario.log.errorbuilder.apperror.networkerror.base.NetworkError;

public class ServerUnreachableError extends NetworkError {


    @Override
    public String getTitle() {
        return App.getInstance().getResources().getString(R.string.serverUnreachableErrorHeader);
    }

    @Override
    public String getMessage() {
        return App.getInstance().getString(R.string.serverUnreachableErrorMessage);
    }
}
