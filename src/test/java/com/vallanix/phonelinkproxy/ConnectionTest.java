/*
 * Checks how the proxy handles its connection to PhoneLinkService. A bind gives one connect and
 * working calls, and an unbind removes the proxy's death recipient. Null arguments throw with
 * fixed messages. With no service, the getters return null, false or -1 and still start a new
 * bind. The tests also cover a null binder, a binder whose every transaction fails (giving -2),
 * and binder death followed by a rebind to a restarted service.
 */
package com.vallanix.phonelinkproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.vallanix.phonelink.PhoneLinkService;
import com.vallanix.phonelinkproxy.PhoneLinkConstants.SourceDef;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 1: binding, unbinding, and what the calls do while the service is not there. */
public class ConnectionTest extends BoundToStandIn {
    private static final int CARPLAY = SourceDef.CARPLAY.value();

    /**
     * Never called in these tests; it only has to be a valid listener to hand to the register and
     * unregister calls.
     */
    private final OnPhoneLinkDataListener.Stub dataListener = new OnPhoneLinkDataListener.Stub() {
        @Override
        public void onPhoneLinkDataChange(int source, PhoneLinkData data) {
        }
    };

    @Test
    public void bindsToTheServiceAndUnbinds() throws Exception {
        service.serialNumber = "SN-1";
        assertEquals(1, connects);
        assertEquals("SN-1", proxy.getSerialNumber());
        // Taken before unbinding, because the unbind is expected to remove it; calling it
        // afterwards shows that a late death notice does not bind again.
        IBinder.DeathRecipient recipient = shadowOf(binder).getDeathRecipients().get(0);
        proxy.unBindService(app);
        // Robolectric records each connection passed to unbindService, so one entry means exactly
        // one unbind reached the application.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // The death of a service the client has let go binds nothing again.
        assertEquals(0, shadowOf(binder).getDeathRecipients().size());
        recipient.binderDied();
        idle();
        // Still 1: neither the unbind nor the late binderDied led to another onServiceConnected.
        assertEquals(1, connects);
    }

    @Test
    public void nullArgumentsThrow() {
        // The exact message texts are asserted, so changing them in the proxy breaks this test;
        // the exception type is left open.
        assertEquals("context is null",
                assertThrows(Exception.class, () -> proxy.bindServiceAddListener(null, listener)).getMessage());
        assertEquals("connectListener is null",
                assertThrows(Exception.class, () -> proxy.bindServiceAddListener(app, null)).getMessage());
        assertEquals("context is null", assertThrows(Exception.class, () -> proxy.unBindService(null)).getMessage());
    }

    @Test
    public void afterDisconnectCallsGiveDefaultsAndBindAgain() throws Exception {
        service.serialNumber = "SN-1";
        service.setBigLight(true);
        // Needed here for the same reason as in unbind(), or disconnects would stay 0.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(true);
        proxy.unBindService(app);
        idle();
        assertEquals(1, disconnects);

        // With no binder, each call falls back to a default: null for strings, false for booleans,
        // and -1 for int results, including the register call's status.
        assertNull(proxy.getSerialNumber());
        assertFalse(proxy.isBigLight());
        assertEquals(-1, proxy.getMicRecordStatus());
        assertEquals(-1, proxy.getIPhoneMode());
        assertEquals(-1, proxy.registerPhoneLinkDataListener(CARPLAY, dataListener));
        // Idling lets the bind that the calls above started complete, so the next call reaches the
        // service again and reads SN-1.
        idle();
        assertEquals("SN-1", proxy.getSerialNumber());
    }

    @Test
    public void aNullBinderIsNoConnection() throws Exception {
        service.serialNumber = "SN-1";
        // The second bind delivers a null binder; connects stays at the 1 from setup and calls
        // return defaults, so a null binder counts as no connection.
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, null);
        proxy.bindServiceAddListener(app, listener);
        idle();
        assertEquals(1, connects);
        assertNull(proxy.getSerialNumber());
    }

    @Test
    public void aFailingRemoteCallGivesMinusTwo() throws Exception {
        // Every transaction on this binder throws DeadObjectException, a RemoteException, so each
        // remote call fails; the proxy is expected to report that as -2, unlike -1 when there is
        // no binder at all.
        IBinder dead = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                throw new DeadObjectException();
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, dead);
        proxy.bindServiceAddListener(app, listener);
        idle();
        assertEquals(-2, proxy.registerPhoneLinkDataListener(CARPLAY, dataListener));
        assertEquals(-2, proxy.unRegisterPhoneLinkDataListener(CARPLAY, dataListener));
    }

    @Test
    public void binderDeathDropsTheDeadBinderAndBindsAgain() {
        service.serialNumber = "SN-1";
        // The restarted service has its own binder and serial SN-2, so reading SN-2 later proves
        // the proxy dropped the dead binder and did not reuse it.
        PhoneLinkService restarted = Robolectric.setupService(PhoneLinkService.class);
        restarted.serialNumber = "SN-2";
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, restarted.onBind(null));

        // Simulates the first binder dying; the proxy must drop it at once, so the next call sees
        // no binder and returns null even before the looper has run.
        shadowOf(binder).getDeathRecipients().get(0).binderDied();
        assertNull(proxy.getSerialNumber());
        idle();
        // One bind at the start, one from binderDied, one from the call made while the binder was gone.
        assertEquals(3, connects);
        assertEquals("SN-2", proxy.getSerialNumber());
    }
}
