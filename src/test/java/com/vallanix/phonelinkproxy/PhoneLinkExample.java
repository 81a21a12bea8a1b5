/*
 * Runs a typical client session as one Robolectric test. First it plays the host: it starts
 * PhoneLinkService and registers that service's binder for the component the proxy binds to. Then
 * it binds the proxy, and inside onServiceConnected it reads the head unit's identity and sets up
 * and starts the Wi-Fi hotspot. Still in the callback, it registers Bluetooth and CARPLAY data
 * listeners and triggers each one once. All of this runs only when the main looper is idled; the
 * session ends with an unbind.
 */
package com.vallanix.phonelinkproxy;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.vallanix.phonelink.PhoneLinkService;
import com.vallanix.phonelinkproxy.PhoneLinkConstants.BluetoothState;
import com.vallanix.phonelinkproxy.PhoneLinkConstants.SourceDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

/**
 * How a head-unit app uses PhoneLinkProxy, run under Robolectric against the stand-in of the head unit's
 * service in stubs/: {@code mvn -B -q test -Dtest=PhoneLinkExample}. It prints; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLinkExample {

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output, including the service's own log lines, to standard output
        // along with the println calls.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();

        // The host's part: on a head unit, Android starts the phone-link app's service and binds to it.
        PhoneLinkService service = Robolectric.setupService(PhoneLinkService.class);
        service.manufacturer = "Vallanix";
        service.machineModelName = "HU-800";
        // The same component as SERVICE in BoundToStandIn; the proxy's bind request must name it
        // for Robolectric to hand back this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.vallanix.phonelink", "com.vallanix.phonelink.PhoneLinkService"),
                service.onBind(new Intent()));

        // The client app's part.
        PhoneLinkProxy proxy = PhoneLinkProxy.getInstance();
        proxy.bindServiceAddListener(app, new PhoneLinkProxy.ServiceConnectListener() {
            @Override
            public void onServiceConnected() {
                // These calls run inside the callback, so the proxy already holds the binder and
                // returns the service's values rather than the defaults it gives when unbound.
                System.out.println("Head unit: " + proxy.getManufacturer() + " " + proxy.getMachineModelName());

                WiFiHotspotInfo hotspot = new WiFiHotspotInfo();
                hotspot.ssid = "HU-800-link";
                hotspot.password = "12345678";
                // The SSID is set before startHotspot, because PhoneLinkService returns false when
                // it has no hotspot info or no SSID.
                System.out.println("Hotspot set: " + proxy.setWiFiHotspotInfo(hotspot)
                        + ", SSID read back: " + proxy.getWiFiHotspotInfo().ssid
                        + ", started: " + proxy.startHotspot());

                // Registered before enableBluetooth, so the ON broadcast it triggers reaches this
                // listener and is printed.
                proxy.registerBluetoothStatusListener(new BluetoothStatusListener.Stub() {
                    @Override
                    public void onBluetoothStateChange(int state) {
                        System.out.println("Bluetooth state: " + BluetoothState.fromValue(state));
                    }

                    @Override
                    public void onBluetoothConnectStateChange(int state, String mac) {
                        System.out.println("Bluetooth connection of " + mac + ": " + state);
                    }
                });
                proxy.enableBluetooth();
                System.out.println("Bluetooth enabled: " + proxy.isBlueToothEnable());

                int carPlay = SourceDef.CARPLAY.value();
                // Registered for CARPLAY only. The notifySourceEnable call below with action true
                // marks that source connected and tells this listener. With show true it also
                // makes CARPLAY the host UI source, which is printed next.
                proxy.registerPhoneLinkDataListener(carPlay, new OnPhoneLinkDataListener.Stub() {
                    @Override
                    public void onPhoneLinkDataChange(int source, PhoneLinkData data) {
                        System.out.println("Data of " + SourceDef.fromValue(source) + ": " + data);
                    }
                });
                proxy.notifySourceEnable(true, true, carPlay, new HashMap<>());
                System.out.println("Host UI source: " + SourceDef.fromValue(proxy.getHostUISource()));
            }

            @Override
            public void onServiceDisConnected() {
                System.out.println("Disconnected");
            }
        });
        // The connection callback, and with it every call above, runs only here when the main
        // looper is idled.
        shadowOf(getMainLooper()).idle();
        proxy.unBindService(app);
    }
}
