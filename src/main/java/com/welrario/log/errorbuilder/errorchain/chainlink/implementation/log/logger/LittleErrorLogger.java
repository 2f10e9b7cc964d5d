/*
 * Single-method contract for logging a Throwable; FileLogger implements it.
 */
package com.welrario.log.errorbuilder.errorchain.chainlink.implementation.log.logger;

public interface LittleErrorLogger {

    void log(Throwable throwable);
}
