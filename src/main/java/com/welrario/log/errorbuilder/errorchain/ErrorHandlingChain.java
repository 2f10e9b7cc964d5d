/*
 * Builds and runs a chain of error handlers. Links are kept in order, and each one is told its
 * successor, so handle() only calls the first link and that link passes control along. Links can
 * be added one at a time or through createDefaultChain, which appends a fatal, a logging and a
 * display link in that order.
 */
package com.welrario.log.errorbuilder.errorchain;

import com.welrario.log.errorbuilder.errorchain.chainlink.base.ChainLink;
import com.welrario.log.errorbuilder.errorchain.chainlink.implementation.display.DisplayableChainLink;
import com.welrario.log.errorbuilder.errorchain.chainlink.implementation.fatal.FatalErrorChainLink;
import com.welrario.log.errorbuilder.errorchain.chainlink.implementation.log.LoggingChainLink;

import java.util.ArrayList;
import java.util.List;

public class ErrorHandlingChain {
    private ErrorChainConfiguration errorChainConfiguration;

    private static final int FIRST_CHAIN_LINK = 0;

    private List<ChainLink> chainList = new ArrayList<>();


    public ErrorHandlingChain(ErrorChainConfiguration errorChainConfiguration) {
        this.errorChainConfiguration = errorChainConfiguration;
    }

    /**
     * Leaves the configuration null; createDefaultChain would then pass null to every link it
     * creates.
     */
    public ErrorHandlingChain() {
    }


    /**
     * Before appending, the current last link is pointed at the new one, so the list order and the
     * next-handler links stay the same. For example, adding C after A and B sets B's next handler
     * to C.
     */
    public void addChainLink(ChainLink chainLink) {
        if (!chainList.isEmpty()) {
            chainList.get(chainList.size() - 1).setNextHandler(chainLink); //set last handler in current list
        }
        chainList.add(chainLink);    //add real handler
    }

    /**
     * Each of the three links gets the same configuration. The method returns this so a call to
     * handle() can follow directly.
     */
    public ErrorHandlingChain createDefaultChain() {
        // fatal
        ChainLink fatalChain = new FatalErrorChainLink(errorChainConfiguration);
        chainList.add(fatalChain);
        // logger
        ChainLink loggerChain = new LoggingChainLink(errorChainConfiguration);
        chainList.add(loggerChain);
        //visual
        DisplayableChainLink visualChain = new DisplayableChainLink(errorChainConfiguration);
        chainList.add(visualChain);

        // These links are set by hand because the three links were added with chainList.add rather
        // than addChainLink.
        fatalChain.setNextHandler(loggerChain);
        loggerChain.setNextHandler(visualChain);

        return this;
    }

    /**
     * An empty chain does nothing. Otherwise only the first link is invoked, and forwarding
     * depends on the next handlers set up earlier.
     */
    public void handle() {
        if (!chainList.isEmpty())
            chainList.get(FIRST_CHAIN_LINK)
                    .handle();
    }
}
