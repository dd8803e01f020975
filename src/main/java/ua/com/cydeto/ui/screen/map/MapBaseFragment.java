/*
 * Base for map fragments. On resume it obtains the GoogleMap once and sets its camera, zoom limits
 * and controls. When a subclass opts in through enableClustering, it routes marker clicks, info
 * window clicks and camera idle events through a ClusterManager. It also runs the location
 * permission flow and reports the outcome through the locationAllowed and locationDisallowed
 * hooks. mMap stays null until setup, so the camera helpers need it set first.
 */
package ua.com.cydeto.ui.screen.map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.PreCachingAlgorithmDecorator;
import com.google.maps.android.clustering.view.ClusterRenderer;

import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.ui.screen.map.marker.AbstractMarker;
import ua.com.cydeto.util.CustomNonHierarchicalDistanceBasedAlgorithm;

public abstract class MapBaseFragment<T extends AbstractMarker> extends BaseFragment implements
    ClusterManager.OnClusterClickListener<T>,
    ClusterManager.OnClusterInfoWindowClickListener<T>,
    ClusterManager.OnClusterItemInfoWindowClickListener<T>,
    GoogleMap.OnInfoWindowClickListener,
    ClusterManager.OnClusterItemClickListener<T>,
    GoogleMap.OnMapClickListener {

  /**
   * Camera target applied by setUpMap before any subclass moves the camera.
   */
  public static final LatLng DEFAULT_POSITION = new LatLng(48.7399711, 32.9123575);

  /**
   * These are Google Maps zoom levels. MIN_ZOOM and MAX_ZOOM limit how far the user can zoom out
   * and in.
   */
  protected static final int DEFAULT_ZOOM = 6;
  protected static final int MAX_ZOOM = 18;
  protected static final int MIN_ZOOM = 4;
  protected static final int DEFAULT_DETAILS_ZOOM = 15;

  protected GoogleMap mMap;
  /**
   * Last camera position at which clustering ran; it is null until the first camera idle, which
   * forces the first cluster pass.
   */
  protected CameraPosition mPreviousCameraPosition = null;
  protected ClusterManager<T> clusterManager;

  /**
   * Request code matched in onRequestPermissionsResult to pick out this location request.
   */
  protected static final int REQUEST_LOCATION_PERMISSION = 123;

  @Override
  public void onResume() {
    super.onResume();
    setUpMapIfNeeded();
  }

  /**
   * Runs on every onResume, but a map is requested only while mMap is still null. The map is kept
   * and set up only if the fragment is still at least RESUMED when the callback arrives; otherwise
   * the next onResume requests it again.
   */
  protected void setUpMapIfNeeded() {
    if (mMap == null) {
      ((SupportMapFragment) getChildFragmentManager()
          .findFragmentById(R.id.map))
          .getMapAsync(mMap -> {
            // The lambda parameter shadows the field, so this checks the map just delivered, and
            // this.mMap stores it.
            if (mMap != null
                && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
              this.mMap = mMap;
              setUpMap();
            }
          });
    }
  }

  protected void setUpMap() {
    // DEFAULT_ZOOM 6 lies within the range of 4 to 18 that MIN_ZOOM and MAX_ZOOM set just below.
    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(DEFAULT_POSITION, DEFAULT_ZOOM));
    mMap.setBuildingsEnabled(true);
    mMap.setMaxZoomPreference(MAX_ZOOM);
    mMap.setMinZoomPreference(MIN_ZOOM);
    mMap.getUiSettings().setZoomControlsEnabled(false);
    mMap.getUiSettings().setCompassEnabled(true);
    mMap.getUiSettings().setMapToolbarEnabled(false);
    mMap.getUiSettings().setMyLocationButtonEnabled(false);

    // With the default of false, clusterManager stays null and none of the listeners below are
    // registered, so onInfoWindowClick is reached only when clustering is on.
    if (enableClustering()) {
      clusterManager = new ClusterManager<>(requireContext(), mMap);
      clusterManager.setAlgorithm(
          new PreCachingAlgorithmDecorator<>(new CustomNonHierarchicalDistanceBasedAlgorithm<>()));
      // onSetRenderer is called once, here, before any listener is attached; a subclass that
      // enables clustering supplies its renderer through it.
      clusterManager.setRenderer(onSetRenderer(clusterManager));
      clusterManager.setOnClusterClickListener(this);
      clusterManager.setOnClusterInfoWindowClickListener(this);
      clusterManager.setOnClusterItemInfoWindowClickListener(this);
      clusterManager.setOnClusterItemClickListener(this);

      // Marker clicks go to the ClusterManager, which turns them into the cluster and item click
      // callbacks registered above.
      mMap.setOnMarkerClickListener(clusterManager);
      mMap.setOnInfoWindowClickListener(this);
      mMap.setOnCameraIdleListener(() -> {
        try {
          // Re-cluster only when the zoom level has changed
          CameraPosition cameraPosition = mMap.getCameraPosition();
          // Zoom is compared exactly as a float: panning at zoom 6 keeps the old clusters, while
          // any zoom change, say 6 to 6.5, triggers a new pass.
          if (null == mPreviousCameraPosition || mPreviousCameraPosition.zoom != cameraPosition.zoom) {
            mPreviousCameraPosition = mMap.getCameraPosition();
            clusterManager.cluster();
          }
        } catch (Exception e) {
        }
      });
      mMap.setOnMapClickListener(this);

    }


  }

  @Override
  public boolean onClusterClick(Cluster<T> cluster) {
    // Returning false leaves the click unconsumed, so the map's default marker handling still
    // runs.
    return false;
  }

  @Override
  public void onClusterInfoWindowClick(Cluster<T> cluster) {
  }


  @Override
  public boolean onClusterItemClick(T markerItem) {
    return false;
  }

  @Override
  public void onClusterItemInfoWindowClick(T markerItem) {
  }

  @Override
  public void onInfoWindowClick(Marker marker) {
    clusterManager.onInfoWindowClick(marker);
  }

  @Override
  public void onMapClick(LatLng latLng) {
  }

  protected boolean enableClustering() {
    return false;
  }

  protected void setUpLocation() {
    // Either fine or coarse permission counts as granted; the request path runs only when both are
    // missing.
    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

      // A rationale flag means the user has refused before, so this shows a toast and reports
      // refusal without asking again; otherwise only fine location is requested.
      if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
        Toast.makeText(requireContext(), R.string.error_permission_location_deny, Toast.LENGTH_LONG).show();
        locationDisallowed();
      } else {
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
      }
    } else {
      locationAllowed();
    }
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    if (requestCode == REQUEST_LOCATION_PERMISSION) {
      // Re-reads the permissions instead of grantResults, so an empty result array ends in
      // locationDisallowed unless one permission is already held.
      if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
          != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
          != PackageManager.PERMISSION_GRANTED) {
        locationDisallowed();
      } else {
        locationAllowed();
      }
    }
  }

  protected void locationAllowed() {
  }

  protected void locationDisallowed() {
  }

  /**
   * Zooms to DEFAULT_DETAILS_ZOOM 15 and needs mMap to have been set up.
   */
  protected void animateCamera(LatLng location) {
    CameraPosition cameraPosition = new CameraPosition
        .Builder()
        .target(location)
        .zoom(DEFAULT_DETAILS_ZOOM)
        .build();
    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
  }

  protected void animateCamera(LatLng location, float zoom) {
    CameraPosition cameraPosition = new CameraPosition
        .Builder()
        .target(location)
        .zoom(zoom)
        .build();
    try {
      mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    } catch (Exception e) {
    }
  }

  /**
   * By default supplies no renderer; setUpMap calls it only when clustering is enabled.
   */
  protected ClusterRenderer<T> onSetRenderer(ClusterManager<T> clusterManager) {
    return null;
  }
}
