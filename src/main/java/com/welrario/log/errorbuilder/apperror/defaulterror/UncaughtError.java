/*
 * Fatal error subtype that wraps a throwable and adds nothing more; its title and message stay
 * null.
 */
package com.welrario.log.errorbuilder.apperror.defaulterror;

import com.welrario.log.errorbuilder.apperror.FatalError;

public class UncaughtError extends FatalError {

    public UncaughtError(Throwable throwable) {

        super(throwable);

    }

}
