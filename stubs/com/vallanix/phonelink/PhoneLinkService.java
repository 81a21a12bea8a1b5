/*
 * A stand-in for the head unit's phone-link service, for the tests and the example only: it holds the
 * head unit's state in memory and talks to no vehicle. It is not the real service, which is part of
 * another app on the head unit.
 */
package com.vallanix.phonelink;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.vallanix.phonelinkproxy.BluetoothStatusListener;
import com.vallanix.phonelinkproxy.IPhoneLink;
import com.vallanix.phonelinkproxy.KeyEventListener;
import com.vallanix.phonelinkproxy.OnPhoneLinkDataListener;
import com.vallanix.phonelinkproxy.PhoneLinkConstants.AppMode;
import com.vallanix.phonelinkproxy.PhoneLinkConstants.BluetoothConnectState;
import com.vallanix.phonelinkproxy.PhoneLinkConstants.BluetoothState;
import com.vallanix.phonelinkproxy.PhoneLinkConstants.SourceDef;
import com.vallanix.phonelinkproxy.PhoneLinkData;
import com.vallanix.phonelinkproxy.VehicleLocationListener;
import com.vallanix.phonelinkproxy.VehicleStatusListener;
import com.vallanix.phonelinkproxy.WiFiHotspotInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PhoneLinkService extends Service {
    private static final String TAG = "PhoneLinkService";
    private static final int NOTDEF = SourceDef.NOTDEF.value();

    /** The head unit's identity, set by a run. */
    public String serialNumber;
    public String manufacturer;
    public String machineModelName;
    public String hardWareVersion;
    public String firmwareVersion;
    public String bluetoothModelName;
    public String wiFiModelName;
    public String bluetoothMacAddress;
    /** The phone connected over Bluetooth, null when none is. */
    public String btCallAddress;

    private final RemoteCallbackList<VehicleStatusListener> vehicleStatusListeners = new RemoteCallbackList<>();
    private final RemoteCallbackList<KeyEventListener> keyEventListeners = new RemoteCallbackList<>();
    private final RemoteCallbackList<BluetoothStatusListener> bluetoothStatusListeners = new RemoteCallbackList<>();
    private final RemoteCallbackList<VehicleLocationListener> vehicleLocationListeners = new RemoteCallbackList<>();
    private final Map<Integer, RemoteCallbackList<OnPhoneLinkDataListener>> phoneLinkDataListeners = new HashMap<>();
    private final Map<Integer, PhoneLinkData> phoneLinkData = new HashMap<>();

    private boolean bigLight;
    private boolean parking;
    private boolean wifiEnabled;
    private boolean bluetoothEnabled;
    private boolean hotspotStarted;
    private WiFiHotspotInfo hotspotInfo;
    private int iPhoneMode;
    private int hostUISource = NOTDEF;
    private int hostAudioSource = NOTDEF;
    private int micRecordStatus;

    private interface Callback<T> {
        void call(T listener) throws RemoteException;
    }

    private static <T extends IInterface> void tell(RemoteCallbackList<T> listeners, Callback<T> callback) {
        for (int i = listeners.beginBroadcast() - 1; i >= 0; i--) {
            try {
                callback.call(listeners.getBroadcastItem(i));
            } catch (RemoteException e) {
                Log.w(TAG, "listener gone", e);
            }
        }
        listeners.finishBroadcast();
    }

    private RemoteCallbackList<OnPhoneLinkDataListener> dataListenersOf(int source) {
        return phoneLinkDataListeners.computeIfAbsent(source, key -> new RemoteCallbackList<>());
    }

    private PhoneLinkData dataOf(int source) {
        return phoneLinkData.computeIfAbsent(source, key -> new PhoneLinkData());
    }

    /** The vehicle's side: the headlight goes on or off. */
    public void setBigLight(boolean light) {
        bigLight = light;
        tell(vehicleStatusListeners, listener -> listener.onBigLightChange(light));
    }

    /** The vehicle's side: the vehicle parks or drives off. */
    public void setParking(boolean park) {
        parking = park;
        tell(vehicleStatusListeners, listener -> listener.onParkingChange(park));
    }

    /** The vehicle's side: a key of the head unit, as KeyValue and KeyState codes. */
    public void pressKey(int keyValue, int keyState) {
        tell(keyEventListeners, listener -> listener.onKeyEvent(keyValue, keyState));
    }

    /** The vehicle's side: the vehicle reaches a new position. */
    public void moveTo(double latitude, double longitude) {
        tell(vehicleLocationListeners, listener -> listener.onLocationChange(latitude, longitude));
    }

    private void setBluetoothEnabled(boolean enabled) {
        bluetoothEnabled = enabled;
        int state = (enabled ? BluetoothState.ON : BluetoothState.OFF).value();
        tell(bluetoothStatusListeners, listener -> listener.onBluetoothStateChange(state));
    }

    private final IPhoneLink.Stub binder = new IPhoneLink.Stub() {
        @Override
        public void registerVehicleStatusListener(VehicleStatusListener listen) {
            vehicleStatusListeners.register(listen);
        }

        @Override
        public PhoneLinkData getPhoneLinkData(int source) {
            return dataOf(source);
        }

        @Override
        public void registerPhoneLinkDataListener(int source, OnPhoneLinkDataListener listen) {
            dataListenersOf(source).register(listen);
        }

        @Override
        public void unRegisterPhoneLinkDataListener(int source, OnPhoneLinkDataListener listen) {
            dataListenersOf(source).unregister(listen);
        }

        @Override
        public void unRegisterVehicleStatusListener(VehicleStatusListener listen) {
            vehicleStatusListeners.unregister(listen);
        }

        @Override
        public void registerKeyEventListener(KeyEventListener listen) {
            keyEventListeners.register(listen);
        }

        @Override
        public void unRegisterKeyEventListener(KeyEventListener listen) {
            keyEventListeners.unregister(listen);
        }

        @Override
        public String getSerialNumber() {
            return serialNumber;
        }

        @Override
        public String getManufacturer() {
            return manufacturer;
        }

        @Override
        public String getMachineModelName() {
            return machineModelName;
        }

        @Override
        public String getHardWareVersion() {
            return hardWareVersion;
        }

        @Override
        public String getFirmwareVersion() {
            return firmwareVersion;
        }

        @Override
        public String getBluetoothModelName() {
            return bluetoothModelName;
        }

        @Override
        public String getWiFiModelName() {
            return wiFiModelName;
        }

        @Override
        public void notifySourceEnable(boolean action, boolean show, int source, Map map) {
            PhoneLinkData data = dataOf(source);
            data.setConnection(action);
            if (show) {
                hostUISource = action ? source : NOTDEF;
            }
            tell(dataListenersOf(source), listener -> listener.onPhoneLinkDataChange(source, data));
        }

        @Override
        public int getHostUISource() {
            return hostUISource;
        }

        @Override
        public int getHostAudioSource() {
            return hostAudioSource;
        }

        @Override
        public boolean isBigLight() {
            return bigLight;
        }

        @Override
        public boolean isParking() {
            return parking;
        }

        @Override
        public void requestUISource(int action, int source, int appType, Map info) {
            AppMode mode = AppMode.fromValue(action);
            if (mode == AppMode.START) {
                hostUISource = source;
            } else if (mode == AppMode.STOP && hostUISource == source) {
                hostUISource = NOTDEF;
            }
        }

        @Override
        public void requestAudioSource(boolean action, int source, int volumeType, int durationHint, boolean delayed) {
            if (action) {
                hostAudioSource = source;
            } else if (hostAudioSource == source) {
                hostAudioSource = NOTDEF;
            }
        }

        @Override
        public void requestMicSource(boolean action, int source, int volumeType, int durationHint, boolean delayed) {
            micRecordStatus = action ? 1 : 0;
        }

        @Override
        public void registerBluetoothStatusListener(BluetoothStatusListener listen) {
            bluetoothStatusListeners.register(listen);
        }

        @Override
        public void unRegisterBluetoothStatusListener(BluetoothStatusListener listen) {
            bluetoothStatusListeners.unregister(listen);
        }

        @Override
        public boolean isBlueToothEnable() {
            return bluetoothEnabled;
        }

        @Override
        public String getBluetoothMacAddress() {
            return bluetoothMacAddress;
        }

        @Override
        public void blockMacAddress(String mac) {
            if (btCallAddress == null || !btCallAddress.equals(mac)) {
                return;
            }
            btCallAddress = null;
            int state = BluetoothConnectState.DISCONNECT.value();
            tell(bluetoothStatusListeners, listener -> listener.onBluetoothConnectStateChange(state, mac));
        }

        @Override
        public void disableBluetooth() {
            setBluetoothEnabled(false);
        }

        @Override
        public void enableBluetooth() {
            setBluetoothEnabled(true);
        }

        @Override
        public void blockA2dpByMacAddress(String mac) {
            Log.i(TAG, "blockA2dpByMacAddress mac=" + mac);
        }

        @Override
        public void disableBluetoothA2dp() {
            Log.i(TAG, "disableBluetoothA2dp");
        }

        @Override
        public void enableBluetoothA2dp() {
            Log.i(TAG, "enableBluetoothA2dp");
        }

        @Override
        public String getBtCallAddress() {
            return btCallAddress;
        }

        @Override
        public void registerVehicleLocationListener(VehicleLocationListener listen) {
            vehicleLocationListeners.register(listen);
        }

        @Override
        public void unRegisterVehicleLocationListener(VehicleLocationListener listen) {
            vehicleLocationListeners.unregister(listen);
        }

        @Override
        public void sendCommonEvent(int key, int value, int state, String args) {
            Log.i(TAG, "sendCommonEvent key=" + key + " value=" + value + " state=" + state + " args=" + args);
        }

        @Override
        public int getMicRecordStatus() {
            return micRecordStatus;
        }

        @Override
        public boolean isWifiEnable() {
            return wifiEnabled;
        }

        @Override
        public void setWifiEnabled(boolean state) {
            wifiEnabled = state;
        }

        @Override
        public WiFiHotspotInfo getWiFiHotspotInfo() {
            return hotspotInfo;
        }

        @Override
        public boolean setWiFiHotspotInfo(WiFiHotspotInfo configuration) {
            hotspotInfo = configuration;
            return true;
        }

        @Override
        public boolean startHotspot() {
            if (hotspotInfo == null || hotspotInfo.ssid == null) {
                return false;
            }
            hotspotStarted = true;
            return true;
        }

        @Override
        public boolean stopHotspot() {
            boolean wasStarted = hotspotStarted;
            hotspotStarted = false;
            return wasStarted;
        }

        @Override
        public void notifyServiceInfo(int source, Map info) {
            Log.i(TAG, "notifyServiceInfo source=" + source + " info=" + info);
        }

        @Override
        public void notifyVolumeTypeChange(boolean action, int source, int volumeType) {
            Log.i(TAG, "notifyVolumeTypeChange action=" + action + " source=" + source + " volumeType=" + volumeType);
        }

        @Override
        public void reportPlayStatus(boolean action, int source, int volumeType) {
            Log.i(TAG, "reportPlayStatus action=" + action + " source=" + source + " volumeType=" + volumeType);
        }

        @Override
        public int getIPhoneMode() {
            return iPhoneMode;
        }

        @Override
        public void setIPhoneMode(int mode) {
            iPhoneMode = mode;
        }

        @Override
        public void requestDuckAudio(boolean action, int source, int duration, int volume) {
            Log.i(TAG, "requestDuckAudio action=" + action + " source=" + source + " duration=" + duration
                    + " volume=" + volume);
        }

        @Override
        public String getConfigFilePath(int source) {
            return new File(getFilesDir(), String.valueOf(source)).getPath();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
