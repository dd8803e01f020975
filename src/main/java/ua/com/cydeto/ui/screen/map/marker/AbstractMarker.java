package ua.com.cydeto.ui.screen.map.marker;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A clustered map item at a fixed position, set once at construction. Subclasses give the
 * marker options it is drawn with.
 */
public abstract class AbstractMarker implements ClusterItem {
    private final LatLng position;

    protected AbstractMarker(double latitude, double longitude) {
        position = new LatLng(latitude, longitude);
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public abstract MarkerOptions getMarker();
}
