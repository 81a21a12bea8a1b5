package com.vallanix.phonelinkproxy;

import com.vallanix.phonelinkproxy.BluetoothStatusListener;
import com.vallanix.phonelinkproxy.KeyEventListener;
import com.vallanix.phonelinkproxy.OnPhoneLinkDataListener;
import com.vallanix.phonelinkproxy.PhoneLinkData;
import com.vallanix.phonelinkproxy.VehicleLocationListener;
import com.vallanix.phonelinkproxy.VehicleStatusListener;
import com.vallanix.phonelinkproxy.WiFiHotspotInfo;

/** The head unit's phone-link service, as PhoneLinkProxy calls it. */
interface IPhoneLink {
    void registerVehicleStatusListener(VehicleStatusListener listen);

    PhoneLinkData getPhoneLinkData(int source);

    void registerPhoneLinkDataListener(int source, OnPhoneLinkDataListener listen);

    void unRegisterPhoneLinkDataListener(int source, OnPhoneLinkDataListener listen);

    void unRegisterVehicleStatusListener(VehicleStatusListener listen);

    void registerKeyEventListener(KeyEventListener listen);

    void unRegisterKeyEventListener(KeyEventListener listen);

    String getSerialNumber();

    String getManufacturer();

    String getMachineModelName();

    String getHardWareVersion();

    String getFirmwareVersion();

    String getBluetoothModelName();

    String getWiFiModelName();

    void notifySourceEnable(boolean action, boolean show, int source, in Map map);

    int getHostUISource();

    int getHostAudioSource();

    boolean isBigLight();

    boolean isParking();

    void requestUISource(int action, int source, int appType, in Map info);

    void requestAudioSource(boolean action, int source, int volumeType, int durationHint, boolean delayed);

    void requestMicSource(boolean action, int source, int volumeType, int durationHint, boolean delayed);

    void registerBluetoothStatusListener(BluetoothStatusListener listen);

    void unRegisterBluetoothStatusListener(BluetoothStatusListener listen);

    boolean isBlueToothEnable();

    String getBluetoothMacAddress();

    void blockMacAddress(String mac);

    void disableBluetooth();

    void enableBluetooth();

    void blockA2dpByMacAddress(String mac);

    void disableBluetoothA2dp();

    void enableBluetoothA2dp();

    String getBtCallAddress();

    void registerVehicleLocationListener(VehicleLocationListener listen);

    void unRegisterVehicleLocationListener(VehicleLocationListener listen);

    void sendCommonEvent(int key, int value, int state, String args);

    int getMicRecordStatus();

    boolean isWifiEnable();

    void setWifiEnabled(boolean state);

    WiFiHotspotInfo getWiFiHotspotInfo();

    boolean setWiFiHotspotInfo(in WiFiHotspotInfo configuration);

    boolean startHotspot();

    boolean stopHotspot();

    void notifyServiceInfo(int source, in Map info);

    void notifyVolumeTypeChange(boolean action, int source, int volumeType);

    void reportPlayStatus(boolean action, int source, int volumeType);

    int getIPhoneMode();

    void setIPhoneMode(int mode);

    void requestDuckAudio(boolean action, int source, int duration, int volume);

    String getConfigFilePath(int source);
}
