/*
 * Draws car wash markers on a Google map through the clustering library, showing a selected-point
 * icon for items the tracker reports as selected and each item's own icon otherwise. Groups of two
 * or more items are drawn as a cluster, and all clusters share one color taken from the theme.
 */
package ua.com.cydeto.ui.screen.map.marker;

import android.content.Context;
import android.util.TypedValue;

import ua.com.cydeto.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

public class OwnIconRenderer extends DefaultClusterRenderer<PointMarker> {

    private MarkerSelectionTracker selectionTracker;
    private int clusterColor;

    public OwnIconRenderer(Context context, GoogleMap map, ClusterManager<PointMarker> clusterManager, MarkerSelectionTracker selectionTracker) {
        super(context, map, clusterManager);
        this.selectionTracker = selectionTracker;
        TypedValue typedValue = new TypedValue();
        // Resolves colorPrimary from the context's theme with references followed, so data holds
        // the final value rather than a resource reference.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        clusterColor = typedValue.data;
    }

    @Override
    protected void onBeforeClusterItemRendered(PointMarker item, MarkerOptions markerOptions) {
        // The tracker is consulted each time an item's marker options are prepared, and its answer
        // picks between the shared selected icon and the item's default icon.
        markerOptions.icon(selectionTracker.isMarkerSelected(item) ?
                BitmapDescriptorFactory.fromResource(ua.com.cydeto.R.drawable.ic_map_point_selected) :
                item.getMarker().getIcon());
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<PointMarker> cluster) {
        // A single item is drawn as its own marker; for example a group of 2 becomes a cluster,
        // while a group of 1 does not.
        return cluster.getSize() > 1;
    }


    @Override
    public int getColor(int clusterSize) {
        // Ignores the size, so clusters of every size get the same theme color.
        return clusterColor;
    }
}
