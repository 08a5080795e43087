/*
 * Timer callback that sends the init command built by ByteUtil through sendCommand; a refused
 * write is not retried.
 */
package com.melravex.onemile_international.bluetooth;

import rx.functions.Action1;

import com.melravex.onemile_international.bluetooth.protocol.ByteUtil;

class InitAction implements Action1<Object> {

    final BluetoothConnector connector;

    InitAction(BluetoothConnector connector) {
        this.connector = connector;
    }

    @Override
    public void call(Object o) {
        connector.sendCommand(ByteUtil.buildInitCommand());
    }

}
