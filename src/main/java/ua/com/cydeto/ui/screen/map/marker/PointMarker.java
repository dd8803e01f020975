/*
 * Wraps a car wash record as a clusterable map item, passing the record's coordinates to the base
 * class and using its address as the text for title, snippet and toString. getMarker builds
 * default marker options that OwnIconRenderer reuses for the icon of items that are not selected.
 */
package ua.com.cydeto.ui.screen.map.marker;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import ua.com.cydeto.R;
import ua.com.cydeto.data.CarWashModel;

public class PointMarker extends AbstractMarker {
    private CarWashModel model;

    public PointMarker(@NonNull CarWashModel model) {
        super(model.getLat(), model.getLng());
        this.model = model;
    }

    @Override
    public String toString() {
        return model.getAddress();
    }

    @Override
    public MarkerOptions getMarker() {
        // Builds new options on each call, with the default point icon, the record's position, and
        // its address as both title and snippet.
        return new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point))
                .position(new LatLng(model.getLat(), model.getLng()))
                .title(model.getAddress()).snippet(model.getAddress());
    }

    @Override
    public String getTitle() {
        return model.getAddress();
    }

    @Override
    public String getSnippet() {
        return model.getAddress();
    }

    public CarWashModel getModel() {
        return model;
    }

    /**
     * Replaces the record read by the getters; the coordinates were already given to the base
     * class in the constructor.
     */
    public void setModel(CarWashModel model) {
        this.model = model;
    }

    @Override
    public Float getZIndex() {
        // Returning null leaves the z-index unset for this item.
        return null;
    }
}
