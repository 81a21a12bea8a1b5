package com.vallanix.phonelinkproxy;

/** Told by the service when the vehicle's position changes. */
interface VehicleLocationListener {
    void onLocationChange(double latitude, double longitude);
}
