/*
 * Tests the offers tab against the stub server: the list shows the server's offers in order, and a
 * row opens its details with an image and HTML text rendered as plain styled text. A second test
 * builds the generated navigation actions and arguments without their optional values, checks that
 * they read their defaults, and checks that equal builds are equal.
 */
package ua.com.cydeto.ui.screen.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ua.com.cydeto.R;
import ua.com.cydeto.TestHost;
import ua.com.cydeto.ui.LauncherActivity;
import ua.com.cydeto.ui.UserActivity;
import ua.com.cydeto.ui.screen.home.HomeFragmentDirections;

/** The Offers tab: the stub server's offers, and one offer's details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OffersFragmentTest {

    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    @Test
    public void offersTabListsOffersAndOpensDetails() throws Exception {
        TestHost.signIn();
        // Starts at the launcher and follows it to the signed-in UserActivity, as a real start
        // would.
        UserActivity activity = TestHost.follow(
                Robolectric.buildActivity(LauncherActivity.class).setup().get(), UserActivity.class);
        activity.findViewById(R.id.destinationOffers).performClick();
        // More than one bound row is needed before the first two titles are read.
        TestHost.waitUntil(() -> TestHost.current(activity) instanceof OffersFragment
                && ((RecyclerView) activity.findViewById(R.id.recyclerOffers)).getChildCount() > 1);
        RecyclerView list = activity.findViewById(R.id.recyclerOffers);
        assertEquals("Double bonus on weekdays",
                ((TextView) list.getChildAt(0).findViewById(R.id.textTitle)).getText().toString());
        assertEquals("Invite a friend",
                ((TextView) list.getChildAt(1).findViewById(R.id.textTitle)).getText().toString());

        // The second row is the invite offer, whose details are checked below.
        list.getChildAt(1).performClick();
        // The screen counts as loaded only once the offer image has a drawable.
        TestHost.waitUntil(() -> TestHost.current(activity) instanceof OfferDetailsFragment
                && ((ImageView) activity.findViewById(R.id.imageOffer)).getDrawable() != null);
        assertEquals("Invite a friend", ((TextView) activity.findViewById(R.id.textTitle)).getText().toString());
        // The HTML text is shown as styled text, without its tags.
        assertEquals("Share your invite code: you get 30 bonus after your friend's first wash.",
                ((TextView) activity.findViewById(R.id.textDetails)).getText().toString().trim());
    }

    /** Home and Offers build their actions without the notification flag or a wash id. */
    @Test
    public void actionsWithoutOptionalArgumentsReadTheirDefaults() {
        OffersFragmentDirections.ActionShowOfferDetails fromOffers =
                OffersFragmentDirections.actionShowOfferDetails("u", "Title", "Text");
        HomeFragmentDirections.ActionHomeToOffer fromHome = HomeFragmentDirections.actionHomeToOffer("u", "Title", "Text");
        OfferDetailsFragmentArgs args = new OfferDetailsFragmentArgs.Builder("u", "Title", "Text").build();
        // The notification flag defaults to false on both actions and on the arguments builder.
        assertFalse(fromOffers.getIsNotification() || fromHome.getIsNotification() || args.getIsNotification());
        // Two actions built from the same strings must hash alike and, below, compare equal.
        assertEquals(fromOffers.hashCode(), OffersFragmentDirections.actionShowOfferDetails("u", "Title", "Text").hashCode());
        assertEquals(fromHome, HomeFragmentDirections.actionHomeToOffer("u", "Title", "Text"));
        // Without an id the nearest-wash action carries 0, the value the map tests pass to open
        // the map without a preselection.
        assertEquals(0, HomeFragmentDirections.actionHomeToNearestCarWash().getCarWashId());
    }
}
