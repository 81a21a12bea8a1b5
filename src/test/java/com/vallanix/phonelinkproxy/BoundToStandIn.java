/*
 * Before each test, Robolectric starts PhoneLinkService and makes the application's bindService
 * hand out that service's binder for SERVICE. The proxy singleton is then bound with a listener
 * that counts connections and disconnections. The main looper is idled so the connection callback
 * has already run when the test body starts. After each test the proxy unbinds with Robolectric's
 * disconnection callback turned on, and the looper is idled again so that callback runs too.
 */
package com.vallanix.phonelinkproxy;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;

import com.vallanix.phonelink.PhoneLinkService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Binds PhoneLinkProxy's single instance to the stand-in service before each test, the way the example
 * does, and leaves it disconnected after it, so the tests pass in any order.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BoundToStandIn {
    static final ComponentName SERVICE =
            new ComponentName("com.vallanix.phonelink", "com.vallanix.phonelink.PhoneLinkService");

    final PhoneLinkProxy proxy = PhoneLinkProxy.getInstance();
    Application app;
    PhoneLinkService service;
    Binder binder;
    /**
     * Both counts start at 0 in each test, because JUnit makes a new instance for every test
     * method; ConnectionTest expects connects to be 1 right after bind().
     */
    int connects;
    int disconnects;

    final PhoneLinkProxy.ServiceConnectListener listener = new PhoneLinkProxy.ServiceConnectListener() {
        @Override
        public void onServiceConnected() {
            connects++;
        }

        @Override
        public void onServiceDisConnected() {
            disconnects++;
        }
    };

    @Before
    public void bind() throws Exception {
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(PhoneLinkService.class);
        // The cast holds because PhoneLinkService's onBind returns its IPhoneLink.Stub, which is a
        // Binder; subclasses read the proxy's death recipients from it through shadowOf(binder).
        binder = (Binder) service.onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, binder);
        proxy.bindServiceAddListener(app, listener);
        idle();
    }

    @After
    public void unbind() throws Exception {
        // Without this flag Robolectric's unbindService does not call onServiceDisconnected, so
        // the listener's disconnects count would stay 0.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(true);
        proxy.unBindService(app);
        idle();
    }

    /**
     * Runs every task queued on the main looper, which is where the bind and unbind callbacks
     * above run.
     */
    static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
