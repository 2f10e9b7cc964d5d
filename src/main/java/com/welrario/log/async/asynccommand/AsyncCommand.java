/*
 * Contract for a unit of work that can be started and cancelled.
 */
package com.welrario.log.async.asynccommand;

public interface AsyncCommand {

    void run();

    void cancel();
}
