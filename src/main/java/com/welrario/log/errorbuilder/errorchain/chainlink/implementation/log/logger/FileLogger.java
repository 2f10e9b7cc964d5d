/*
 * A LittleErrorLogger implementation whose log method does no work with the throwable.
 */
package com.welrario.log.errorbuilder.errorchain.chainlink.implementation.log.logger;

public class FileLogger implements LittleErrorLogger {

    @Override
    public void log(Throwable throwable) {

    }
}
