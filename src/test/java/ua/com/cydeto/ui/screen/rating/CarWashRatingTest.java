package ua.com.cydeto.ui.screen.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RatingBar;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import com.google.gson.Gson;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.data.LocalUser;
import ua.com.cydeto.TestHost;
import ua.com.cydeto.ui.UserActivity;
import ua.com.cydeto.ui.screen.map.CarWashesMapFragment;
import ua.com.cydeto.ui.screen.map.CarWashesMapFragmentDirections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CarWashRatingTest {

    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    private static String get(String path) throws Exception {
        Request request = new Request.Builder()
                .url("http://localhost:" + TestHost.server().getPort() + "/api/" + path).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Signs a new user up and gives them a name, as the sign-up's name step does. */
    private static void signInNamed(String name) throws Exception {
        String token = TestHost.signIn().getToken();
        Request request = new Request.Builder()
                .url("http://localhost:" + TestHost.server().getPort() + "/api/user/update")
                .header("Authorization", "Bearer " + token)
                .post(new FormBody.Builder().add("firstname", name).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            LocalUser user = new Gson().fromJson(response.body().string(), LocalUser.class);
            Thread save = new Thread(() -> IcwApp.database().localUserDao().saveUser(user));
            save.start();
            save.join();
        }
    }

    @Test
    public void explore() throws Exception {
        signInNamed("Ira");
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        TestHost.settle(300);
        activity.findViewById(R.id.destinationCarwashes).performClick();
        TestHost.waitUntil(() -> TestHost.current(activity) instanceof CarWashesMapFragment);
        Navigation.findNavController(activity, R.id.navHostFragment)
                .navigate(CarWashesMapFragmentDirections.actionShowRatingDetails(2));
        TestHost.waitUntil(() -> TestHost.current(activity) instanceof CarWashRatingFragment);
        CarWashRatingFragment rating = (CarWashRatingFragment) TestHost.current(activity);
        RecyclerView list = rating.requireView().findViewById(R.id.recyclerRatings);
        TestHost.waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        TestHost.settle(300);
        System.out.println(TestHost.texts(rating.requireView()));
        int[] stars = {5, 4, 5, 3, 5};
        for (int i = 0; i < 5; i++) {
            ((RatingBar) list.getChildAt(0).findViewById(new int[]{R.id.ratingBar1, R.id.ratingBar2, R.id.ratingBar3, R.id.ratingBar4, R.id.ratingBar5}[i])).setRating(stars[i]);
        }
        ((TextView) list.getChildAt(0).findViewById(R.id.editReview)).setText("Fast and clean");
        list.getChildAt(0).findViewById(R.id.buttonSubmit).performClick();
        TestHost.waitUntil(() -> TestHost.current(activity) instanceof ReviewSubmitSuccessFragment);
        TestHost.settle(1000);
        System.out.println(TestHost.texts(TestHost.current(activity).requireView()));
        TestHost.screenshot(activity, new File("/tmp/mapt/thanks.png"));
        System.out.println(get("carwashes/2/reviews"));
        System.out.println(get("carwashes/2"));
        activity.onBackPressed();
        TestHost.settle(2000);
        System.out.println(TestHost.current(activity) + "\n" + TestHost.texts(TestHost.current(activity).requireView()));
        TestHost.screenshot(activity, new File("/tmp/mapt/after.png"));
    }
}
