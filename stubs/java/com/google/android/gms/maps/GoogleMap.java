// Stand-in for the Google Maps SDK (play-services-maps), which cannot run without Google Play
// services: an in-memory map for the app and android-maps-utils.
package com.google.android.gms.maps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map that draws nothing: it holds its markers and camera, and turns taps on its view into
 * marker and map clicks. All calls and callbacks are on the main thread.
 * <p>
 * moveCamera applies at once; animateCamera applies when the animation ends (the next main-loop
 * turn, or after the given duration), then calls CancelableCallback.onFinish; a newer move
 * cancels an unfinished animation (onCancel). Once the camera has stopped, the camera-idle
 * listener is called on a later main-loop turn.
 */
public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;
    /** Side of the square above a marker's position that a tap hits, in dp. */
    private static final int MARKER_TOUCH_DP = 48;

    private final View view;
    private final float density;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final int[] padding = new int[4];
    private final Runnable idle = this::onIdle;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private float minZoom = MIN_ZOOM;
    private float maxZoom = MAX_ZOOM;
    private boolean buildingsEnabled = true;
    private boolean myLocationEnabled;
    private Runnable animation;
    private CancelableCallback animationCallback;

    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnInfoWindowLongClickListener onInfoWindowLongClickListener;
    private OnMarkerDragListener onMarkerDragListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraIdleListener onCameraIdleListener;
    private OnMapClickListener onMapClickListener;

    @SuppressLint("ClickableViewAccessibility")
    GoogleMap(View view) {
        this.view = view;
        density = view.getResources().getDisplayMetrics().density;
        int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        float[] down = new float[2];
        // Only taps are handled, and every event is consumed, so drags and pinches never move the
        // camera, unlike the real map's pan and zoom gestures.
        view.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                down[0] = event.getX();
                down[1] = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                    && Math.hypot(event.getX() - down[0], event.getY() - down[1]) <= slop) {
                tap(event.getX(), event.getY());
            }
            return true;
        });
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition position = positionFor(update);
        cancelAnimation();
        camera = position;
        scheduleIdle();
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 0, callback);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        CameraPosition position = positionFor(update);
        cancelAnimation();
        animationCallback = callback;
        // The camera jumps to the target when this runs, with no frames in between, unlike the
        // real map, which moves it smoothly.
        animation = () -> {
            animation = null;
            animationCallback = null;
            camera = position;
            if (callback != null) {
                callback.onFinish();
            }
            scheduleIdle();
        };
        handler.postDelayed(animation, durationMs);
    }

    public Projection getProjection() {
        return new Projection(camera, density, view.getWidth(), view.getHeight(), padding.clone());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMinZoomPreference(float minZoomPreference) {
        minZoom = Math.max(MIN_ZOOM, minZoomPreference);
        maxZoom = Math.max(maxZoom, minZoom);
    }

    public void setMaxZoomPreference(float maxZoomPreference) {
        maxZoom = Math.min(MAX_ZOOM, maxZoomPreference);
        minZoom = Math.min(minZoom, maxZoom);
    }

    public void setBuildingsEnabled(boolean enabled) {
        // Only stored; nothing is drawn, whereas the real map shows or hides 3D buildings.
        buildingsEnabled = enabled;
    }

    /**
     * Like the real map, needs a location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && view.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && view.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        // Only stored: no location dot or button appears and no location is read, unlike the real
        // map's my-location layer.
        myLocationEnabled = enabled;
    }

    /**
     * Moves the point the camera target is drawn at to the centre of the area inside the padding.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker[] marker = new Marker[1];
        marker[0] = new Marker(options, () -> markers.remove(marker[0]));
        markers.add(marker[0]);
        return marker[0];
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        // Never called here, since no info window is drawn to tap; the real map calls it when a
        // shown info window is tapped.
        onInfoWindowClickListener = listener;
    }

    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {
        // Never called here either; the real map calls it on a long press on a shown info window.
        onInfoWindowLongClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        // Never called: markers cannot be dragged here, as touches only make taps.
        onMarkerDragListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        // Never asked for views, as no info window is drawn.
        infoWindowAdapter = adapter;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /**
     * The camera that shows bounds, for CameraUpdateFactory.newLatLngBounds.
     */
    CameraPosition fit(LatLngBounds bounds, int boundsPadding) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
        }
        double west = Projection.x(bounds.southwest.longitude);
        double east = Projection.x(bounds.northeast.longitude);
        double north = Projection.y(bounds.northeast.latitude);
        double south = Projection.y(bounds.southwest.latitude);
        double width = Math.max(1, view.getWidth() - padding[0] - padding[2] - 2 * boundsPadding);
        double height = Math.max(1, view.getHeight() - padding[1] - padding[3] - 2 * boundsPadding);
        double scale = Math.min(width / (east - west), height / (south - north)) / (256 * density);
        float zoom = (float) (Math.log(scale) / Math.log(2));
        return new CameraPosition(Projection.latLng((west + east) / 2, (north + south) / 2), zoom, 0, 0);
    }

    private CameraPosition positionFor(CameraUpdate update) {
        CameraPosition position = update.move.from(this, camera);
        float zoom = Math.max(minZoom, Math.min(maxZoom, position.zoom));
        return new CameraPosition(position.target, zoom, position.tilt, position.bearing);
    }

    private void cancelAnimation() {
        if (animation != null) {
            handler.removeCallbacks(animation);
            animation = null;
            CancelableCallback callback = animationCallback;
            animationCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    private void scheduleIdle() {
        handler.removeCallbacks(idle);
        handler.post(idle);
    }

    private void onIdle() {
        if (animation == null && onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }

    /**
     * A tap hits the topmost visible marker whose square above its position holds the point;
     * unless its click listener consumes it, the map centres on it and shows its info window
     * (the real default). Elsewhere the tap hides info windows and is a map click.
     */
    private void tap(float x, float y) {
        Projection projection = getProjection();
        float size = MARKER_TOUCH_DP * density;
        Marker hit = null;
        for (Marker marker : markers) {
            Point point = projection.toScreenLocation(marker.getPosition());
            // Hits use a fixed 48 dp square above the position, not the bounds of the marker's
            // drawn icon as in the real map.
            if (marker.isVisible() && Math.abs(x - point.x) <= size / 2 && y <= point.y && y >= point.y - size
                    && (hit == null || marker.getZIndex() >= hit.getZIndex())) {
                hit = marker;
            }
        }
        if (hit != null) {
            if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(hit)) {
                animateCamera(CameraUpdateFactory.newLatLng(hit.getPosition()));
                hideInfoWindows();
                hit.showInfoWindow();
            }
        } else {
            hideInfoWindows();
            if (onMapClickListener != null) {
                onMapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
            }
        }
    }

    private void hideInfoWindows() {
        for (Marker marker : markers) {
            marker.hideInfoWindow();
        }
    }
}
