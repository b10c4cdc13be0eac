package com.garterix.driver.testing;

import android.Manifest;
import android.app.Application;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's location settings: the app's location permissions granted and location (GPS) on.
 * Where the device is comes from the location stand-in (the stub.location.* properties).
 */
public final class DeviceLocation {

    private DeviceLocation() {
    }

    public static void allow() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager location = shadowOf(app.getSystemService(LocationManager.class));
        location.setLocationEnabled(true);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }
}
