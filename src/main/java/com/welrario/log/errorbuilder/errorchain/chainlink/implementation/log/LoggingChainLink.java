/*
 * Chain link that passes the current application error to the configured reporter. It is enabled
 * only when the error configuration marks that error as loggable.
 */
package com.welrario.log.errorbuilder.errorchain.chainlink.implementation.log;

import com.welrario.log.errorbuilder.errorchain.ErrorChainConfiguration;
import com.welrario.log.errorbuilder.errorchain.chainlink.base.OnGoingChainLink;

public class LoggingChainLink extends OnGoingChainLink {

    public LoggingChainLink(ErrorChainConfiguration configuration) {
        super(configuration);
    }

    @Override
    public void process() {
        config.getReporter().report(config.getErrorConfiguration().getAppError());
    }

    @Override
    public boolean isEnabled() {
        return config.getErrorConfiguration().isLoggable();
    }
}
