/*
 * FatalErrorChainLink calls it with the error just before throwing.
 */
package com.welrario.log.errorbuilder.errorchain.chainlink.implementation.fatal.reporter.reporters;

import com.welrario.log.errorbuilder.apperror.AppError;

/**
 * Records an error.
 */
public interface Reporter {

    void report(AppError appError);
}
