/*
 * Robolectric tests of a car wash's rating screen on a fixed 411 x 891 dp xxhdpi screen. For each
 * test, openRating signs up a new user and reaches the screen through the UI from the Carwashes
 * tab of UserActivity; close tears that activity down afterwards. call and api read the stub
 * server directly, to check that a submitted review reached it.
 */
package ua.com.cydeto.ui.screen.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ua.com.cydeto.R;
import ua.com.cydeto.TestHost;
import ua.com.cydeto.ui.UserActivity;
import ua.com.cydeto.ui.screen.map.CarWashesMapFragment;
import ua.com.cydeto.ui.screen.map.CarWashesMapFragmentDirections;

/**
 * A car wash's rating screen, opened from the Carwashes tab: the server's reviews, a new review
 * and the thanks screen, and the empty and failed states.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CarWashRatingTest {

    /**
     * Set by openRating; close assumes that every test has called it.
     */
    private ActivityController<UserActivity> controller;
    private UserActivity activity;

    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    @After
    public void close() {
        TestHost.settle(50);
        // Settling first lets pending posts run, then the activity goes through its full teardown
        // so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    private static String call(Request.Builder request) throws Exception {
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            // Returns the body whatever the HTTP status.
            return response.body().string();
        }
    }

    private static Request.Builder api(String path) {
        return new Request.Builder().url("http://localhost:" + TestHost.server().getPort() + "/api/" + path);
    }

    /**
     * Signs a new user up (no name given yet) and opens the rating screen from the Carwashes tab's
     * list, with the rating icon of the row.
     */
    private CarWashRatingFragment openRating(int row) throws Exception {
        TestHost.signIn();
        controller = Robolectric.buildActivity(UserActivity.class).setup();
        activity = controller.get();
        TestHost.settle(200);
        activity.findViewById(R.id.destinationCarwashes).performClick();
        TestHost.waitUntil(() -> TestHost.current(activity) instanceof CarWashesMapFragment);
        View map = TestHost.current(activity).requireView();
        RecyclerView washes = map.findViewById(R.id.recyclerCarWashes);
        // The tab lists five washes from the stub server before the view mode is toggled and the
        // row's rating icon is clicked.
        TestHost.waitUntil(() -> washes.getChildCount() == 5);
        map.findViewById(R.id.iconViewMode).performClick();
        TestHost.settle(100);
        washes.getChildAt(row).findViewById(R.id.iconRating).performClick();
        TestHost.waitUntil(() -> TestHost.current(activity) instanceof CarWashRatingFragment);
        return (CarWashRatingFragment) TestHost.current(activity);
    }

    @Test
    public void listsServerReviewsAndSendsANewOne() throws Exception {
        CarWashRatingFragment rating = openRating(1);
        RecyclerView list = rating.requireView().findViewById(R.id.recyclerRatings);
        // Two rows: the review form at position 0 and the server's one review at position 1.
        TestHost.waitUntil(() -> list.getChildCount() == 2);
        // The header shows the address, the average 4.1 and the count of ratings.
        assertTrue(TestHost.texts(rating.requireView()).startsWith("Rating\nKyiv, Kharkivske Hwy, 56\n4.1\n1 rating\n"));
        assertEquals("Taras\n15.06.2024\nQueue at the weekend.\n", TestHost.texts(list.getChildAt(1)));
        TestHost.screenshot(activity, new File("target/screens/rating.png"));

        View form = list.getChildAt(0);
        int[] bars = {R.id.ratingBar1, R.id.ratingBar2, R.id.ratingBar3, R.id.ratingBar4, R.id.ratingBar5};
        // The five bars average (5 + 4 + 5 + 3 + 5) / 5 = 4.4, the rating the server must then
        // hold.
        int[] stars = {5, 4, 5, 3, 5};
        for (int i = 0; i < bars.length; i++) {
            ((RatingBar) form.findViewById(bars[i])).setRating(stars[i]);
        }
        ((TextView) form.findViewById(R.id.editReview)).setText("Fast and clean");
        form.findViewById(R.id.buttonSubmit).performClick();
        TestHost.waitUntil(() -> TestHost.current(activity) instanceof ReviewSubmitSuccessFragment);
        assertEquals("Rating\nThank you! Your review has been sent.\n",
                TestHost.texts(TestHost.current(activity).requireView()));

        // The server has the review; back on the rating screen it is listed and the form is closed.
        TestHost.waitUntil(() -> {
            try {
                // The lambda cannot throw a checked exception, so a failed call is rethrown as an
                // AssertionError.
                return call(api("carwashes/2/reviews")).contains("\"rating\":4.4,\"text\":\"Fast and clean\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Back from the thanks screen, the rating screen reloads and lists the new review under
        // "ICW User", shown for this user who gave no name.
        activity.getOnBackPressedDispatcher().onBackPressed();
        TestHost.waitUntil(() -> TestHost.current(activity) instanceof CarWashRatingFragment
                && TestHost.texts(TestHost.current(activity).requireView()).contains("ICW User\n"));
        View screen = TestHost.current(activity).requireView();
        // The new 4.4 with the earlier 4.1 gives 4.25, shown as 4.3 over 2 ratings.
        assertTrue(TestHost.texts(screen).contains("4.3\n2 ratings\n"));
        assertTrue(TestHost.texts(screen).contains("Wash your car here to leave a review"));
        // With a review sent, the form is closed: the prompt replaces it and submit is disabled.
        assertFalse(screen.findViewById(R.id.buttonSubmit).isEnabled());
    }

    @Test
    public void showsEmptyAndFailedStates() throws Exception {
        // Row 4's wash has no reviews, so the empty state shows and the form stays usable.
        CarWashRatingFragment rating = openRating(4);
        View empty = rating.requireView().findViewById(R.id.emptyContainer);
        TestHost.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No reviews yet", ((TextView) empty.findViewById(R.id.textEmpty)).getText().toString());
        assertTrue(rating.requireView().findViewById(R.id.buttonSubmit).isEnabled());

        // A wash the server no longer knows.
        Navigation.findNavController(activity, R.id.navHostFragment).popBackStack();
        // Id 99 is reached by direct navigation; its request fails, and the same empty container
        // shows the connection message.
        Navigation.findNavController(activity, R.id.navHostFragment)
                .navigate(CarWashesMapFragmentDirections.actionShowRatingDetails(99));
        TestHost.waitUntil(() -> TestHost.current(activity) instanceof CarWashRatingFragment
                && TestHost.current(activity).requireView().findViewById(R.id.emptyContainer).getVisibility() == View.VISIBLE);
        View failed = TestHost.current(activity).requireView();
        assertEquals("No internet connection", ((TextView) failed.findViewById(R.id.textEmpty)).getText().toString());
        // In the failed state the list is hidden but keeps its place in the layout.
        assertEquals(View.INVISIBLE, failed.findViewById(R.id.recyclerRatings).getVisibility());
    }
}
