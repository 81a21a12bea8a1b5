/*
 * Covers each group of the proxy's calls against the bound PhoneLinkService. Some tests drive the
 * head unit's side through the service's public setters and record what the registered listener
 * hears in told; others read a call's effect back through a getter. Calls with no readable effect
 * are checked through the service's log lines. Most listener tests unregister partway through and
 * then fire one more event, so each expected list also proves that unregistering stops delivery.
 */
package com.vallanix.phonelinkproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vallanix.phonelinkproxy.PhoneLinkConstants.AppMode;
import com.vallanix.phonelinkproxy.PhoneLinkConstants.AppType;
import com.vallanix.phonelinkproxy.PhoneLinkConstants.BluetoothConnectState;
import com.vallanix.phonelinkproxy.PhoneLinkConstants.BluetoothState;
import com.vallanix.phonelinkproxy.PhoneLinkConstants.ChangeAudioMode;
import com.vallanix.phonelinkproxy.PhoneLinkConstants.KeyState;
import com.vallanix.phonelinkproxy.PhoneLinkConstants.KeyValue;
import com.vallanix.phonelinkproxy.PhoneLinkConstants.SourceDef;
import com.vallanix.phonelinkproxy.PhoneLinkConstants.VolumeType;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Jobs 2 to 15: each public call of PhoneLinkProxy, bound to the stand-in service. */
public class PhoneLinkProxyJobsTest extends BoundToStandIn {
    private static final int CARPLAY = SourceDef.CARPLAY.value();
    private static final int CARLIFE = SourceDef.CARLIFE.value();
    private static final int NOTDEF = SourceDef.NOTDEF.value();
    private static final int MEDIA = VolumeType.MEDIA.value();
    /**
     * One fixed map reused by every call that takes one; only notifyServiceInfo's log line shows
     * its contents, as {state=on}.
     */
    private static final Map<String, String> INFO = Collections.singletonMap("state", "on");

    /** What the listeners were told, in order. */
    private final List<String> told = new ArrayList<>();

    /** The stand-in's log lines, which carry the arguments of the calls that only inform the head unit. */
    private static String serviceLog() {
        StringBuilder lines = new StringBuilder();
        // Joins every message logged under the service's tag in order, one per line; the
        // exact-match tests assume nothing else was logged under that tag during the test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PhoneLinkService")) {
            lines.append(item.msg).append('\n');
        }
        return lines.toString();
    }

    @Test
    public void projectionData() {
        OnPhoneLinkDataListener.Stub listen = new OnPhoneLinkDataListener.Stub() {
            @Override
            public void onPhoneLinkDataChange(int source, PhoneLinkData data) {
                told.add(source + " " + data.isConnection());
            }
        };
        // 0 is the success status here; ConnectionTest covers -1 (no binder) and -2 (the remote
        // call failed).
        assertEquals(0, proxy.registerPhoneLinkDataListener(CARPLAY, listen));
        // A CARLIFE event that the CARPLAY listener must not hear: told ends up holding only the
        // CARPLAY entry.
        proxy.notifySourceEnable(true, false, CARLIFE, INFO);
        proxy.notifySourceEnable(true, false, CARPLAY, INFO);
        assertTrue(proxy.getPhoneLinkData(CARPLAY).isConnection());
        assertEquals(0, proxy.unRegisterPhoneLinkDataListener(CARPLAY, listen));
        // Sent after unregistering, so it changes the stored data, as checked below, but adds
        // nothing to told.
        proxy.notifySourceEnable(false, false, CARPLAY, INFO);
        // Each entry is the source code and the connection flag, and it is already there with no
        // looper idle, so delivery happens during the notifySourceEnable call.
        assertEquals(List.of(CARPLAY + " true"), told);
        assertFalse(proxy.getPhoneLinkData(CARPLAY).isConnection());
    }

    @Test
    public void vehicleStatus() {
        VehicleStatusListener.Stub listen = new VehicleStatusListener.Stub() {
            @Override
            public void onBigLightChange(boolean light) {
                told.add("light " + light);
            }

            @Override
            public void onParkingChange(boolean park) {
                told.add("park " + park);
            }
        };
        proxy.registerVehicleStatusListener(listen);
        // The service's setters broadcast straight to the registered listeners, so told fills
        // during each call.
        service.setBigLight(true);
        service.setParking(true);
        assertTrue(proxy.isBigLight());
        assertTrue(proxy.isParking());
        proxy.unRegisterVehicleStatusListener(listen);
        // After unregistering, the light change is stored but not told, which is why told holds
        // just two entries.
        service.setBigLight(false);
        assertEquals(List.of("light true", "park true"), told);
    }

    @Test
    public void keyEvents() {
        KeyEventListener.Stub listen = new KeyEventListener.Stub() {
            @Override
            public void onKeyEvent(int keyValue, int keyState) {
                told.add(KeyValue.fromValue(keyValue) + " " + KeyState.fromValue(keyState));
            }
        };
        proxy.registerKeyEventListener(listen);
        // Recorded through the fromValue names, so a code that crosses wrongly maps to another
        // name or to null and breaks the string match.
        service.pressKey(KeyValue.NEXT.value(), KeyState.LONG_UP.value());
        proxy.unRegisterKeyEventListener(listen);
        service.pressKey(KeyValue.BACK.value(), KeyState.UP.value());
        assertEquals(List.of("NEXT LONG_UP"), told);
    }

    @Test
    public void deviceInfo() {
        service.serialNumber = "SN-1";
        service.manufacturer = "Maker";
        service.machineModelName = "HU-1";
        service.hardWareVersion = "HW-1";
        service.firmwareVersion = "FW-1";
        service.bluetoothModelName = "BT-1";
        service.wiFiModelName = "WIFI-1";
        // Each getter gets a different value, so two getters wired to the same remote method would
        // show up as a mismatch.
        assertEquals(List.of("SN-1", "Maker", "HU-1", "HW-1", "FW-1", "BT-1", "WIFI-1"),
                List.of(proxy.getSerialNumber(), proxy.getManufacturer(), proxy.getMachineModelName(),
                        proxy.getHardWareVersion(), proxy.getFirmwareVersion(), proxy.getBluetoothModelName(),
                        proxy.getWiFiModelName()));
    }

    @Test
    public void screenSource() {
        // show true makes CARPLAY the host UI source; a START from CARLIFE then takes it over, and
        // a STOP from CARLIFE, which now holds it, leaves NOTDEF.
        proxy.notifySourceEnable(true, true, CARPLAY, INFO);
        assertEquals(CARPLAY, proxy.getHostUISource());
        proxy.requestUISource(AppMode.START.value(), CARLIFE, AppType.NAVIGATION.value(), INFO);
        assertEquals(CARLIFE, proxy.getHostUISource());
        proxy.requestUISource(AppMode.STOP.value(), CARLIFE, AppType.NAVIGATION.value(), INFO);
        assertEquals(NOTDEF, proxy.getHostUISource());
    }

    @Test
    public void audio() {
        // Only requestAudioSource changes readable state; the three calls after it are checked
        // through their log lines, which expect CARPLAY's code to be 3 and MEDIA's to be 1.
        proxy.requestAudioSource(true, CARPLAY, MEDIA, ChangeAudioMode.GAIN.value(), false);
        assertEquals(CARPLAY, proxy.getHostAudioSource());
        proxy.notifyVolumeTypeChange(true, CARPLAY, MEDIA);
        proxy.reportPlayStatus(false, CARPLAY, MEDIA);
        proxy.requestDuckAudio(true, CARPLAY, 3000, 20);
        String log = serviceLog();
        assertTrue(log, log.contains("notifyVolumeTypeChange action=true source=3 volumeType=1"));
        assertTrue(log, log.contains("reportPlayStatus action=false source=3 volumeType=1"));
        assertTrue(log, log.contains("requestDuckAudio action=true source=3 duration=3000 volume=20"));
        // Releasing from the source that holds the audio resets the holder to NOTDEF.
        proxy.requestAudioSource(false, CARPLAY, MEDIA, ChangeAudioMode.GAIN.value(), false);
        assertEquals(NOTDEF, proxy.getHostAudioSource());
    }

    @Test
    public void microphone() {
        int speech = VolumeType.SPEECH.value();
        int hint = ChangeAudioMode.TRANSIENT.value();
        proxy.requestMicSource(true, CARPLAY, speech, hint, false);
        // The status is 1 while a source holds the microphone and 0 after it lets go.
        assertEquals(1, proxy.getMicRecordStatus());
        proxy.requestMicSource(false, CARPLAY, speech, hint, false);
        assertEquals(0, proxy.getMicRecordStatus());
    }

    @Test
    public void bluetooth() {
        service.bluetoothMacAddress = "00:11:22:33:44:55";
        service.btCallAddress = "66:77:88:99:AA:BB";
        BluetoothStatusListener.Stub listen = new BluetoothStatusListener.Stub() {
            @Override
            public void onBluetoothStateChange(int state) {
                told.add(String.valueOf(BluetoothState.fromValue(state)));
            }

            @Override
            public void onBluetoothConnectStateChange(int state, String mac) {
                told.add(BluetoothConnectState.fromValue(state) + " " + mac);
            }
        };
        proxy.registerBluetoothStatusListener(listen);
        proxy.enableBluetooth();
        assertTrue(proxy.isBlueToothEnable());
        assertEquals("00:11:22:33:44:55", proxy.getBluetoothMacAddress());
        assertEquals("66:77:88:99:AA:BB", proxy.getBtCallAddress());
        // Blocking the connected phone's address clears it and tells the listener DISCONNECT with
        // that address, which is why that entry sits between ON and OFF in told.
        proxy.blockMacAddress("66:77:88:99:AA:BB");
        assertNull(proxy.getBtCallAddress());
        proxy.disableBluetooth();
        assertFalse(proxy.isBlueToothEnable());
        proxy.unRegisterBluetoothStatusListener(listen);
        // Sent after unregistering, so this second ON is not recorded.
        proxy.enableBluetooth();
        assertEquals(List.of("ON", "DISCONNECT 66:77:88:99:AA:BB", "OFF"), told);
    }

    @Test
    public void bluetoothA2dp() {
        proxy.blockA2dpByMacAddress("66:77:88:99:AA:BB");
        proxy.disableBluetoothA2dp();
        proxy.enableBluetoothA2dp();
        // An exact match on the whole log: these three calls change nothing readable, so the only
        // evidence is one line each, in call order.
        assertEquals("blockA2dpByMacAddress mac=66:77:88:99:AA:BB\ndisableBluetoothA2dp\nenableBluetoothA2dp\n",
                serviceLog());
    }

    @Test
    public void vehicleLocation() {
        VehicleLocationListener.Stub listen = new VehicleLocationListener.Stub() {
            @Override
            public void onLocationChange(double latitude, double longitude) {
                told.add(latitude + " " + longitude);
            }
        };
        proxy.registerVehicleLocationListener(listen);
        service.moveTo(31.23, 121.47);
        proxy.unRegisterVehicleLocationListener(listen);
        // Sent after unregistering, so only the first position is in told.
        service.moveTo(39.9, 116.4);
        assertEquals(List.of("31.23 121.47"), told);
    }

    @Test
    public void wifiAndHotspot() {
        proxy.setWifiEnabled(true);
        assertTrue(proxy.isWifiEnable());
        // Fails because no hotspot info with an SSID has been set yet.
        assertFalse(proxy.startHotspot());
        WiFiHotspotInfo hotspot = new WiFiHotspotInfo();
        hotspot.ssid = "head-unit";
        assertTrue(proxy.setWiFiHotspotInfo(hotspot));
        assertEquals("head-unit", proxy.getWiFiHotspotInfo().ssid);
        assertTrue(proxy.startHotspot());
        assertTrue(proxy.stopHotspot());
        // stopHotspot returns whether a hotspot was running, so a second stop in a row gives
        // false.
        assertFalse(proxy.stopHotspot());
    }

    @Test
    public void iPhoneMode() {
        proxy.setIPhoneMode(2);
        // Only the round trip is checked: the mode set is the mode read back.
        assertEquals(2, proxy.getIPhoneMode());
    }

    @Test
    public void serviceInfoAndCommonEvents() {
        proxy.notifyServiceInfo(CARPLAY, INFO);
        proxy.sendCommonEvent(1, 2, 3, "args");
        // The map appears through its toString as {state=on}, followed by sendCommonEvent's three
        // ints and its string, in order.
        assertEquals("notifyServiceInfo source=3 info={state=on}\nsendCommonEvent key=1 value=2 state=3 args=args\n",
                serviceLog());
    }

    @Test
    public void configFiles() {
        // The expected path is the service's files directory with the source code as the file
        // name, so the proxy must pass on the service's string unchanged.
        assertEquals(new File(service.getFilesDir(), String.valueOf(CARPLAY)).getPath(),
                proxy.getConfigFilePath(CARPLAY));
    }
}
