// Stand-in for the Google Maps SDK (play-services-maps), which cannot run without Google Play
// services: an in-memory map for the app and android-maps-utils.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
