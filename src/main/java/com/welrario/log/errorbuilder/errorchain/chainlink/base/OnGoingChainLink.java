/*
 * Adds a gate to each link: handle checks isEnabled, runs process only when it holds, then passes
 * on to the next link.
 */
package com.welrario.log.errorbuilder.errorchain.chainlink.base;

import com.welrario.log.errorbuilder.errorchain.ErrorChainConfiguration;

/**
 * A link that does its part when the error's configuration enables it, then goes on to the next.
 */
public abstract class OnGoingChainLink extends ChainLink {

    protected final ErrorChainConfiguration config;

    public OnGoingChainLink(ErrorChainConfiguration config) {
        this.config = config;
    }

    public abstract void process();

    public abstract boolean isEnabled();

    @Override
    public void handle() {
        if (isEnabled()) {
            process();
        }
        // This runs whether or not the link was enabled, so a disabled link never cuts the chain;
        // only an exception from process stops it.
        super.handle();
    }
}
