/*
 * Timer callback that sends a time command built from the current time in milliseconds, read when
 * the timer fires, not when it was scheduled.
 */
package com.melravex.onemile_international.bluetooth;

import rx.functions.Action1;

import com.melravex.onemile_international.bluetooth.protocol.ByteUtil;

class TimeSyncAction implements Action1<Object> {

    final BluetoothConnector connector;

    TimeSyncAction(BluetoothConnector connector) {
        this.connector = connector;
    }

    @Override
    public void call(Object o) {
        long time = System.currentTimeMillis();
        connector.sendCommand(ByteUtil.buildTimeCommand(time));
    }

}
