// Stand-in for the Google Maps SDK (play-services-maps), which cannot run without Google Play
// services: an in-memory map for the app and android-maps-utils. A camera move, worked out
// against the map's current camera and size when it is applied.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Move {
        CameraPosition from(GoogleMap map, CameraPosition current);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
