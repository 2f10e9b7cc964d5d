/*
 * Network error for a response in an unexpected format. Its title and message are fixed localized
 * strings, looked up through the app singleton's resources each time they are requested.
 */
package com.welrario.log.errorbuilder.apperror.networkerror;

import com.welrario.log.R;
import live.cupcake.android.netwa.App;
import com.welrario.log.errorbuilder.apperror.networkerror.base.NetworkError;

public class IncorrectFormatError extends NetworkError {


    private String json;


    public IncorrectFormatError(String json) {
        this.json = json;

    }


    @Override
    public String getMessage() {
        return App.getInstance().getResources().getString(R.string.incorrectResponseMessage);
    }

    @Override
    public String getTitle() {
        return App.getInstance().getResources().getString(R.string.incorrectResponseHeader);
    }

}
