/*
 * Drives the signed-in UserActivity under Robolectric against the stub server. Each test signs in
 * first, so every activity starts with a stored token. Navigation is checked through the
 * NavController of navHostFragment: shown() lets pending work run for a moment and then returns
 * the current destination id, and args() reads the current back stack entry's arguments. push()
 * builds the intents a notification would deliver, fed either at launch or later through the
 * activity controller. Dialogs are read back through ShadowDialog. TestHost.follow is used to
 * reach the activity that another one starts.
 */
package ua.com.cydeto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collection;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.TestHost;
import ua.com.cydeto.ui.screen.offers.OfferDetailsFragment;
import ua.com.cydeto.ui.screen.offers.OfferDetailsFragmentArgs;
import ua.com.cydeto.ui.screen.profile.HistoryFragmentArgs;
import ua.com.cydeto.ui.screen.profile.HistoryViewModel;
import ua.com.cydeto.ui.screen.profile.NotificationDetailsFragmentArgs;
import ua.com.cydeto.ui.screen.rating.CarWashRatingFragmentArgs;

/**
 * The signed-in shell: start from the launcher, the bottom bar, push extras, the profile hub and
 * sign-out, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserShellTest {

    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    @Before
    public void signIn() throws Exception {
        // The sign-out test depends on this, since it checks the token is present before the user
        // confirms.
        TestHost.signIn();
    }

    private static NavController nav(Activity activity) {
        return Navigation.findNavController(activity, R.id.navHostFragment);
    }

    private static int shown(Activity activity) {
        // Settling first lets clicks, intents and back presses just issued take effect before the
        // destination is read.
        TestHost.settle(300);
        return nav(activity).getCurrentDestination().getId();
    }

    private static Bundle args(Activity activity) {
        // Reads the arguments the current destination was opened with, which the push tests decode
        // through the generated Args classes.
        return nav(activity).getCurrentBackStackEntry().getArguments();
    }

    /**
     * Extras use the keys UserActivity reads for push routing. The title and body embed the type,
     * so a test can tell which push opened a screen.
     */
    private static Intent push(String type) {
        return new Intent(RuntimeEnvironment.getApplication(), UserActivity.class)
                .putExtra("notification_type", type)
                .putExtra("notification_title", "Title " + type)
                .putExtra("notification_body", "Body " + type);
    }

    /** Room's LiveData loads only while observed. */
    private static void nonEmpty(LiveData<? extends Collection<?>> data) {
        // The no-op observer is never removed, which keeps the query running for the rest of the
        // test.
        data.observeForever(value -> { });
        TestHost.waitUntil(() -> data.getValue() != null && !data.getValue().isEmpty());
    }

    @Test
    public void launchWithTokenShowsHomeAndTabsSwitch() throws Exception {
        // With a token stored, the launcher forwards straight to UserActivity, and Home is its
        // first destination.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        UserActivity user = TestHost.follow(launcher, UserActivity.class);
        assertEquals(R.id.destinationHome, shown(user));

        // The shared view model copies the server's lists into Room, and the screens read them.
        SharedStateViewModel shared = new ViewModelProvider(user).get(SharedStateViewModel.class);
        // Waiting for the synced lists before switching tabs means each screen opens with data
        // already in Room.
        nonEmpty(shared.getOffers());
        nonEmpty(shared.getCities());
        nonEmpty(shared.getCarWashes());
        shared.getBonusValues().observeForever(value -> { });
        TestHost.waitUntil(() -> shared.getBonusValues().getValue() != null
                && shared.getLocalUser().getValue() != null);

        View bar = user.findViewById(R.id.bottomNavigationView);
        // The tab order ends on Home, so the scan checks below start where the test began.
        int[] tabs = {R.id.destinationCarwashes, R.id.destinationOffers, R.id.destinationProfile,
                R.id.destinationHome};
        for (int tab : tabs) {
            user.findViewById(tab).performClick();
            assertEquals(tab, shown(user));
            // The bottom bar stays visible on every one of these tabs.
            assertEquals(View.VISIBLE, bar.getVisibility());
        }

        // Scan hides the bar and the scan button; back brings both again.
        user.findViewById(R.id.destinationScan).performClick();
        // Scan opens its code screen rather than a tab destination of the same id.
        assertEquals(R.id.scanCodeFragment, shown(user));
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.GONE, user.findViewById(R.id.imageScanQr).getVisibility());
        user.onBackPressed();
        assertEquals(R.id.destinationHome, shown(user));
        // Back from scan lands on Home, and the scan button shows again.
        assertEquals(View.VISIBLE, user.findViewById(R.id.imageScanQr).getVisibility());

        // Tapping Scan again from a scan-graph screen that shows the bar starts a fresh scan.
        nav(user).navigate(R.id.destinationScan);
        nav(user).navigate(R.id.refundResultFragment);
        assertEquals(R.id.refundResultFragment, shown(user));
        // The click opens scanCodeFragment instead of staying on the refund result.
        user.findViewById(R.id.destinationScan).performClick();
        assertEquals(R.id.scanCodeFragment, shown(user));
        user.onBackPressed();
        // A single back press reaches Home from the fresh scan.
        assertEquals(R.id.destinationHome, shown(user));

        // No store answers the update check here; the app goes on.
        assertFalse(user.isFinishing());
    }

    @Test
    public void eachPushTypeOpensItsScreen() throws Exception {
        // At start: the launch intent is read in onCreate.
        ActivityController<UserActivity> controller =
                Robolectric.buildActivity(UserActivity.class, push("bonus")).setup();
        UserActivity user = controller.get();
        assertEquals(R.id.historyFragment, shown(user));
        assertEquals(HistoryViewModel.ViewSegment.BONUS,
                HistoryFragmentArgs.fromBundle(args(user)).getViewSegment());

        // While running: singleTop hands later pushes to onNewIntent.
        controller.newIntent(push("message"));
        // A "message" push opens offer details flagged as coming from a notification and titled
        // with the push title.
        assertEquals(R.id.offerDetailsFragment, shown(user));
        OfferDetailsFragmentArgs offer = OfferDetailsFragmentArgs.fromBundle(args(user));
        assertTrue(offer.getIsNotification());
        assertEquals("Title message", offer.getOfferTitle());
        // The fragment class is also checked, so the destination id is not the only evidence.
        assertTrue(TestHost.current(user) instanceof OfferDetailsFragment);

        controller.newIntent(push("review").putExtra("notification_wash_id", "2"));
        assertEquals(R.id.carWashRatingFragment, shown(user));
        // The wash id extra arrives as the string "2" and reaches the rating screen as the int 2.
        assertEquals(2, CarWashRatingFragmentArgs.fromBundle(args(user)).getCarWashId());
        // A review push without a usable wash id opens nothing.
        controller.newIntent(push("review").putExtra("notification_wash_id", "x"));
        // The destination stays on the rating screen opened by the previous push.
        assertEquals(R.id.carWashRatingFragment, shown(user));
        controller.newIntent(push("review"));
        assertEquals(R.id.carWashRatingFragment, shown(user));

        controller.newIntent(push("link").putExtra("notification_text_html", "<p>Read</p>"));
        // A "link" push with HTML text opens notification details titled with the push title.
        assertEquals(R.id.notificationDetailsFragment, shown(user));
        assertEquals("Title link", NotificationDetailsFragmentArgs.fromBundle(args(user))
                .getNotificationItem().getTitle());

        controller.newIntent(push("promo"));
        assertEquals(R.id.notificationsFragment, shown(user));
        // A second push of that kind replaces the list instead of stacking another one.
        controller.newIntent(push("promo"));
        assertEquals(R.id.notificationsFragment, shown(user));
        // Back from the list lands on the details screen opened before, so the second promo did
        // not leave two lists stacked.
        user.onBackPressed();
        assertEquals(R.id.notificationDetailsFragment, shown(user));

        // An intent without a type is no push.
        controller.newIntent(new Intent(user, UserActivity.class));
        assertEquals(R.id.notificationDetailsFragment, shown(user));

        // Recreated (e.g. on a turn), the activity gets its launch push again but opens it once.
        ActivityController<UserActivity> first = Robolectric.buildActivity(UserActivity.class, push("bonus")).setup();
        assertEquals(R.id.historyFragment, shown(first.get()));
        Bundle state = new Bundle();
        // Saves state and destroys the first activity, as a configuration change would.
        first.pause().stop().saveInstanceState(state).destroy();
        // The new activity gets the same launch intent plus the saved state.
        UserActivity again = Robolectric.buildActivity(UserActivity.class, push("bonus")).setup(state).get();
        assertEquals(R.id.historyFragment, shown(again));
        // One back press reaches Home, so history was opened only once across the recreation.
        again.onBackPressed();
        assertEquals(R.id.destinationHome, shown(again));
    }

    @Test
    public void profileSectionsOpenTheirScreens() throws Exception {
        // Started directly rather than through the launcher; the token from signIn is already
        // stored.
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        user.findViewById(R.id.destinationProfile).performClick();
        assertEquals(R.id.destinationProfile, shown(user));

        // Row i of the profile hub's section list is expected to open sections[i].
        int[] sections = {R.id.personalDataFragment, R.id.myCarsFragment, R.id.paymentMethodsFragment,
                R.id.historyFragment, R.id.notificationsFragment, R.id.myFriendsFragment, R.id.infoFragment};
        for (int i = 0; i < sections.length; i++) {
            RecyclerView list = TestHost.current(user).requireView().findViewById(R.id.recyclerSections);
            // Scrolling first gives the row a view holder; findViewHolderForAdapterPosition
            // returns null for rows not laid out.
            list.scrollToPosition(i);
            TestHost.settle(100);
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(sections[i], shown(user));
            // Back from each section must return to the hub before the next row is tried.
            user.onBackPressed();
            assertEquals(R.id.destinationProfile, shown(user));
        }
    }

    @Test
    public void openSupportOpensTheSupportPageOnce() throws Exception {
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        Bundle openSupport = new Bundle();
        openSupport.putBoolean("openSupport", true);
        // openSupport goes in as a destination argument of the profile hub.
        nav(user).navigate(R.id.destinationProfile, openSupport);
        // waitUntil is used instead of shown() because the hub forwards to the page on its own,
        // possibly after a delay.
        TestHost.waitUntil(() -> nav(user).getCurrentDestination().getId() == R.id.pageViewFragment);
        // The page is opened with "Support" as its titleText argument.
        assertEquals("Support", args(user).getString("titleText"));

        // Back on the hub the page is not opened again.
        user.onBackPressed();
        // A long settle gives any repeated opening of the page time to happen before the check.
        TestHost.settle(1000);
        assertEquals(R.id.destinationProfile, shown(user));
    }

    @Test
    public void signOutFromProfileReturnsToGuestWithTokenCleared() throws Exception {
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        user.findViewById(R.id.destinationProfile).performClick();
        shown(user);

        // No keeps the user signed in.
        user.findViewById(R.id.buttonSignOut).performClick();
        // The sign-out button opens this confirmation dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The negative button leaves the activity running and the token in place.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestHost.settle(300);
        assertFalse(user.isFinishing());
        assertFalse(IcwApp.accountRepository().getAuthToken().isEmpty());

        user.findViewById(R.id.buttonSignOut).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.waitUntil(user::isFinishing);
        assertEquals("", IcwApp.accountRepository().getAuthToken());
        // After sign-out the finishing activity is expected to have started GuestActivity.
        TestHost.follow(user, GuestActivity.class);
    }
}
