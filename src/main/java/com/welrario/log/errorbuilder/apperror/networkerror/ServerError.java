/*
 * Network error for a failed server call that keeps a numeric code. The message is a fixed
 * localized string, and the title is a localized string that has the code formatted into it.
 */
package com.welrario.log.errorbuilder.apperror.networkerror;

import com.welrario.log.R;
import live.cupcake.android.netwa.App;
import com.welrario.log.errorbuilder.apperror.networkerror.base.NetworkError;

public class ServerError extends NetworkError {

   private int errorCode;

   public ServerError(int errorCode) {
        this.errorCode = errorCode;
   }

   @Override
    public String getMessage() {
        return App.getInstance().getResources().getString(R.string.serverErrorMessage);

    }

    @Override
    public String getTitle() {

        // The title resource is used as a format string with errorCode as its only argument, so
        // the resource needs a matching placeholder for the code to appear.
        return App.getInstance().getResources().getString(R.string.serverErrorHeader, errorCode);
    }

}
