package com.vallanix.phonelinkproxy;

/** Told by the service of Bluetooth changes: BluetoothState and BluetoothConnectState codes. */
interface BluetoothStatusListener {
    void onBluetoothStateChange(int state);

    void onBluetoothConnectStateChange(int state, String mac);
}
