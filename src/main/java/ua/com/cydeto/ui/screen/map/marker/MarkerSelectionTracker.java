/*
 * Lets a renderer ask whether a given point marker is currently selected.
 */
package ua.com.cydeto.ui.screen.map.marker;

public interface MarkerSelectionTracker {
    boolean isMarkerSelected(PointMarker marker);
}
