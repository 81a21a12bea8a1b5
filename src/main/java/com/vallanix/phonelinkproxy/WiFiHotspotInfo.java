/*
 * Carries hotspot settings across the binder as a Parcelable. writeToParcel and the Parcel
 * constructor move the five fields in the same order, and CREATOR lets the receiving side rebuild
 * the object.
 */
package com.vallanix.phonelinkproxy;

import android.os.Parcel;
import android.os.Parcelable;

public class WiFiHotspotInfo implements Parcelable {
    public String ssid = null;
    public String password = null;
    public int apChannel = 0;
    public int apBand = -1;
    public int keyManagement = 0;

    public WiFiHotspotInfo() {
    }

    /**
     * Reads must match writeToParcel field by field and in order. A field added in only one of
     * them shifts every value after it.
     */
    protected WiFiHotspotInfo(Parcel in) {
        ssid = in.readString();
        password = in.readString();
        apChannel = in.readInt();
        apBand = in.readInt();
        keyManagement = in.readInt();
    }

    public static final Creator<WiFiHotspotInfo> CREATOR = new Creator<WiFiHotspotInfo>() {
        @Override
        public WiFiHotspotInfo createFromParcel(Parcel in) {
            return new WiFiHotspotInfo(in);
        }

        @Override
        public WiFiHotspotInfo[] newArray(int size) {
            return new WiFiHotspotInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(password);
        dest.writeInt(apChannel);
        dest.writeInt(apBand);
        dest.writeInt(keyManagement);
    }
}
