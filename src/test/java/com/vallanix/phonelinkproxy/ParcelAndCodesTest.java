/*
 * Round-trips WiFiHotspotInfo and PhoneLinkData through a Parcel and checks that each field comes
 * back where it was written. It then walks every public nested class of PhoneLinkConstants by
 * reflection to check that fromValue undoes value for each constant. A few fixed codes and two
 * unknown codes are pinned, so a renumbering makes the test fail.
 */
package com.vallanix.phonelinkproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/** Job 16: the data that crosses the binder, and the codes of PhoneLinkConstants. */
@RunWith(RobolectricTestRunner.class)
public class ParcelAndCodesTest {

    /**
     * Writes, rewinds and reads back through the type's CREATOR, the same path the data takes
     * across a binder; the parcel is recycled even if reading throws.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // Without rewinding, createFromParcel would start reading at the end of the written
            // data.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void wiFiHotspotInfoKeepsItsFieldsAndDefaults() {
        WiFiHotspotInfo info = new WiFiHotspotInfo();
        info.password = "secret";
        // Only some fields get values; ssid and apBand are left unset so the copy also shows their
        // defaults, null and -1.
        info.apChannel = 36;
        info.keyManagement = 4;
        WiFiHotspotInfo copy = roundTrip(info, WiFiHotspotInfo.CREATOR);
        assertNull(copy.ssid);
        assertEquals("secret", copy.password);
        assertEquals(36, copy.apChannel);
        assertEquals(-1, copy.apBand);
        assertEquals(4, copy.keyManagement);
    }

    @Test
    public void phoneLinkDataKeepsEachFlagInItsPlace() {
        // Two mirror-image flag patterns: if two booleans swapped places in writeToParcel or the
        // constructor, one of the two copies would fail.
        PhoneLinkData copy = roundTrip(new PhoneLinkData(true, false, true, false, null), PhoneLinkData.CREATOR);
        assertTrue(copy.isConnection());
        assertFalse(copy.isNavigation());
        assertTrue(copy.isPhoneCall());
        assertFalse(copy.isSpeech());
        assertNull(copy.getMacAddress());
        copy = roundTrip(new PhoneLinkData(false, true, false, true, "AA:BB"), PhoneLinkData.CREATOR);
        assertFalse(copy.isConnection());
        assertTrue(copy.isNavigation());
        assertFalse(copy.isPhoneCall());
        assertTrue(copy.isSpeech());
        assertEquals("AA:BB", copy.getMacAddress());
    }

    @Test
    public void everyEnumMapsItsCodesBothWays() throws Exception {
        // Each public nested type must be an enum with value() and a static fromValue(int); one
        // without them makes getMethod throw NoSuchMethodException and fails the test.
        for (Class<?> type : PhoneLinkConstants.class.getClasses()) {
            Method fromValue = type.getMethod("fromValue", int.class);
            for (Object constant : type.getEnumConstants()) {
                int code = (Integer) type.getMethod("value").invoke(constant);
                // For example, KeyState.LONG_UP has value 4, so fromValue(4) must return LONG_UP;
                // two constants of one enum sharing a code would fail here.
                assertEquals(constant, fromValue.invoke(null, code));
            }
        }
        assertEquals(-1, PhoneLinkConstants.AppMode.STOP.value());
        assertEquals(4, PhoneLinkConstants.KeyState.LONG_UP.value());
        assertEquals(0, PhoneLinkConstants.BluetoothState.ON.value());
        assertEquals(0, PhoneLinkConstants.BluetoothConnectState.CONNECT.value());
        // 3 is no code of KeyState or AppMode, and fromValue is expected to return null for it
        // rather than throw.
        assertNull(PhoneLinkConstants.KeyState.fromValue(3));
        assertNull(PhoneLinkConstants.AppMode.fromValue(3));
    }
}
