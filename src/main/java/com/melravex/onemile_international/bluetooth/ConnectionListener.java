package com.melravex.onemile_international.bluetooth;

/**
 * Callbacks run on Bluetooth binder or worker threads, not on the main thread.
 */
public interface ConnectionListener {
    /**
     * Called when the services are ready. This means
     * messages can be sent to the bluetooth peripheral.
     */
    void onServicesReady();

    /**
     * Called when data bytes are received from the
     * bluetooth peripheral.
     * @param type message type, the first 4 hex digits of the frame
     * @param message the whole frame in hex string format.
     */
    void onDataReceived(String type, String message);

    /**
     * Called when the connection is closed.
     */
    void onDisconnected();

    /**
     * Called when the wanted device was found by a scan.
     */
    void onDeviceFound();
}
