package com.vallanix.phonelinkproxy;

/** Told by the service when the vehicle's headlight or parking state changes. */
interface VehicleStatusListener {
    void onBigLightChange(boolean light);

    void onParkingChange(boolean park);
}
