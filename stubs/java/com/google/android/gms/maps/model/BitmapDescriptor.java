// Stand-in for the Google Maps SDK (play-services-maps), which cannot run without Google Play
// services: an in-memory map for the app and android-maps-utils. A marker image.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Names a drawable resource or holds a bitmap; the stand-in map draws nothing, so it is only
 * kept.
 */
public final class BitmapDescriptor {

    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
