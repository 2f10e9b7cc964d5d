/*
 * Concrete base for network errors; it returns a null title and message until a subclass overrides
 * them.
 */
package com.welrario.log.errorbuilder.apperror.networkerror.base;

import com.welrario.log.errorbuilder.apperror.AppError;

public class NetworkError extends AppError {

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
