/*
 * Defines the integer codes for link sources, app types and modes, two audio-focus enums, volume
 * types, keys, key states and Bluetooth states, plus four string keys. Each enum pairs its
 * constants with a fixed int. value() returns that int, and fromValue() maps an int back by
 * scanning values() in declaration order. fromValue() returns null when no constant carries the
 * int, so callers decoding outside input must check for null.
 */
package com.vallanix.phonelinkproxy;

/**
 * Members of an interface are implicitly public and static, so AppType and AudioModeChange are as
 * visible as the enums marked public, and the string fields are public static final.
 */
public interface PhoneLinkConstants {

    public enum SourceDef {
        NOTDEF(0),
        VEHICLE(1),
        CARLIFE(2),
        CARPLAY(3),
        ANDROIDAUTO(4),
        HICAR(5),
        IPOD(6),
        WIRELESSCARPLAY(7),
        CARBIT(8);

        /**
         * This is the code to store or send, not ordinal(). The two agree here, but not in AppMode
         * (STOP is -1) or KeyState (LONG_UP is 4).
         */
        private int value;

        SourceDef(int value) {
            this.value = value;
        }

        /**
         * This is a linear scan, and values() allocates a fresh array on every call. For example,
         * fromValue(7) returns WIRELESSCARPLAY and fromValue(9) returns null.
         */
        public static SourceDef fromValue(int value) {
            for (SourceDef type : SourceDef.values()) {
                if (type.value() == value) {
                    return type;
                }
            }
            return null;
        }

        public int value() {
            return this.value;
        }
    }

    enum AppType {
        NOTDEF(0),
        TEL_ALERT(1),
        TEL(2),
        SPEECH(3),
        NAVIGATION(4),
        BACKCAR(5),
        DISPLAY_OFF(6),
        MUTE(7),
        STANDBY(8),
        STANDBY_OFF(9),
        NOTIFICATION(10),
        NOTIFY_INPUT(11),
        VIDEO(12),
        MUSIC(13),
        MEDIA(14),
        MUTE_CAN_WAKE(15);

        private int value;

        AppType(int value) {
            this.value = value;
        }

        /**
         * The codes run contiguously from 0 to 15, so any int outside that range, such as 16 or
         * -1, returns null.
         */
        public static AppType fromValue(int value) {
            for (AppType type : AppType.values()) {
                if (type.value() == value) {
                    return type;
                }
            }
            return null;
        }

        public int value() {
            return this.value;
        }
    }

    public enum AppMode {
        NOTDEF(0),
        START(1),
        /**
         * STOP is the only negative code, so declaration order is not numeric order: STOP has
         * ordinal 2 but value -1.
         */
        STOP(-1),
        RECOGNIZING(2);

        private int value;

        AppMode(int value) {
            this.value = value;
        }

        public static AppMode fromValue(int value) {
            for (AppMode type : AppMode.values()) {
                if (type.value() == value) {
                    return type;
                }
            }
            return null;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * This enum shares names with AudioModeChange but not codes. TRANSIENT is 1 here and 2 there,
     * and TRANSIENT_CAN_DUCK is 2 here and 3 there. Convert between the two by name, never by
     * passing the int across.
     */
    public enum ChangeAudioMode {
        GAIN(0),
        TRANSIENT(1),
        TRANSIENT_CAN_DUCK(2),
        GAIN_TRANSIENT_EXCLUSIVE(3);

        private int value;

        ChangeAudioMode(int value) {
            this.value = value;
        }

        public static ChangeAudioMode fromValue(int value) {
            for (ChangeAudioMode type : ChangeAudioMode.values()) {
                if (type.value() == value) {
                    return type;
                }
            }
            return null;
        }

        public int value() {
            return this.value;
        }

    };

    enum AudioModeChange {
        GAIN(0),
        /**
         * LOSS takes code 1, which shifts TRANSIENT and TRANSIENT_CAN_DUCK up by one relative to
         * ChangeAudioMode.
         */
        LOSS(1),
        TRANSIENT(2),
        TRANSIENT_CAN_DUCK(3);

        private int value;

        AudioModeChange(int value) {
            this.value = value;
        }

        public static AudioModeChange fromValue(int value) {
            for (AudioModeChange type : AudioModeChange.values()) {
                if (type.value() == value) {
                    return type;
                }
            }
            return null;
        }

        public int value() {
            return this.value;
        }
    }

    public enum VolumeType {
        IDLE(0),
        MEDIA(1),
        TEL(2),
        SPEECH(3),
        NAVI(4),
        RINGTONE(5),
        FACE_TIME(6),
        ALERT(7);

        private int value;

        VolumeType(int value) {
            this.value = value;
        }

        public static VolumeType fromValue(int value) {
            for (VolumeType type : VolumeType.values()) {
                if (type.value() == value) {
                    return type;
                }
            }
            return null;
        }

        public int value() {
            return this.value;
        }
    }

    public enum KeyValue {
        PLAY(0),
        PAUSE(1),
        PAUSEPLAY(2),
        NEXT(3),
        PREV(4),
        HOME(5),
        BACK(6),
        ANSWER(7),
        HANGUP(8),
        FLASH(9),
        SPEECH(10),
        TEL_MUTE(11);

        private int value;

        KeyValue(int value) {
            this.value = value;
        }

        public static KeyValue fromValue(int value) {
            for (KeyValue type : KeyValue.values()) {
                if (type.value() == value) {
                    return type;
                }
            }
            return null;
        }

        public int value() {
            return this.value;
        }
    }

    public enum KeyState {
        DOWN(0),
        UP(1),
        MOVE(2),
        /**
         * Code 3 is skipped, so fromValue(3) returns null, not a state.
         */
        LONG_UP(4);

        private int value;

        KeyState(int value) {
            this.value = value;
        }

        public static KeyState fromValue(int value) {
            for (KeyState type : KeyState.values()) {
                if (type.value() == value) {
                    return type;
                }
            }
            return null;
        }

        public int value() {
            return this.value;
        }
    }

    public enum BluetoothState {
        /**
         * ON is 0 and OFF is 1, so the int cannot be read as a true-means-on flag; compare
         * constants instead.
         */
        ON(0),
        OFF(1),
        TURNING_ON(2),
        TURNING_OFF(3);

        private int value;

        BluetoothState(int value) {
            this.value = value;
        }

        public static BluetoothState fromValue(int value) {
            for (BluetoothState type : BluetoothState.values()) {
                if (type.value() == value) {
                    return type;
                }
            }
            return null;
        }

        public int value() {
            return this.value;
        }
    }

    public enum BluetoothConnectState {
        /**
         * CONNECT is 0 and DISCONNECT is 1, the same inverted pattern as BluetoothState.
         */
        CONNECT(0),
        DISCONNECT(1);

        private int value;

        BluetoothConnectState(int value) {
            this.value = value;
        }

        public static BluetoothConnectState fromValue(int value) {
            for (BluetoothConnectState type : BluetoothConnectState.values()) {
                if (type.value() == value) {
                    return type;
                }
            }
            return null;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * These are compile-time constant strings, so their literals are inlined into every class that
     * references them, and those classes must be rebuilt when a value changes.
     */
    String PHONE_VOLUME_STATE_UPDATE = "phone.link.volume.state.update";
    String PHONE_LINK_NATIVE_NAVIGATION_STATE_UPDATE = "phone.link.native.navigation.state.update";
    String PHONE_LINK_CARPLAY_BACKCAR_STATUS = "phone.link.carplay.backcar_status";
    String PHONE_LINK_DISABLE_BLUETOOTH_MAC_ADDRESS = "phone.link.disable.bluetooth.mac.address";
}
