/*
 * Network error with fixed localized text for a lost connection. Each getter reads its string
 * through the app singleton's application context every time it is called.
 */
package com.welrario.log.errorbuilder.apperror.networkerror;

import com.welrario.log.R;
import live.cupcake.android.netwa.App;
import com.welrario.log.errorbuilder.apperror.networkerror.base.NetworkError;

public class NoInternetError extends NetworkError {


    @Override
    public String getMessage() {
        return App.getInstance().getApplicationContext().getResources().getString(R.string.checkYourConnection);

    }

    @Override
    public String getTitle() {

        return App.getInstance().getApplicationContext().getResources().getString(R.string.connectionError);
    }

}
