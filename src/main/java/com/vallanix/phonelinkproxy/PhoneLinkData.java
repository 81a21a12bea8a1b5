/*
 * Holds four link flags and a MAC address string as a Parcelable so they can travel through an
 * Android Parcel. writeToParcel writes the flags as one byte each in a fixed order, then the
 * string. The Parcel constructor, reached through CREATOR, reads them back in that same order. The
 * no-argument constructor leaves every flag false and the address null.
 */
package com.vallanix.phonelinkproxy;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneLinkData implements Parcelable {
    private boolean connection;
    private boolean navigation;
    private boolean phoneCall;
    private boolean speech;
    private String macAddress;

    public PhoneLinkData() {
    }

    public PhoneLinkData(boolean connection, boolean navigation, boolean phoneCall, boolean speech, String macAddress) {
        this.connection = connection;
        this.navigation = navigation;
        this.phoneCall = phoneCall;
        this.speech = speech;
        this.macAddress = macAddress;
    }

    /**
     * Any nonzero byte reads as true. The read order must stay identical to writeToParcel:
     * swapping two lines would put the navigation byte into connection, and so on.
     */
    protected PhoneLinkData(Parcel in) {
        connection = in.readByte() != 0;
        navigation = in.readByte() != 0;
        phoneCall = in.readByte() != 0;
        speech = in.readByte() != 0;
        macAddress = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (connection ? 1 : 0));
        dest.writeByte((byte) (navigation ? 1 : 0));
        dest.writeByte((byte) (phoneCall ? 1 : 0));
        dest.writeByte((byte) (speech ? 1 : 0));
        // Parcel.writeString accepts null and readString then returns null, so a null macAddress
        // survives the round trip.
        dest.writeString(macAddress);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    /**
     * The Parcelable mechanism looks up a static field with exactly this name. createFromParcel
     * delegates to the protected Parcel constructor above.
     */
    public static final Creator<PhoneLinkData> CREATOR = new Creator<PhoneLinkData>() {
        @Override
        public PhoneLinkData createFromParcel(Parcel in) {
            return new PhoneLinkData(in);
        }

        @Override
        public PhoneLinkData[] newArray(int size) {
            return new PhoneLinkData[size];
        }
    };

    public boolean isConnection() {
        return connection;
    }

    public void setConnection(boolean connection) {
        this.connection = connection;
    }

    public boolean isNavigation() {
        return navigation;
    }

    public void setNavigation(boolean navigation) {
        this.navigation = navigation;
    }

    public boolean isPhoneCall() {
        return phoneCall;
    }

    public void setPhoneCall(boolean phoneCall) {
        this.phoneCall = phoneCall;
    }

    public boolean isSpeech() {
        return speech;
    }

    public void setSpeech(boolean speech) {
        this.speech = speech;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    @Override
    public String toString() {
        // macAddress is wrapped in single quotes, so a null address prints as 'null'.
        return "PhoneLinkData{" +
                "connection=" + connection +
                ", navigation=" + navigation +
                ", phoneCall=" + phoneCall +
                ", speech=" + speech +
                ", macAddress='" + macAddress + '\'' +
                '}';
    }
}
