/*
 * Checks the Home screen after sign-in against the stub server under Robolectric, with native
 * graphics so pictures can load and a screenshot can be taken. openHome starts at the launcher and
 * follows it into UserActivity; home(), nav() and text() then read the current fragment's view,
 * controller and labels. grantLocation grants fine location and sets the GPS last-known fix that
 * the nearest-wash card is expected to use, and passing null leaves no fix. tap clicks and then
 * settles, so the click's posted work runs before the next check.
 */
package ua.com.cydeto.ui.screen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ua.com.cydeto.R;
import ua.com.cydeto.TestHost;
import ua.com.cydeto.data.AuthResponse;
import ua.com.cydeto.data.Offer;
import ua.com.cydeto.ui.LauncherActivity;
import ua.com.cydeto.ui.UserActivity;
import ua.com.cydeto.ui.screen.profile.HistoryFragmentArgs;
import ua.com.cydeto.ui.screen.profile.HistoryViewModel;

/** Home after sign-in: offers, bonus balances and the nearest car wash, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFragmentTest {

    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    /**
     * Set by openHome or by the permission test, and read by every helper below, so one of those
     * must run first.
     */
    private UserActivity activity;

    private void openHome() {
        activity = TestHost.follow(Robolectric.buildActivity(LauncherActivity.class).setup().get(), UserActivity.class);
        // Home has to be the first fragment shown after the launcher.
        assertTrue(TestHost.current(activity) instanceof HomeFragment);
    }

    private View home() {
        return TestHost.current(activity).requireView();
    }

    private NavController nav() {
        return NavHostFragment.findNavController(TestHost.current(activity));
    }

    private String text(int id) {
        return ((TextView) home().findViewById(id)).getText().toString();
    }

    /** Clicks and lets the click's posted work run (ButterKnife's debounce re-enables clicks so). */
    private static void tap(View view) {
        view.performClick();
        TestHost.settle(100);
    }

    private static void grantLocation(Location last) {
        // Permission is granted on the application shadow, and the fix is set for the GPS provider
        // only.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
    }

    @Test
    public void showsServerOffersInOrderAndBonus() throws Exception {
        TestHost.signIn();
        openHome();
        RecyclerView offers = home().findViewById(R.id.recyclerOffers);
        // The offer count, the bound cards and the bonus label arrive at different times, so the
        // test waits for all three.
        TestHost.waitUntil(() -> offers.getAdapter().getItemCount() == 3 && offers.getChildCount() > 0 && text(R.id.labelBonus).length() > 0);

        List<Integer> ids = new ArrayList<>();
        // getCurrentList reads the adapter's data rather than its views, so cards off screen count
        // too.
        for (Offer offer : ((HomeOfferAdapter) offers.getAdapter()).getCurrentList()) {
            ids.add(offer.getId());
        }
        assertEquals(List.of(7, 3, 5), ids);
        // The balance of 50 shows as a whole number with the currency, and Bonus+ stays hidden for
        // a non-agent user.
        assertEquals("50 UAH", text(R.id.labelBonus));
        assertEquals(View.GONE, home().findViewById(R.id.labelBonusPlus).getVisibility());
        // Glide fetched the first offer's picture from the stub server.
        ImageView image = offers.getChildAt(0).findViewById(R.id.imageOffer);
        // Glide loads asynchronously, so the test waits for the drawable before taking the
        // screenshot.
        TestHost.waitUntil(() -> image.getDrawable() != null);
        TestHost.screenshot(activity, new File("target/screens/home.png"));

        // A tap on the first card opens its details.
        tap(offers.getChildAt(0));
        assertEquals(R.id.offerDetailsFragment, nav().getCurrentDestination().getId());
        // The details open with the caption of offer 7, the first in server order, as offerTitle.
        assertEquals("Double bonus on weekdays", nav().getCurrentBackStackEntry().getArguments().getString("offerTitle"));
    }

    @Test
    public void agentSeesBonusPlus() throws Exception {
        AuthResponse auth = TestHost.signIn();
        // Makes the signed-in user an agent with a Bonus+ amount of 12.5.
        TestHost.server().setAgent(auth.getUser().getId(), 9, 12.5);
        openHome();
        TestHost.waitUntil(() -> home().findViewById(R.id.labelBonusPlus).getVisibility() == View.VISIBLE);
        // Bonus+ shows two decimals, 12.5 as "12.50", while the bonus label stays a whole number.
        assertEquals("12.50 UAH", text(R.id.labelBonusPlus));
        assertEquals("50 UAH", text(R.id.labelBonus));

        // The bonus label opens the bonus history.
        tap(home().findViewById(R.id.labelBonus));
        assertEquals(R.id.historyFragment, nav().getCurrentDestination().getId());
        assertEquals(HistoryViewModel.ViewSegment.BONUS,
                HistoryFragmentArgs.fromBundle(nav().getCurrentBackStackEntry().getArguments()).getViewSegment());

        // Back on Home, the Bonus+ label opens it too.
        nav().popBackStack();
        // Waits for Home to be current again and for Bonus+ to show before tapping it.
        TestHost.waitUntil(() -> TestHost.current(activity) instanceof HomeFragment
                && home().findViewById(R.id.labelBonusPlus).getVisibility() == View.VISIBLE);
        tap(home().findViewById(R.id.labelBonusPlus));
        assertEquals(R.id.historyFragment, nav().getCurrentDestination().getId());
    }

    @Test
    public void nearestCarWashFromLastLocationOpensMap() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // About 1.9 km from the Obolonskyi Ave wash, farther from the others.
        here.setLatitude(50.495);
        here.setLongitude(30.498);
        // Location is granted before sign-in and launch, so Home has the fix on its first start.
        grantLocation(here);
        TestHost.signIn();
        openHome();
        TestHost.waitUntil(() -> text(R.id.textDistance).length() > 0);
        assertEquals("Kyiv, Obolonskyi Ave, 9", text(R.id.textNearestAddress));
        // The distance is shown in km with one decimal.
        assertEquals("1.9 km", text(R.id.textDistance));

        tap(home().findViewById(R.id.imageMapPreview));
        assertEquals(R.id.destinationCarwashes, nav().getCurrentDestination().getId());
        // The map opens with the nearest wash, id 3, passed as carWashId.
        assertEquals(3, nav().getCurrentBackStackEntry().getArguments().getInt("carWashId"));
    }

    @Test
    public void withoutLastLocationSaysSo() throws Exception {
        grantLocation(null);
        TestHost.signIn();
        openHome();
        TestHost.waitUntil(() -> text(R.id.textNearestAddress).equals("Unable to get your location"));
        // With no fix the distance label is left empty.
        assertEquals("", text(R.id.textDistance));
        // The map then opens with no car wash chosen.
        tap(home().findViewById(R.id.imageMapPreview));
        assertEquals(R.id.destinationCarwashes, nav().getCurrentDestination().getId());
        // A carWashId of 0 means no wash is chosen.
        assertEquals(0, nav().getCurrentBackStackEntry().getArguments().getInt("carWashId"));
    }

    @Test
    public void asksForLocationOnceAndUsesItOnceGranted() throws Exception {
        TestHost.signIn();
        // UserActivity is built from the launcher's next started intent rather than through
        // follow, so the controller stays available for pause and resume.
        ActivityController<UserActivity> controller = Robolectric.buildActivity(UserActivity.class,
                shadowOf(Robolectric.buildActivity(LauncherActivity.class).setup().get()).getNextStartedActivity()).setup();
        activity = controller.get();
        TestHost.settle(100);
        // Without the permission, Home shows the prompt text and requests fine location.
        assertEquals("Press to see car washes nearby", text(R.id.textNearestAddress));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only fine location is requested.
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);

        // Refused: the next resume does not ask again.
        controller.pause().resume();
        // The same request object means the resume did not make a new request.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());

        // Granted in the system dialog: back on Home, the nearest wash shows.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(49.84);
        here.setLongitude(24.03);
        // Granting through the shadow and then resuming stands in for the user granting in the
        // system dialog.
        grantLocation(here);
        controller.pause().resume();
        TestHost.waitUntil(() -> text(R.id.textNearestAddress).equals("Lviv, Horodotska St, 120"));
        // The fix lies 0.2 km from the nearest wash in the stub data.
        assertEquals("0.2 km", text(R.id.textDistance));
    }
}
