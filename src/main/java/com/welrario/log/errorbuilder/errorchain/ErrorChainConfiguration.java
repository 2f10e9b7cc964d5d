/*
 * Holds the displayer, reporter and logger that the error-handling chain uses, together with an
 * optional ErrorConfiguration. Both constructors install a dialog displayer and a file logger.
 * They differ only in the reporter: the constructor taking an ErrorConfiguration uses a silent
 * reporter, and the no-argument one uses a fatal reporter. Setters can replace any of these after
 * construction.
 */
package com.welrario.log.errorbuilder.errorchain;

import com.welrario.log.errorbuilder.errorchain.chainlink.implementation.display.displayers.DialogDisplayer;
import com.welrario.log.errorbuilder.errorchain.chainlink.implementation.display.displayers.Displayer;
import com.welrario.log.errorbuilder.errorchain.chainlink.implementation.fatal.reporter.reporters.FatalReporter;
import com.welrario.log.errorbuilder.errorchain.chainlink.implementation.fatal.reporter.reporters.Reporter;
import com.welrario.log.errorbuilder.errorchain.chainlink.implementation.fatal.reporter.reporters.SilentReporter;
import com.welrario.log.errorbuilder.errorchain.chainlink.implementation.log.logger.FileLogger;
import com.welrario.log.errorbuilder.errorchain.chainlink.implementation.log.logger.LittleErrorLogger;
import com.welrario.log.errorbuilder.errorconfiguration.ErrorConfiguration;

public class ErrorChainConfiguration {
    private Displayer displayer;
    private Reporter reporter;
    private LittleErrorLogger logger;
    /**
     * Stays null when the no-argument constructor is used, unless it is set later.
     */
    private ErrorConfiguration errorConfiguration;

    public ErrorChainConfiguration(ErrorConfiguration errorConfiguration) {
        this.errorConfiguration = errorConfiguration;
        // A configuration that is passed in also switches reporting to the silent reporter;
        // callers who want fatal reporting with a configuration must call setReporter.
        displayer = new DialogDisplayer();
        reporter = new SilentReporter();
        logger = new FileLogger();
    }

    /**
     * Leaves errorConfiguration null and reports through FatalReporter.
     */
    public ErrorChainConfiguration() {
        displayer = new DialogDisplayer();
        reporter = new FatalReporter();
        logger = new FileLogger();
    }

    public Displayer getDisplayer() {
        return displayer;
    }

    public void setDisplayer(Displayer displayer) {
        this.displayer = displayer;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setReporter(Reporter reporter) {
        this.reporter = reporter;
    }

    public LittleErrorLogger getLogger() {
        return logger;
    }

    public void setLogger(LittleErrorLogger logger) {
        this.logger = logger;
    }

    public ErrorConfiguration getErrorConfiguration() {
        return errorConfiguration;
    }

    public void setErrorConfiguration(ErrorConfiguration errorConfiguration) {
        this.errorConfiguration = errorConfiguration;
    }
}
