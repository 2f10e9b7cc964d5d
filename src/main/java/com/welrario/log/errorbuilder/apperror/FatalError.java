/*
 * Fatal error that only keeps its cause; it supplies no display text, so its title and message are
 * both null.
 */
package com.welrario.log.errorbuilder.apperror;

public class FatalError extends AppError {
    public FatalError(Throwable throwable) {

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
