/*
 * Listener whose four callbacks do nothing, for callers that need no connection events.
 */
package com.melravex.onemile_international.bluetooth;

/**
 * Implementation of Connection Listener that does nothing.
 */
public class NoOpConnectionListener implements ConnectionListener {

    @Override
    public void onServicesReady() {
    }

    @Override
    public void onDataReceived(String type, String message) {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onDeviceFound() {
    }
}
