/*
 * Receives GATT events for BluetoothConnector and updates its package-visible state. A connection
 * starts service discovery; finding the service marks the connection ready, enables notification
 * on the write characteristic and calls onServicesReady. After a write of either ACK frame,
 * notification on the notify characteristic is enabled and the characteristic is read. Each read
 * or notification is checked by checksum, clears writePending and goes to the listener with its
 * four-digit type.
 */
package com.melravex.onemile_international.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.melravex.onemile_international.permission2.CommonUtils;
import com.melravex.onemile_international.bluetooth.protocol.ByteUtil;
import com.melravex.onemile_international.permission2.HexUtil;
import com.melravex.onemile_international.permission2.LogUtil;

        class GattCallback extends BluetoothGattCallback {
            final BluetoothConnector connector;

            GattCallback(BluetoothConnector connector) {
                this.connector = connector;
            }

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                LogUtil.log(connector.tag, "onConnectionStateChange--连接状态 == " + newState);
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    LogUtil.log(connector.tag, "onConnectionStateChange--获取服务状态开始正式连接 == " + gatt.discoverServices());
                    // Counted before discovery succeeds and reset in onServicesDiscovered, so
                    // checkTimeout sees how many connections never became ready.
                    connector.connectCount++;
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    LogUtil.log(connector.tag, "onConnectionStateChange--连接状态 ：已断开");
                    // Any disconnect, including one the device starts, resets the connector so the
                    // poller reconnects to the stored device.
                    connector.disconnect();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                LogUtil.log(connector.tag, "onServicesDiscovered--status==" + status);
                //status=0表示连接设备成功
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    LogUtil.log(connector.tag, "onServicesDiscovered--连接成功");
                    //获取指定的服务
                    BluetoothGattService bluetoothGattService = gatt.getService(BleConstants.SERVICE_UUID);
                    if (bluetoothGattService != null) {
                        LogUtil.log(connector.tag, "onServicesDiscovered--成功获取到服务");
                        // Clearing gattPending switches checkTimeout from connection timing to
                        // write timing.
                        connector.connectCount = 0;
                        connector.gattPending = false;
                        connector.gatt = gatt;
                        connector.enableNotification(BleConstants.WRITE_CHARACTERISTIC_UUID);
                        if (connector.listener != null) {
                            connector.listener.onServicesReady();
                        }
                    } else {
                        connector.disconnect();
                    }
                }
            }


            @Override
            public void onCharacteristicRead(BluetoothGatt gatt,
                                             BluetoothGattCharacteristic characteristic, int status) {
                String frame = HexUtil.bytesToHex(characteristic.getValue());
                if (!CommonUtils.isEmptyString(frame)) {
                    // For an 8-digit frame, value is its first 6 digits and checkSum its last 2.
                    String checkSum = frame.substring(frame.length() - 2);
                    String value = frame.substring(0, frame.length() - 2);
                    // drop frames whose checksum does not match
                    if (!ByteUtil.verifyChecksum(value, checkSum)) frame = null;
                }
                // Notification is requested on the first read after a connection and retried on
                // later reads until it succeeds; disconnect resets the flag.
                if (!connector.notifyEnabled)
                    connector.notifyEnabled = connector.enableNotification(BleConstants.NOTIFY_CHARACTERISTIC_UUID);
                // Any response, even one that fails the checksum, frees the connector for the next
                // write.
                connector.writePending = false;
                // The type is the first 4 hex digits, so a frame shorter than two bytes is dropped.
                if (connector.listener != null && frame != null && frame.length() >= 4)
                    connector.listener.onDataReceived(frame.substring(0, 4), frame);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt,
                                              BluetoothGattCharacteristic characteristic, int status) {
                String hex = HexUtil.bytesToHex(characteristic.getValue());
                LogUtil.log(connector.tag, "onCharacteristicWrite--写入数据：" + hex);

                // Only these two frames are followed by an explicit read; a CMD_PREFIX_07 write
                // gets no read, so writePending is cleared here instead.
                if (BleConstants.ACK_FRAME_08.equals(hex) || BleConstants.ACK_FRAME_03.equals(hex)) {
                    connector.enableNotificationAndRead(BleConstants.NOTIFY_CHARACTERISTIC_UUID, true);
                } else if (hex.startsWith(BleConstants.CMD_PREFIX_07)) {
                    connector.writePending = false;
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                // Notifications go through the same checksum and dispatch path as reads.
                if (characteristic.getValue() != null)
                    onCharacteristicRead(gatt, characteristic, BluetoothGatt.GATT_SUCCESS);
            }
        }
