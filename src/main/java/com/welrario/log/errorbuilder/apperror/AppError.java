/*
 * Abstract base for app errors: subclasses supply the title and message text, and may carry the
 * throwable that caused them.
 */
package com.welrario.log.errorbuilder.apperror;

public abstract class AppError {

    protected Throwable throwable;

    public AppError(){

    }

    public AppError(Throwable throwable){
        this.throwable = throwable;
    }

    public abstract String getMessage();

    public abstract String getTitle();

    public Throwable getThrowable() {
        return throwable;
    }
}
