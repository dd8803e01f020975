/*
 * Tests the car-wash map screen of UserActivity end to end under Robolectric, against the stub
 * server started once per class. Each test signs in through openMap, which opens the screen either
 * from the tab or through Home's nearest-wash action with an id. openMap then waits until the
 * cluster manager holds items and has drawn cluster markers. Taps are real touch events sent to
 * the map fragment's view at each marker's projected screen point, so clusters and markers are hit
 * the way a finger would hit them. Assertions read the view model's selection, the cluster
 * algorithm's items and the visible texts, and close tears the activity down after every test.
 */
package ua.com.cydeto.ui.screen.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import ua.com.cydeto.R;
import ua.com.cydeto.TestHost;
import ua.com.cydeto.ui.UserActivity;
import ua.com.cydeto.ui.screen.home.HomeFragmentDirections;
import ua.com.cydeto.ui.screen.map.marker.OwnIconRenderer;
import ua.com.cydeto.ui.screen.map.marker.PointMarker;

/**
 * The Carwashes tab: clustered map, selection, preselection, city search, list and info cards.
 * A typical phone screen, so that a tapped cluster can open up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CarWashesMapTest {

    /**
     * JUnit makes a new instance for each test, so these four fields are filled afresh by openMap,
     * or by mapReadyAfterLeavingIsSetUpOnReturn, which repeats its first steps by hand.
     */
    private ActivityController<UserActivity> controller;
    private UserActivity activity;
    private CarWashesMapFragment map;
    private CarWashesMapViewModel viewModel;

    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    /**
     * Ends the activity, so that its screens stop observing app-wide state (the invite link) that
     * the next test shares.
     */
    @After
    public void close() {
        // Lets pending main-loop work run before teardown, so it does not run against a paused or
        // destroyed activity.
        TestHost.settle(50);
        controller.pause().stop().destroy();
    }

    /** Signs in and opens the map as the Carwashes tab, or as Home's nearest-wash link with an id. */
    private void openMap(int carWashId) throws Exception {
        TestHost.signIn();
        // setup() takes the activity through create, start and resume, so its views exist before
        // the clicks below.
        controller = Robolectric.buildActivity(UserActivity.class).setup();
        activity = controller.get();
        // Gives the start screen time to settle before the tab or the navigation action is used.
        TestHost.settle(200);
        // An id of 0 means no preselection; any other id goes through the Home action that carries
        // it.
        if (carWashId == 0) {
            activity.findViewById(R.id.destinationCarwashes).performClick();
        } else {
            Navigation.findNavController(activity, R.id.navHostFragment)
                    .navigate(HomeFragmentDirections.actionHomeToNearestCarWash().setCarWashId(carWashId));
        }
        TestHost.waitUntil(() -> TestHost.current(activity) instanceof CarWashesMapFragment);
        map = (CarWashesMapFragment) TestHost.current(activity);
        // The fragment is the owner here, so this returns the fragment-scoped instance whose
        // selection and view mode the tests read.
        viewModel = new ViewModelProvider(map).get(CarWashesMapViewModel.class);
        // Items can be loaded before the renderer has drawn anything, so the wait also requires at
        // least one cluster marker on the map.
        until(() -> map.clusterManager != null && !map.clusterManager.getAlgorithm().getItems().isEmpty()
                && !map.clusterManager.getClusterMarkerCollection().getMarkers().isEmpty());
    }

    /**
     * Like TestHost.waitUntil, but lets delayed main-thread work (animations, posts) run too, at
     * least once, so that the next click is not taken for a double click.
     */
    private static void until(BooleanSupplier condition) {
        // Twenty-second deadline; once it has passed, the assertion fails the test with a timeout
        // message.
        long end = System.currentTimeMillis() + 20000;
        do {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // The do-while settles at least once even when the condition already holds, so posted
            // and delayed work gets a chance to run.
            TestHost.settle(50);
        } while (!condition.getAsBoolean());
    }

    private OwnIconRenderer renderer() {
        // The renderer maps drawn markers back to their clusters and items, which clusterOf and
        // markerOf rely on.
        return (OwnIconRenderer) map.clusterManager.getRenderer();
    }

    /** A tap on the map's view just above the marker's point, where its pin is drawn. */
    private void tap(Marker marker) {
        // The projection turns the marker's latitude and longitude into pixels on the current map
        // view.
        tap(map.mMap.getProjection().toScreenLocation(marker.getPosition()));
    }

    private void tap(Point point) {
        View view = map.getChildFragmentManager().findFragmentById(R.id.map).requireView();
        long time = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart at the same point form a single tap, sent 10 px above
        // the anchor point where the pin is drawn.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x, point.y - 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, point.x, point.y - 10, 0));
    }

    /**
     * Returns the first cluster marker whose cluster has exactly this many items, or null if there
     * is none; the tests use 3 for the Kyiv cluster.
     */
    private Marker clusterOf(int size) {
        for (Marker marker : map.clusterManager.getClusterMarkerCollection().getMarkers()) {
            if (renderer().getCluster(marker).getSize() == size) return marker;
        }
        return null;
    }

    /**
     * Only markers drawn singly are in this collection, so this returns null for a wash that is
     * still inside a cluster.
     */
    private Marker markerOf(int carWashId) {
        for (Marker marker : map.clusterManager.getMarkerCollection().getMarkers()) {
            if (renderer().getClusterItem(marker).getModel().getId() == carWashId) return marker;
        }
        return null;
    }

    private Set<Integer> itemIds() {
        // A sorted set makes a failed comparison print the ids in order; equality with Set.of does
        // not depend on order.
        Set<Integer> ids = new TreeSet<>();
        for (PointMarker item : map.clusterManager.getAlgorithm().getItems()) ids.add(item.getModel().getId());
        return ids;
    }

    /** Switches the map to its list of washes (from the map mode). */
    private RecyclerView openList() {
        // The same icon toggles between map and list; the wait ends only when the list is visible
        // with five rows bound.
        map.requireView().findViewById(R.id.iconViewMode).performClick();
        RecyclerView list = map.requireView().findViewById(R.id.recyclerCarWashes);
        until(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 5);
        return list;
    }

    private String shown(int id) {
        return ((TextView) map.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void clusterTapZoomsIntoItsWashes() throws Exception {
        openMap(0);
        // Wash 6 has no location, so it is left off the map.
        assertEquals(Set.of(1, 2, 3, 4, 5), itemIds());
        // Five items make two cluster markers: the three Kyiv washes and the two washes the Lviv
        // search later keeps.
        assertEquals(2, map.clusterManager.getClusterMarkerCollection().getMarkers().size());
        TestHost.screenshot(activity, new File("target/screens/map.png"));

        float zoom = map.mMap.getCameraPosition().zoom;
        tap(clusterOf(3));
        until(() -> markerOf(1) != null && markerOf(2) != null && markerOf(3) != null);
        // Opening the cluster must zoom in by more than three levels, not just pan the camera.
        assertTrue(map.mMap.getCameraPosition().zoom > zoom + 3);
        assertNull(viewModel.getSelectedCarWash());
    }

    @Test
    public void selectedWashShowsAddressRatingAndDistance() throws Exception {
        // Location permission and a last known position near central Kyiv let the card compute a
        // distance to wash 1, 0.6 km.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.45);
        here.setLongitude(30.52);
        here.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        openMap(0);
        tap(clusterOf(3));
        until(() -> markerOf(1) != null);

        tap(markerOf(1));
        View card = map.requireView().findViewById(R.id.selectedCarWashLayout);
        until(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("Kyiv, Khreshchatyk St, 22", shown(R.id.textAddress));
        assertEquals("4.6", shown(R.id.textRating));
        assertEquals("0.6", shown(R.id.textDistance));
        assertEquals("km", shown(R.id.labelUnit));
        assertEquals(View.VISIBLE, map.requireView().findViewById(R.id.buttonDirections).getVisibility());
        TestHost.screenshot(activity, new File("target/screens/map-selection.png"));

        // A tap on empty map closes the card.
        tap(new Point(100, 1000));
        // Closing the card must also clear the selection in the view model.
        until(() -> card.getVisibility() == View.GONE);
        assertNull(viewModel.getSelectedCarWash());
    }

    @Test
    public void preselectedWashOpensWithDirections() throws Exception {
        // Id 4 arrives through the Home action, so the card opens without any tap.
        openMap(4);
        View card = map.requireView().findViewById(R.id.selectedCarWashLayout);
        until(() -> card.getVisibility() == View.VISIBLE);
        assertEquals(4, viewModel.getSelectedCarWash().getId());
        assertEquals("Lviv, Horodotska St, 120", shown(R.id.textAddress));
        assertEquals("4.9", shown(R.id.textRating));
        // No location permission: no distance.
        assertEquals("", shown(R.id.textDistance));

        // Without a maps app, directions open the store page of one.
        map.requireView().findViewById(R.id.buttonDirections).performClick();
        // Other activities may have been started first, so started intents are drained until the
        // first ACTION_VIEW.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && !Intent.ACTION_VIEW.equals(intent.getAction())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(intent);
        // The intent's data string doubles as the failure message, so a wrong link shows up in the
        // report.
        assertTrue(intent.getDataString(), intent.getDataString().contains("id=com.google.android.apps.maps"));
    }

    @Test
    public void citySearchKeepsWashesWithin25Km() throws Exception {
        openMap(0);
        AutoCompleteTextView search = map.requireView().findViewById(R.id.search);
        until(() -> search.getAdapter() != null);

        // A suggestion picked from the list.
        search.setText("lv");
        // The short prefix must narrow the suggestions to exactly one city before the dropdown is
        // opened.
        until(() -> search.getAdapter().getCount() == 1);
        search.showDropDown();
        TestHost.settle(100);
        // The popup is a private field of AutoCompleteTextView, read through reflection so that
        // its first row can be clicked as a user would.
        ReflectionHelpers.<ListPopupWindow>getField(search, "mPopup").performItemClick(0);
        // Picking Lviv keeps only washes 4 and 5, the ones within 25 km.
        until(() -> itemIds().equals(Set.of(4, 5)));
        assertEquals("Lviv", search.getText().toString());

        // A name typed in any case, then the search key.
        search.setText(" KYIV ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> itemIds().equals(Set.of(1, 2, 3)));
        // Spaces and case are dropped, and the field is rewritten to the city's own name.
        assertEquals("Kyiv", search.getText().toString());
    }

    @Test
    public void unknownCityShowsNotFound() throws Exception {
        openMap(0);
        AutoCompleteTextView search = map.requireView().findViewById(R.id.search);
        search.setText("Atlantis");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestHost.settle(200);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Nothing was found for this place",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A failed search leaves all five washes on the map.
        assertEquals(Set.of(1, 2, 3, 4, 5), itemIds());
    }

    @Test
    public void listCardsOpenInfoAndInviteShare() throws Exception {
        openMap(0);
        RecyclerView list = openList();
        TestHost.screenshot(activity, new File("target/screens/map-list.png"));

        // A row's Bonus icon selects that wash and shows its info card; a wash without info leaves
        // the card's texts empty.
        View bonusCard = map.requireView().findViewById(R.id.bonusCardLayout);
        View card = map.requireView().findViewById(R.id.selectedCarWashLayout);
        // The third row is the wash on Obolonskyi Ave.
        list.getChildAt(2).findViewById(R.id.iconBonus).performClick();
        until(() -> bonusCard.getVisibility() == View.VISIBLE && card.getVisibility() == View.VISIBLE);
        assertEquals("Kyiv, Obolonskyi Ave, 9", viewModel.getSelectedCarWash().getAddress());
        // An empty string means no text in any TextView of the bonus card.
        assertEquals("", TestHost.texts(bonusCard));

        // Switches back to the map mode and waits for it, so that openList again finds the list
        // hidden and toggles it open.
        map.requireView().findViewById(R.id.iconViewMode).performClick();
        until(() -> viewModel.getViewMode().getValue() == CarWashesMapViewModel.ViewMode.MAP);
        openList();
        list.getChildAt(1).findViewById(R.id.iconBonus).performClick();
        until(() -> bonusCard.getVisibility() == View.VISIBLE && card.getVisibility() == View.VISIBLE);
        assertEquals("Kyiv, Kharkivske Hwy, 56", viewModel.getSelectedCarWash().getAddress());
        // The collected texts end each entry with a newline, so the two bonus lines come out as
        // shown.
        assertEquals("Bonus x2 on weekdays\nDouble bonus from 10:00 to 16:00\n", TestHost.texts(bonusCard));

        // The invite card shares the wash's address with the user's invite link.
        card.findViewById(R.id.iconInviteFriend).performClick();
        TestHost.settle(100);
        assertEquals(View.VISIBLE, map.requireView().findViewById(R.id.inviteCardLayout).getVisibility());
        assertEquals(View.GONE, bonusCard.getVisibility());
        map.requireView().findViewById(R.id.buttonInvite).performClick();
        // A one-element array lets the lambda keep the chooser it finds between polls.
        Intent[] chooser = new Intent[1];
        until(() -> {
            // Each poll takes one started activity; any that is not a chooser is skipped.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) chooser[0] = next;
            return chooser[0] != null;
        });
        // The share text sits in the intent wrapped inside the chooser.
        String text = chooser[0].<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Kyiv, Kharkivske Hwy, 56\nJoin me at Cydeto car wash"));
        assertTrue(text, text.contains("referrer="));
    }

    @Test
    public void mapTakesTapsAgainAfterTheRatingScreen() throws Exception {
        openMap(0);
        // The cluster's screen point is taken before leaving, since on return the map is a new
        // object.
        Point kyiv = map.mMap.getProjection().toScreenLocation(clusterOf(3).getPosition());
        RecyclerView list = openList();
        list.getChildAt(2).findViewById(R.id.iconRating).performClick();
        until(() -> TestHost.current(activity) instanceof ua.com.cydeto.ui.screen.rating.CarWashRatingFragment);

        // Back on the map (a new view with a new map), a tap on the Kyiv cluster opens it up.
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The fragment instance is the same one, but mMap and the clusters must have been set up
        // again before the tap.
        until(() -> TestHost.current(activity) == map && map.mMap != null && clusterOf(3) != null);
        tap(kyiv);
        until(() -> markerOf(1) != null && markerOf(2) != null && markerOf(3) != null);
    }

    @Test
    public void markerTapAfterAListPickSelectsTheTappedWash() throws Exception {
        openMap(0);
        RecyclerView list = openList();
        // Kharkivske Hwy is inside the Kyiv cluster: the map zooms into the cluster.
        list.getChildAt(1).performClick();
        View card = map.requireView().findViewById(R.id.selectedCarWashLayout);
        until(() -> card.getVisibility() == View.VISIBLE && markerOf(1) != null);
        assertEquals("Kyiv, Kharkivske Hwy, 56", shown(R.id.textAddress));

        // The tap must replace the list's selection with the tapped wash, not keep the earlier
        // one.
        tap(markerOf(1));
        until(() -> shown(R.id.textAddress).equals("Kyiv, Khreshchatyk St, 22"));
        assertEquals(1, viewModel.getSelectedCarWash().getId());
    }

    @Test
    public void mapReadyAfterLeavingIsSetUpOnReturn() throws Exception {
        TestHost.signIn();
        controller = Robolectric.buildActivity(UserActivity.class).setup();
        activity = controller.get();
        TestHost.settle(200);
        activity.findViewById(R.id.destinationCarwashes).performClick();
        // Runs the tab's pending transaction now, so the fragment can be read before the main loop
        // has done any more work.
        activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)
                .getChildFragmentManager().executePendingTransactions();
        map = (CarWashesMapFragment) TestHost.current(activity);
        // The map answers only once the user has left the app; back in it, the map is set up.
        while (!map.isResumed()) shadowOf(Looper.getMainLooper()).runOneTask();
        // Pausing while the map's readiness is still queued makes the ready callback arrive while
        // the fragment is paused; resume must then build the cluster manager.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        controller.resume();
        until(() -> map.clusterManager != null);
    }
}
