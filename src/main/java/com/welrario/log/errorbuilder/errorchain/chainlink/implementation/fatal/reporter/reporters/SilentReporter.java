/*
 * Uses the same throwable and "title: message" line as FatalReporter but at warning level, so what
 * it leaves depends on the Timber trees that are planted.
 */
package com.welrario.log.errorbuilder.errorchain.chainlink.implementation.fatal.reporter.reporters;

import com.welrario.log.errorbuilder.apperror.AppError;

import timber.log.Timber;

/**
 * Records an error in the log as a warning, without telling the user.
 */
public class SilentReporter implements Reporter {

    @Override
    public void report(AppError appError) {
        Timber.w(appError.getThrowable(), "%s: %s", appError.getTitle(), appError.getMessage());
    }
}
