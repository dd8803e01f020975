// Stand-in for the Google Maps SDK (play-services-maps), which cannot run without Google Play
// services: an in-memory map for the app and android-maps-utils. Screen <-> map conversion.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Web Mercator with 256 dp tiles, north up (bearing and tilt are not drawn), for the camera and
 * view size at the time GoogleMap.getProjection was called. The camera target sits at the centre
 * of the view less the map padding. Safe to use from any thread.
 */
public final class Projection {

    /** Latitude where the square Mercator world ends. */
    private static final double MAX_LATITUDE = 85.05112878;

    private final double worldSize;
    private final double targetX;
    private final double targetY;
    private final double centerX;
    private final double centerY;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    Projection(CameraPosition camera, float density, int width, int height, int[] padding) {
        worldSize = 256 * density * Math.pow(2, camera.zoom);
        targetX = x(camera.target.longitude) * worldSize;
        targetY = y(camera.target.latitude) * worldSize;
        left = padding[0];
        top = padding[1];
        right = width - padding[2];
        bottom = height - padding[3];
        centerX = (left + right) / 2.0;
        centerY = (top + bottom) / 2.0;
    }

    public LatLng fromScreenLocation(Point point) {
        return latLng((targetX + point.x - centerX) / worldSize, (targetY + point.y - centerY) / worldSize);
    }

    /**
     * Of the world's repeats side by side, the one nearest the camera target is used.
     */
    public Point toScreenLocation(LatLng location) {
        double dx = x(location.longitude) * worldSize - targetX;
        dx -= worldSize * Math.round(dx / worldSize);
        double dy = y(location.latitude) * worldSize - targetY;
        return new Point((int) Math.round(centerX + dx), (int) Math.round(centerY + dy));
    }

    /**
     * The part of the view inside the map padding.
     */
    public VisibleRegion getVisibleRegion() {
        LatLng northWest = fromScreenLocation(new Point(left, top));
        LatLng southEast = fromScreenLocation(new Point(right, bottom));
        return new VisibleRegion(new LatLngBounds(
                new LatLng(southEast.latitude, northWest.longitude),
                new LatLng(northWest.latitude, southEast.longitude)));
    }

    /** Longitude as a fraction of the world's width, 0 at -180. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height, 0 at the top. */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng latLng(double x, double y) {
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp(Math.PI * (1 - 2 * y))) - Math.PI / 2);
        return new LatLng(latitude, x * 360 - 180);
    }
}
