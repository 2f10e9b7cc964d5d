/*
 * This is the one method every error displayer implements, and DisplayableChainLink calls it with
 * the full error configuration.
 */
package com.welrario.log.errorbuilder.errorchain.chainlink.implementation.display.displayers;

import com.welrario.log.errorbuilder.errorconfiguration.ErrorConfiguration;

/**
 * Shows an error to the user in the configuration's context.
 */
public interface Displayer {

    void display(ErrorConfiguration configuration);
}
