/*
 * Runs a Runnable on a new thread for each run call; cancel interrupts the most recent thread,
 * which the runnable must check in order to stop.
 */
package com.welrario.log.async.asynccommand;

public class RunnableCommand implements AsyncCommand {

    private Runnable runnable;

    private Thread thread;

    public RunnableCommand(Runnable runnable){
        this.runnable = runnable;
    }

    @Override
    public void run() {
        thread = new Thread(runnable);
        thread.start();
    }

    @Override
    public void cancel() {
        thread.interrupt();
    }
}
