/*
 * Handlers form a singly linked chain: each link calls only its successor, and the walk stops at
 * the link that has none set.
 */
package com.welrario.log.errorbuilder.errorchain.chainlink.base;

/**
 * A link of the error handling chain: handle() passes the error on to the next link.
 */
public abstract class ChainLink {

    private ChainLink nextHandler;

    public void setNextHandler(ChainLink nextHandler) {
        this.nextHandler = nextHandler;
    }

    public void handle() {
        if (nextHandler != null) {
            nextHandler.handle();
        }
    }
}
