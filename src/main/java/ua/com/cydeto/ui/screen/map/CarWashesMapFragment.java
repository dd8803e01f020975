/*
 * Shows car washes on a clustered Google map, as a scrolling list, or as a single selected wash
 * with a detail panel. The mode is set by the view-mode LiveData of CarWashesMapViewModel. Wash
 * data comes from the activity-scoped SharedStateViewModel's filtered list. addData feeds that
 * list to the list adapter and to the cluster manager, and records the bounds that
 * showCameraPosition fits the camera to. A city search narrows the filter to a 25 km radius around
 * the chosen city. A selection starts from a marker tap in onClusterItemClick or from a list card
 * through the selectedByCard flag, and both paths end in the SELECTION branch of the view-mode
 * observer. The carWashId argument names a wash that the renderer callbacks select automatically
 * once its marker is drawn.
 */
package ua.com.cydeto.ui.screen.map;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.squareup.phrase.Phrase;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.data.CarWashModel;
import ua.com.cydeto.data.CityModel;
import ua.com.cydeto.data.LocalUser;
import ua.com.cydeto.ui.SharedStateViewModel;
import ua.com.cydeto.ui.screen.map.marker.OwnIconRenderer;
import ua.com.cydeto.ui.screen.map.marker.PointMarker;
import ua.com.cydeto.util.CollectionUtils;
import ua.com.cydeto.util.ContentUtils;
import ua.com.cydeto.util.DynamicLinksHelper;
import ua.com.cydeto.util.Formatter;
import ua.com.cydeto.util.ViewFunctions;

/**
 * The inherited mMap, clusterManager, navController and animateCamera are used throughout. The
 * camera-idle listener is implemented so that clusters are regrouped each time the camera stops
 * moving.
 */
public class CarWashesMapFragment extends MapBaseFragment<PointMarker> implements GoogleMap.OnCameraIdleListener {

    @BindView(R.id.recyclerCarWashes)
    RecyclerView recyclerCarWashes;
    @BindView(R.id.iconViewMode)
    ImageView iconViewMode;
    @BindView(R.id.search)
    AutoCompleteTextView actSearch;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.contentRoot)
    View contentRoot;
    @BindView(R.id.searchContainer)
    View searchContainer;
    @BindView(R.id.controlWhereAmI)
    View controlWhereAmI;
    @BindView(R.id.selectedCarWashLayout)
    View selectedCarWashLayout;
    @BindView(R.id.bonusCardLayout)
    View bonusCardLayout;
    @BindView(R.id.inviteCardLayout)
    View inviteCardLayout;
    @BindView(R.id.textAddress)
    TextView textAddress;
    @BindView(R.id.textInviteAddress)
    TextView textInviteAddress;
    @BindView(R.id.textDistance)
    TextView textDistance;
    @BindView(R.id.textRating)
    TextView textRating;
    @BindView(R.id.textBonusTitle)
    TextView textBonusTitle;
    @BindView(R.id.textBonusDetail)
    TextView textBonusDetail;
    @BindView(R.id.textBonusScrollView)
    NestedScrollView textBonusScrollView;
    @BindView(R.id.iconRating)
    ImageView iconRating;
    @BindView(R.id.groupNoncash)
    Group groupNoncash;
    @BindView(R.id.groupVideo)
    Group videoIconViews;
    @BindView(R.id.iconClose)
    View iconClose;
    @BindView(R.id.buttonDirections)
    View buttonDirections;
    @BindView(R.id.labelUnit)
    TextView labelUnit;
    /**
     * Both info cards are listed here so that updateInfoCardVisibility can hide them in one call
     * before it shows the one requested.
     */
    @BindViews({R.id.bonusCardLayout, R.id.inviteCardLayout})
    List<View> infoCards;

    private CarWashesMapViewModel viewModel;
    private SharedStateViewModel sharedStateViewModel;
    /**
     * Holds the city last picked from the search field, whether it came from the dropdown or from
     * typing a name and pressing search.
     */
    private CityModel lastSelectedCity;
    private FusedLocationProviderClient fusedLocationClient;

    /**
     * Read from the navigation arguments in onCreate. The renderer callbacks compare each drawn
     * item's id with it to pick the wash to auto-select.
     */
    private int carWashId;

    /**
     * Kept on the fragment instance, so when the view is recreated onViewCreated can attach it
     * again instead of observing the cities a second time.
     */
    private SearchCitiesAutoCompleteAdapter searchAdapter;

    /**
     * Area the camera fits in showCameraPosition. addData sets it only when at least one wash is
     * present, and onClusterClick replaces it with a cluster's area. While it is null, the camera
     * falls back to the default position.
     */
    private LatLngBounds bounds;
    /**
     * Stays null until addData has filled the current map. setUpMap uses null to decide between
     * subscribing to data and only moving the camera.
     */
    private List<PointMarker> markers;

    /**
     * The marker item currently drawn with the selected icon. The renderer's predicate compares
     * against it, and onClusterItemClick restores its normal icon before it moves the selection.
     */
    private PointMarker selectedCarWashMarker;
    /**
     * Set once the wash named by carWashId has been selected through onClusterItemRendered, so
     * later renders do not select it again.
     */
    private boolean nearestCarWashShown = false;
    private boolean selectedByCard = false;

    /**
     * Last known device location from locationAllowed. The SELECTION branch measures distance from
     * it, and leaves the distance blank while it is null.
     */
    private LatLng originLatLng;

    public static CarWashesMapFragment newInstance() {
        return new CarWashesMapFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This view model is scoped to the fragment, while the next one is shared through the
        // activity with other screens.
        viewModel = new ViewModelProvider(this).get(CarWashesMapViewModel.class);
        sharedStateViewModel = new ViewModelProvider(requireActivity()).get(SharedStateViewModel.class);
        // Safe Args parsing. requireArguments throws if the fragment was created without
        // arguments.
        carWashId = CarWashesMapFragmentArgs.fromBundle(requireArguments()).getCarWashId();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map_new, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The location client is created per view. Both locationAllowed and the where-am-I control
        // read the last known location through it.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext());

        // A non-null adapter means the cities were already loaded for an earlier view of this
        // fragment, so it is only reattached.
        if (searchAdapter == null) {
            loadCities();
        } else {
            actSearch.setAdapter(searchAdapter);
        }

        // Picking a city from the dropdown hides the keyboard and shows the city's name with the
        // cursor at its end. It then flies the camera to the city and filters the washes to 25,000
        // metres around it.
        actSearch.setOnItemClickListener((parent, view1, position, id) -> {
            viewModel.resetViewMode();
            InputMethodManager inputMethodManager = (InputMethodManager) requireActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(requireView().getRootView().getWindowToken(), 0);
            actSearch.clearFocus();
            lastSelectedCity = (CityModel) parent.getItemAtPosition(position);
            actSearch.setText(lastSelectedCity.getName());
            actSearch.setSelection(actSearch.getText().length());
            animateCamera(new LatLng(lastSelectedCity.getLat(),
                    lastSelectedCity.getLng()), DEFAULT_DETAILS_ZOOM);
            // The radius is in metres, so 25000.0 keeps the washes within 25 km of the city
            // centre.
            loadDataInRegion(lastSelectedCity.getLat(), lastSelectedCity.getLng(), 25000.0);
        });

        // Handles the keyboard's search key so a typed city name works without using the dropdown.
        // Other editor actions return false and keep their default handling.
        actSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.resetViewMode();
                InputMethodManager inputMethodManager = (InputMethodManager) requireActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(requireView().getRootView().getWindowToken(), 0);
                actSearch.clearFocus();

                // The comparator yields 0 only for a city whose name equals the trimmed input,
                // ignoring case, and 1 otherwise. For example, the input " lviv " gives 0 for a
                // city named "Lviv".
                CityModel foundCity = CollectionUtils.findByCompare(sharedStateViewModel.getCities().getValue(),
                        city -> !city.getName().equalsIgnoreCase(actSearch.getText().toString().trim()) ? 1 : 0);
                if (foundCity != null) {
                    lastSelectedCity = foundCity;
                    actSearch.setText(lastSelectedCity.getName());
                    actSearch.setSelection(actSearch.getText().length());
                    animateCamera(new LatLng(lastSelectedCity.getLat(),
                            lastSelectedCity.getLng()), DEFAULT_DETAILS_ZOOM);
                    loadDataInRegion(lastSelectedCity.getLat(), lastSelectedCity.getLng(), 25000.0);
                } else {
                    new MaterialAlertDialogBuilder(requireContext())
                            .setMessage(R.string.car_washes_place_not_found)
                            .setPositiveButton(R.string.button_ok, null)
                            .show();
                }

                // Returning true consumes the search action, so the IME does not handle it
                // further.
                return true;
            } else {
                return false;
            }
        });

        // hide keyboard on start
        requireView().post(() -> {
            // The post runs after layout. The null check skips the work if the bound search view
            // is gone by then.
            if (actSearch != null) {
                InputMethodManager imm = ContextCompat.getSystemService(requireContext(), InputMethodManager.class);
                imm.hideSoftInputFromWindow(requireView().getRootView().getWindowToken(), 0);
                actSearch.clearFocus();
            }
        }); // end of hide keyboard
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerCarWashes.setHasFixedSize(true);

        // Each card click first marks the selection as coming from the list and selects the wash.
        // The tapped child view's id then decides whether an info card opens, the rating screen
        // opens, or the video feed opens.
        final CarWashAdapter adapter = new CarWashAdapter()
                .withListener((carWash, id) -> {
                    // Set before setSelectedCarWash so it is already true when the view-mode
                    // observer reacts. It tells the SELECTION branch to look up the matching
                    // marker, and tells onClusterItemClick not to set the selection a second time;
                    // the SELECTION branch clears it.
                    selectedByCard = true;
                    viewModel.setSelectedCarWash(carWash);
                    // This runs for every click. An id that matches no info card, such as
                    // View.NO_ID for the card body or iconRating, leaves every info card hidden.
                    updateInfoCardVisibility(id);
                    if (id != View.NO_ID) {
                        switch (id) {
                            case R.id.iconBonus:
                            case R.id.iconInviteFriend:
                            case R.id.iconNoncash:
                                updateInfoCardVisibility(id);
                                break;
                            case R.id.iconRating:
                                navController.navigate(CarWashesMapFragmentDirections.actionShowRatingDetails(carWash.getId()));
                                break;
                            case R.id.iconVideo:
                                Uri videoUri = null;
                                // A parse failure is swallowed and leaves videoUri null, which
                                // skips the navigation below.
                                try {
                                    videoUri = Uri.parse(carWash.getVideo());
                                } catch (Exception ignored) {
                                }
                                if (videoUri != null) {
                                    navController.navigate(R.id.videoFeedFragment,
                                            new VideoFeedWebViewFragmentArgs.Builder(videoUri, carWash.getAddress())
                                                    .build().toBundle());
                                }
                                break;
                        }
                    } else {
                        updateInfoCardVisibility(View.NO_ID);
                    }
                });

        recyclerCarWashes.setAdapter(adapter);

        // Pushes the search bar's parent below the status bar by adding the status-bar height as a
        // top margin.
        Insetter.builder()
                .margin(WindowInsetsCompat.Type.statusBars(), Side.TOP)
                .applyToView((View) searchContainer.getParent());

        // Lifts the where-am-I control above the navigation bar with a bottom margin.
        Insetter.builder()
                .margin(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM)
                .applyToView(controlWhereAmI);

        controlWhereAmI.setOnClickListener(v -> moveCameraLikeDefaultMyLocationButton());

        searchContainer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Top map padding is twice the search container's bottom edge plus the content root's
            // top padding. For example, a bottom of 120 px with 24 px of padding gives 264 px.
            int topPadding = bottom * 2 + contentRoot.getPaddingTop();
            viewModel.setMapTopPadding(topPadding);
        });

        // The same bottom inset pads both the map and the list, so map controls and the last list
        // items stay clear of the navigation area.
        sharedStateViewModel.getBottomInsetNavIncluded().observe(getViewLifecycleOwner(), bottomInsets -> {
            viewModel.setMapBottomPadding(bottomInsets);
            recyclerCarWashes.setPadding(recyclerCarWashes.getPaddingLeft(),
                    recyclerCarWashes.getPaddingTop(),
                    recyclerCarWashes.getPaddingRight(),
                    bottomInsets);
        });

        viewModel.getViewMode().observe(getViewLifecycleOwner(), viewMode -> {
            // Every mode change expands the app bar and rechecks the where-am-I control, which is
            // visible only in MAP mode.
            appBarLayout.setExpanded(true);
            updateMyLocationControl();
            switch (viewMode) {
                case MAP:
                    iconViewMode.setImageResource(R.drawable.ic_list);
                    recyclerCarWashes.setVisibility(INVISIBLE);
                    buttonDirections.setVisibility(GONE);
                    iconClose.setVisibility(GONE);
                    selectedCarWashLayout.setVisibility(GONE);
                    // Leaving a selection goes through onClusterItemClick(null). That restores the
                    // old marker's icon and, unless a card started the selection, clears the
                    // selected wash.
                    if (selectedCarWashMarker != null) {
                        onClusterItemClick(null);
                    }
                    break;
                // The list mode shows the full data set stored by addData. The callback scrolls
                // back to the first item.
                case LIST:
                    ((CarWashAdapter) recyclerCarWashes.getAdapter())
                            .submitList(viewModel.getCarWashList(),
                                    () -> {
                                        if (recyclerCarWashes != null)
                                            recyclerCarWashes.scrollToPosition(0);
                                    });
                    iconViewMode.setImageResource(R.drawable.ic_geo_location);
                    recyclerCarWashes.setVisibility(VISIBLE);
                    buttonDirections.setVisibility(GONE);
                    iconClose.setVisibility(GONE);
                    selectedCarWashLayout.setVisibility(GONE);
                    break;
                case SELECTION:
                    if (selectedByCard) {
                        // Both single-item markers and cluster markers are collected, so the
                        // selected wash is found whether or not it is currently grouped.
                        List<Marker> markers = new ArrayList<>(clusterManager.getMarkerCollection().getMarkers());
                        markers.addAll(clusterManager.getClusterMarkerCollection().getMarkers());
                        for (Marker marker : markers) {
                            Cluster<PointMarker> cluster = ((OwnIconRenderer) clusterManager.getRenderer()).getCluster(marker);
                            PointMarker markerItem = ((OwnIconRenderer) clusterManager.getRenderer()).getClusterItem(marker);
                            // If the wash sits inside a cluster, onClusterClick zooms to that
                            // cluster's area. This break leaves only the inner loop, so scanning
                            // continues over the remaining markers.
                            if (cluster != null) {
                                for (PointMarker pointMarker : cluster.getItems()) {
                                    if (pointMarker.getModel().getId() == viewModel.getSelectedCarWash().getId()) {
                                        onClusterClick(cluster);
                                        break;
                                    }
                                }
                            } else if (markerItem != null) {
                                // If the wash has its own marker, onClusterItemClick highlights
                                // it. That call sees selectedByCard set, clears the flag and does
                                // not set the selection again.
                                if (markerItem.getModel().getId() == viewModel.getSelectedCarWash().getId()) {
                                    onClusterItemClick(markerItem);
                                    break;
                                }
                            }
                        }
                        // Found in a cluster (or not at all), the flag is still set; a later
                        // marker tap must set its own selection.
                        selectedByCard = false;
                    }
                    iconViewMode.setImageResource(R.drawable.ic_geo_location);
                    textAddress.setText(viewModel.getSelectedCarWash().getAddress());
                    textInviteAddress.setText(viewModel.getSelectedCarWash().getAddress());
                    textBonusTitle.setText(viewModel.getSelectedCarWash().getInfoTitle());
                    textBonusScrollView.scrollTo(0, 0);
                    textBonusDetail.setText(viewModel.getSelectedCarWash().getInfo());
                    //noinspection unchecked
                    ((CarWashAdapter) recyclerCarWashes.getAdapter()).submitList(Collections.singletonList(viewModel.getSelectedCarWash()),
                            () -> {
                                if (recyclerCarWashes != null) {
                                    recyclerCarWashes.post(() -> {
                                        // The posted actions can run after the view is destroyed,
                                        // so each one checks the bound list view first.
                                        if (recyclerCarWashes == null)
                                            return;
                                        appBarLayout.setExpanded(true, true);
                                    });
                                    recyclerCarWashes.postDelayed(() -> {
                                        if (recyclerCarWashes == null)
                                            return;
                                        ((CarWashAdapter) recyclerCarWashes.getAdapter()).submitList(Collections.emptyList());
                                        recyclerCarWashes.setVisibility(INVISIBLE);
                                        selectedCarWashLayout.setVisibility(VISIBLE);
                                    }, 500);
                                }
                            });
                    buttonDirections.setVisibility(VISIBLE);
                    iconClose.setVisibility(VISIBLE);

                    // A rating of exactly 0.0 is shown as an empty star with no number. Any other
                    // value is formatted with no star image.
                    if (viewModel.getSelectedCarWash().getRating() == 0.0) {
                        iconRating.setImageResource(R.drawable.ic_star_border);
                        textRating.setText(null);
                    } else {
                        iconRating.setImageResource(0);
                        textRating.setText(Formatter.formatCarWashRating(viewModel.getSelectedCarWash().getRating()));
                    }
                    // Only the noncash group depends on the wash. The video group is hidden in
                    // both branches.
                    if (viewModel.getSelectedCarWash().isIcwPlusActive()) {
                        videoIconViews.setVisibility(GONE);
                        groupNoncash.setVisibility(VISIBLE);
                    } else {
                        groupNoncash.setVisibility(GONE);
                        videoIconViews.setVisibility(GONE);

                    }

                    //Distance
                    float[] results = new float[1];
                    if (originLatLng != null) {
                        // distanceBetween writes the distance in metres into results[0]. For
                        // example, a wash 2,500 m away is passed as 2500 to the km formatter, with
                        // the km unit label shown beside it.
                        Location.distanceBetween(originLatLng.latitude, originLatLng.longitude,
                                viewModel.getSelectedCarWash().getLat(), viewModel.getSelectedCarWash().getLng(), results);
                        textDistance.setText(Formatter.formatMetersToKmNoUnit(results[0]));
                        labelUnit.setText(R.string.car_washes_unit_km);
                    } else {
                        textDistance.setText(null);
                        labelUnit.setText(null);
                    }

                    break;
            }
        });

        // Each invite link this LiveData delivers, after onInviteClick asks the helper to create
        // one, is wrapped in the invite text and offered through a share chooser.
        DynamicLinksHelper.getInstance().getFirebaseDynamicLink().observe(getViewLifecycleOwner(), uri -> {
            CharSequence shareText = Phrase.from(getResources(), R.string.text_invite_friend)
                    .put("invite_link", uri.toString())
                    .format();

            String address = "";
            if (viewModel.getSelectedCarWash() != null
                    && viewModel.getSelectedCarWash().getAddress() != null)
                address = viewModel.getSelectedCarWash().getAddress().trim();

            // A non-blank address of the selected wash becomes the first line. For example, "Main
            // St 1" gives "Main St 1" followed by a newline and then the invite text.
            if (address.length() > 0) {
                shareText = address + "\n" + shareText.toString();
            } else {
                shareText = shareText.toString();
            }

            Intent mailIntent = new Intent(android.content.Intent.ACTION_SEND);
            mailIntent.setType("text/plain");
            mailIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);

            // A failure to start the chooser is swallowed, so the tap then has no visible effect.
            try {
                requireContext().startActivity(Intent.createChooser(mailIntent, getString(R.string.car_washes_button_invite_friend)));
            } catch (Exception ignored) {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only warns with a toast; loading still goes ahead without a connection.
        if (!IcwApp.isNetworkAvailable(requireContext())) {
            Toast.makeText(requireContext(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected ClusterRenderer<PointMarker> onSetRenderer(ClusterManager<PointMarker> clusterManager) {
        // The predicate is true only for the marker equal to selectedCarWashMarker, which tells
        // the renderer which item counts as selected.
        return new OwnIconRenderer(requireContext(), mMap, clusterManager, marker -> marker.equals(selectedCarWashMarker)) {
            @Override
            protected void onClusterRendered(Cluster<PointMarker> cluster, Marker marker) {
                // When a cluster holding the wash named by carWashId is drawn, a zoom into that
                // cluster is scheduled 1 s later. The flag is not set here, so each such render
                // schedules another zoom until the wash is drawn on its own.
                if (getView() != null && !nearestCarWashShown) {
                    for (PointMarker pointMarker : cluster.getItems()) {
                        if (pointMarker.getModel().getId() == carWashId) {
                            getView().postDelayed(() -> {
                                // The delay can outlast the view, so the callback is dropped once
                                // the view is gone.
                                if (getView() == null) return;
                                CarWashesMapFragment.this.onClusterClick(cluster);
                            }, 1000);
                        }
                    }
                }
            }

            @Override
            protected void onClusterItemRendered(PointMarker clusterItem, Marker marker) {
                // The first time the wash named by carWashId is drawn as a single marker, it is
                // selected and the flag is set, which stops all later auto-selection.
                if (getView() != null && !nearestCarWashShown) {
                    if (clusterItem.getModel().getId() == carWashId) {
                        CarWashesMapFragment.this.onClusterItemClick(clusterItem);
                        nearestCarWashShown = true;
                    }
                }
            }
        };
    }

    @Override
    protected void setUpMap() {
        super.setUpMap();

        setUpLocation();
        // Regrouping on every camera stop keeps the clusters matched to the current zoom.
        mMap.setOnCameraIdleListener(this);

        // A null list means this map has no markers yet, so data is subscribed. Otherwise the
        // existing markers are kept and only the camera is positioned.
        if (markers == null) {
            loadData();
        } else {
            showCameraPosition();
        }

        // Old observers are removed first so repeated setUpMap calls do not stack padding
        // observers. In the pair, first is the top padding and second is the bottom padding.
        viewModel.getMapPadding().removeObservers(getViewLifecycleOwner());
        viewModel.getMapPadding().observe(getViewLifecycleOwner(),
                topBottom -> mMap.setPadding(0, topBottom.first, 0, topBottom.second));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map and its markers belong to this view; the next view gets a new map, which
        // onResume sets up and fills again.
        mMap = null;
        markers = null;
    }

    @Override
    protected void locationAllowed() {
        // Runs only after location access is granted. It enables the built-in location button and
        // dot, and reads the last known position for distances.
        mMap.getUiSettings().setMyLocationButtonEnabled(true);

        updateMyLocationControl();

        mMap.setMyLocationEnabled(true);

        fusedLocationClient.getLastLocation().addOnCompleteListener(task -> {
            // A failed task or a null result leaves originLatLng as it was, so distances stay
            // hidden until a position is known.
            if (task.isSuccessful()) {
                if (task.getResult() != null)
                    originLatLng = new LatLng(task.getResult().getLatitude(), task.getResult().getLongitude());
            }
        });
    }

    private void updateMyLocationControl() {
        // Requires MAP mode and either fine or coarse location permission. INVISIBLE rather than
        // GONE keeps the control's space in the layout.
        boolean visible = viewModel.getViewMode().getValue() == CarWashesMapViewModel.ViewMode.MAP
                && (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED);

        controlWhereAmI.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    private void loadData() {
        // Removing observers before observing means a repeated call does not add a second
        // subscriber. Each emission replaces the markers and refits the camera.
        sharedStateViewModel.getFilteredCarWashes().removeObservers(getViewLifecycleOwner());
        sharedStateViewModel.getFilteredCarWashes().observe(getViewLifecycleOwner(), carWashes -> {
            CarWashesMapFragment.this.addData(carWashes);
            CarWashesMapFragment.this.showCameraPosition();
        });
    }

    private void loadDataInRegion(double latitude, double longitude, double radiusMeters) {
        // Subscribes first if nothing is observing, so the filtered result produced by setFilter
        // reaches the map.
        if (!sharedStateViewModel.getFilteredCarWashes().hasActiveObservers())
            loadData();

        sharedStateViewModel.setFilter(latitude, longitude, radiusMeters);
    }

    private void loadCities() {
        // An anonymous observer is used so it can remove itself with this once the first non-empty
        // city list arrives. Null or empty values keep it waiting.
        sharedStateViewModel.getCities().observe(getViewLifecycleOwner(), new Observer<List<CityModel>>() {
            @Override
            public void onChanged(List<CityModel> cityModels) {
                if (cityModels != null && !cityModels.isEmpty()) {
                    sharedStateViewModel.getCities().removeObserver(this);
                    searchAdapter = new SearchCitiesAutoCompleteAdapter(getContext());
                    searchAdapter.setData(cityModels);
                    actSearch.setAdapter(searchAdapter);
                }
            }
        });
    }

    private void addData(List<CarWashModel> carWashModels) {
        // The list is stored for LIST mode, and the selection marker is dropped because every
        // marker is rebuilt below.
        viewModel.setCarWashList(carWashModels);

        selectedCarWashMarker = null;
        ((CarWashAdapter) recyclerCarWashes.getAdapter()).submitList(carWashModels);

        // Without a cluster manager only the list is updated. markers then stays unchanged and the
        // bounds keep their previous value.
        if (clusterManager == null)
            return;

        clusterManager.clearItems();
        markers = new ArrayList<>();
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < carWashModels.size(); i++) {
            PointMarker pointMarker = new PointMarker(carWashModels.get(i));
            markers.add(pointMarker);
            builder.include(pointMarker.getPosition());
        }
        clusterManager.addItems(markers);
        // LatLngBounds.Builder.build throws when no point was included. With an empty list, the
        // old bounds stay in place and the camera returns to them.
        if (markers.size() > 0) {
            bounds = builder.build();
        }
    }

    private void showCameraPosition() {
        if (bounds != null) {

            try {
                // The padding is twice the map_bounds_offset dimension. newLatLngBounds throws if
                // the map has no size yet; that exception is swallowed and the camera stays where
                // it is.
                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,
                        getResources().getDimensionPixelOffset(R.dimen.map_bounds_offset) * 2));
            } catch (Exception ignored) {
            }

        } else {
            // With no bounds yet, the camera shows DEFAULT_POSITION at DEFAULT_ZOOM.
            animateCamera(DEFAULT_POSITION, DEFAULT_ZOOM);
        }
    }

    @Override
    public boolean onClusterClick(Cluster<PointMarker> cluster) {
        // The cluster's area replaces the fragment's bounds, so later calls to showCameraPosition
        // also fit this cluster rather than the whole data set.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (PointMarker marker : cluster.getItems()) {
            builder.include(new LatLng(marker.getModel().getLat(), marker.getModel().getLng()));
        }
        bounds = builder.build();

        showCameraPosition();

        // Returning true stops the map's default handling of the tap.
        return true;
    }

    @Override
    public boolean onClusterItemClick(final PointMarker markerItem) {
        // The previous selection gets its normal icon back only if it still has its own marker. A
        // wash that is now clustered has none, and getMarker returns null.
        OwnIconRenderer ownIconRenderer = ((OwnIconRenderer) clusterManager.getRenderer());
        if (selectedCarWashMarker != null && ownIconRenderer.getMarker(selectedCarWashMarker) != null) {
            ownIconRenderer
                    .getMarker(selectedCarWashMarker)
                    .setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point));
        }

        selectedCarWashMarker = markerItem;

        if (markerItem != null) {
            ownIconRenderer
                    .getMarker(markerItem)
                    .setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point_selected));

            // Opening a new selection closes any info card left open.
            updateInfoCardVisibility(View.NO_ID);

            // The camera first zooms to level 15 on the wash, then shifts in onFinish so the
            // marker sits below the centre and is not hidden by the panel.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom( new LatLng(markerItem.getModel().getLat(),
                    markerItem.getModel().getLng()), 15f),
                    new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            if (getView() == null) {
                                return;
                            }

                            Projection projection = mMap.getProjection();
                            LatLng leftTop = projection.fromScreenLocation(new Point(0, 0));
                            LatLng bottomRight = projection.fromScreenLocation(new Point(requireView().getWidth(), requireView().getHeight()));
                            double latPerScreenHeight = bottomRight.latitude - leftTop.latitude;
                            // The offset is one sixth of the screen's latitude span, negated. With
                            // north up, a span of -0.012 degrees gives +0.002, which moves the
                            // centre north so the marker sits one sixth of the height below it.
                            double latOffset = -requireView().getHeight() / 6d * latPerScreenHeight / requireView().getHeight();
                            LatLng newCenter = new LatLng(markerItem.getModel().getLat() + latOffset, markerItem.getModel().getLng());
                            mMap.animateCamera(CameraUpdateFactory.newLatLng(newCenter));
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }

        // When a card started the selection, the view model already holds it, so the flag is only
        // cleared. A marker tap or a null clear sets the selection here.
        if (!selectedByCard) {
            viewModel.setSelectedCarWash(markerItem != null ? markerItem.getModel() : null);
        } else {
            selectedByCard = false;
        }

        return true;
    }

    @Override
    protected boolean enableClustering() {
        return true;
    }

    @Override
    public void onCameraIdle() {
        // clusterManager must already exist when the camera first goes idle, since this call is
        // made without a check.
        clusterManager.cluster();
    }

    @OnClick({R.id.buttonSelection, R.id.iconViewMode})
    void onViewModeClick() {
        viewModel.toggleViewMode();
    }

    @OnClick({R.id.bonusCardLayout, R.id.inviteCardLayout, R.id.carWashCardLayout})
    void onInfoCardClick() {
        // Intentionally empty: consumes clicks on these views
    }

    @Override
    public void onMapClick(LatLng point) {
        // Tapping empty map clears the selection in the same way as leaving SELECTION mode.
        onClusterItemClick(null);
    }

    @OnClick(R.id.buttonDirections)
    void onDirectionsClick() {
        CarWashModel selectedCarWash = viewModel.getSelectedCarWash();
        if (selectedCarWash == null) {
            return;
        }

        // Locale.US keeps a dot as the decimal separator. For example, 50.45 and 30.52 become
        // "google.navigation:q=50.450000,30.520000".
        Uri gmmIntentUri = Uri.parse(String.format(Locale.US, "google.navigation:q=%.6f,%.6f",
                selectedCarWash.getLat(), selectedCarWash.getLng()));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Limiting the intent to the Google Maps package means the store page is opened instead
        // when that app cannot resolve it.
        mapIntent.setPackage("com.google.android.apps.maps");

        if (mapIntent.resolveActivity(requireContext().getPackageManager()) != null) {
            startActivity(mapIntent);
        } else {
            ContentUtils.viewPlayStorePageForPackage(requireContext(), mapIntent.getPackage());
        }
    }

    private void updateInfoCardVisibility(int cardIdToShow) {
        // Records whether the bonus card was showing, so the app bar can be re-expanded when that
        // card closes.
        boolean selectedVisibleBefore = bonusCardLayout.getVisibility() == VISIBLE;
        // Every call hides both cards first. An id that matches no case, such as a close button,
        // View.NO_ID or iconRating, leaves them all hidden.
        ViewCollections.set(infoCards, ViewFunctions.VISIBILITY_SETTER, GONE);
        CarWashModel model;
        switch (cardIdToShow) {
            // With no selected wash, the bonus card stays hidden.
            case R.id.iconBonus:
                model = viewModel.getSelectedCarWash();
                if (model != null) {
                    textBonusTitle.setText(model.getInfoTitle());
                    textBonusScrollView.scrollTo(0, 0);
                    textBonusDetail.setText(model.getInfo());
                    bonusCardLayout.setVisibility(VISIBLE);
                }
                break;
            case R.id.iconInviteFriend:
                inviteCardLayout.setVisibility(VISIBLE);
                break;
            // The noncash card reuses the bonus card's views with fixed payment text.
            case R.id.iconNoncash:
                textBonusTitle.setText(R.string.carwash_payment_info_title);
                textBonusScrollView.scrollTo(0, 0);
                textBonusDetail.setText(R.string.carwash_payment_info_details);
                bonusCardLayout.setVisibility(VISIBLE);
                break;
        }
        boolean selectedVisibleAfter = bonusCardLayout.getVisibility() == VISIBLE;

        if (selectedVisibleBefore && !selectedVisibleAfter) {
            appBarLayout.setExpanded(true);
        }
    }

    @OnClick({R.id.iconClose, R.id.buttonBack, R.id.buttonOkNoncash, R.id.buttonOkBonus, R.id.buttonOkInvite})
    void onInfoCardCloseClick(View view) {
        // None of these button ids matches a case in updateInfoCardVisibility, so every info card
        // closes.
        updateInfoCardVisibility(view.getId());
    }

    @OnClick(R.id.buttonInvite)
    void onInviteClick() {
        // Waits for a non-null stored user, then stops observing, so the invite is requested once
        // per tap.
        LiveData<LocalUser> userLiveData = IcwApp.database().localUserDao().getLocalUser();
        userLiveData.observe(getViewLifecycleOwner(), localUser -> {
            if (localUser == null) {
                return;
            }

            userLiveData.removeObservers(getViewLifecycleOwner());

            // The value -1 marks a missing or non-numeric code, which skips the request. For
            // example, the code "12345" is passed as 12345.
            int inviteCode = -1;
            if (localUser.getInviteCode() != null) {
                try {
                    inviteCode = Integer.parseInt(localUser.getInviteCode());
                } catch (NumberFormatException ignored) {
                }
            }
            if (inviteCode != -1) {
                DynamicLinksHelper.getInstance().createInviteDynamicLink(inviteCode);
            }
        });
    }

    @OnClick({R.id.iconRating, R.id.iconVideo})
    void onInfoCardButtonClick(View view) {
        int id = view.getId();
        // Both ids fall outside the card cases, so any open info card closes before the
        // navigation.
        updateInfoCardVisibility(id);

        if (viewModel.getSelectedCarWash() == null) {
            return;
        }

        switch (id) {
            case R.id.iconRating:
                navController.navigate(CarWashesMapFragmentDirections.actionShowRatingDetails(viewModel.getSelectedCarWash().getId()));
                break;
            case R.id.iconVideo:
                Uri videoUri = null;
                try {
                    videoUri = Uri.parse(viewModel.getSelectedCarWash().getVideo());
                } catch (Exception ignored) {
                }
                if (videoUri != null) {
                    navController.navigate(R.id.videoFeedFragment,
                            new VideoFeedWebViewFragmentArgs.Builder(videoUri, viewModel.getSelectedCarWash().getAddress())
                                    .build().toBundle());
                }
                break;
        }
    }

    private void navigateToSelection() {
        // Performs the same marker search as the SELECTION branch, but leaves selectedByCard as it
        // was.
        if (selectedByCard) {
            List<Marker> markers = new ArrayList<>(clusterManager.getMarkerCollection().getMarkers());
            markers.addAll(clusterManager.getClusterMarkerCollection().getMarkers());
            for (Marker marker : markers) {
                Cluster<PointMarker> cluster = ((OwnIconRenderer) clusterManager.getRenderer()).getCluster(marker);
                PointMarker markerItem = ((OwnIconRenderer) clusterManager.getRenderer()).getClusterItem(marker);
                if (cluster != null) {
                    for (PointMarker pointMarker : cluster.getItems()) {
                        if (pointMarker.getModel().getId() == viewModel.getSelectedCarWash().getId()) {
                            onClusterClick(cluster);
                            break;
                        }
                    }
                } else if (markerItem != null) {
                    if (markerItem.getModel().getId() == viewModel.getSelectedCarWash().getId()) {
                        onClusterItemClick(markerItem);
                        break;
                    }
                }
            }
        }
    }

    private void moveCameraLikeDefaultMyLocationButton() {
        // getLastLocation can throw SecurityException without location permission. The exception
        // is caught, so the tap then does nothing.
        try {
            if (mMap == null)
                return;

            fusedLocationClient.getLastLocation().addOnSuccessListener(location -> {
                // The map may be gone when the result arrives, and the location is null when no
                // position is known. In both cases the camera is left alone.
                if (mMap != null && location != null) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    CameraPosition cameraPosition = mMap.getCameraPosition();
                    float minZoom = 15f;
                    // Zoom is raised to at least 15 but never lowered. For example, 12 becomes 15
                    // while 17 stays 17, and bearing and tilt are kept.
                    float zoom = cameraPosition.zoom < minZoom ? minZoom : cameraPosition.zoom;
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                            new CameraPosition.Builder()
                                    .target(latLng)
                                    .zoom(zoom)
                                    .bearing(cameraPosition.bearing)
                                    .tilt(cameraPosition.tilt)
                                    .build());

                    mMap.animateCamera(cameraUpdate, 350, null);
                }
            });
        } catch (SecurityException ignored) {
        }
    }

}
