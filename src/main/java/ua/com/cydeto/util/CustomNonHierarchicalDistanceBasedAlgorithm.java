package ua.com.cydeto.util;

import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;

/**
 * The map's clustering algorithm: maps-utils' distance-based one, unchanged. Whether a group
 * is drawn as a cluster is decided by the renderer.
 */
public class CustomNonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem>
        extends NonHierarchicalDistanceBasedAlgorithm<T> {
}
