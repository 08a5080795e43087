/*
 * Immutable holder for the activation date text that ByteUtil.parseAa06 assembles; its parts are
 * not zero-padded, so a date reads like "2021.3.5 9:7:0".
 */
package com.melravex.onemile_international.bluetooth.message;

/**
 * AA06 frame: the activation date as "20yy.M.d h:m:s".
 */
public class Aa06Message {
    private final String activationDate;

    public Aa06Message(String activationDate) {
        this.activationDate = activationDate;
    }

    public String getActivationDate() {
        return activationDate;
    }

    @Override
    public String toString() {
        return "activation=" + activationDate;
    }
}
