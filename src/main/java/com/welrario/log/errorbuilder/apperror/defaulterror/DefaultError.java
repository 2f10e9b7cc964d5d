/*
 * Generic error that wraps a throwable but gives no display text; its title and message are always
 * null.
 */
package com.welrario.log.errorbuilder.apperror.defaulterror;

import com.welrario.log.errorbuilder.apperror.AppError;

public class DefaultError extends AppError {
    public DefaultError(Throwable throwable) {

        super(throwable);

    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
