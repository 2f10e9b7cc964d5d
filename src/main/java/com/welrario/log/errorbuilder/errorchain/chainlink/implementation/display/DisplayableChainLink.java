/*
 * A chain link that hands the whole error configuration to a displayer, gated by the
 * configuration's displayable flag.
 */
package com.welrario.log.errorbuilder.errorchain.chainlink.implementation.display;

import com.welrario.log.errorbuilder.errorchain.ErrorChainConfiguration;
import com.welrario.log.errorbuilder.errorchain.chainlink.base.OnGoingChainLink;

/**
 * Shows a displayable error through the configured displayer.
 */
public class DisplayableChainLink extends OnGoingChainLink {

    public DisplayableChainLink(ErrorChainConfiguration configuration) {
        super(configuration);
    }

    @Override
    public void process() {
        // The displayer comes from the chain configuration, so this link works with any Displayer
        // implementation.
        config.getDisplayer().display(config.getErrorConfiguration());
    }

    @Override
    public boolean isEnabled() {
        return config.getErrorConfiguration().isDisplayable();
    }
}
