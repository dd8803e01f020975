/*
 * Runs the app's network layer against the stub server under Robolectric and checks what reaches
 * Room and the request LiveData. One test signs in, builds a SharedStateViewModel on a real
 * activity and reads the synced cities, washes, offers, user, bonus values and car brands. The
 * others call DTOConverters directly, or start single requests through ApiData and ApiListData.
 * The request tests expect LOADING first, then ERROR carrying the HTTP code and body when the
 * server answers, or FAILED when no connection is made. values() and last() observe a LiveData and
 * block until its newest value meets a condition.
 */
package ua.com.cydeto.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import pro.oncreate.easynet.Request;
import ua.com.cydeto.IcwApp;
import ua.com.cydeto.TestHost;
import ua.com.cydeto.api.CarRequests;
import ua.com.cydeto.api.CarWashRequests;
import ua.com.cydeto.ui.SharedStateViewModel;

/**
 * The app's data sync and its request outcomes against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerSyncTest {

    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    /** Observes the LiveData and waits until its latest value meets the condition. */
    private static <T> List<T> values(LiveData<T> liveData, Predicate<T> condition) {
        // Returns every value seen, not just the last, so a test can check the LOADING emission
        // that came before the outcome. The observer is never removed.
        List<T> seen = new ArrayList<>();
        liveData.observeForever(seen::add);
        TestHost.waitUntil(() -> !seen.isEmpty() && condition.test(seen.get(seen.size() - 1)));
        return seen;
    }

    private static <T> T last(LiveData<T> liveData, Predicate<T> condition) {
        List<T> seen = values(liveData, condition);
        return seen.get(seen.size() - 1);
    }

    @Test
    public void syncFillsRoomFromTheServer() throws Exception {
        // The returned auth response lets the test match the synced user's id and phone against
        // the signed-in one.
        AuthResponse auth = TestHost.signIn();
        // ViewModelProvider needs a ViewModelStoreOwner, and a set-up FragmentActivity provides
        // one.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SharedStateViewModel model = new ViewModelProvider(activity).get(SharedStateViewModel.class);

        // Waits for exactly three cities, which skips any empty or partial list emitted first.
        List<CityModel> cities = last(model.getCities(), l -> l != null && l.size() == 3);
        assertEquals("Kyiv", cities.get(0).getName());
        assertEquals(24.0297, cities.get(1).getLng(), 1e-9);

        // The seed's sixth wash has no coordinates and is dropped.
        List<CarWashModel> washes = last(model.getCarWashes(), l -> l != null && !l.isEmpty());
        assertEquals(5, washes.size());
        CarWashModel first = washes.get(0);
        assertEquals(1, first.getId());
        assertEquals(50.4547, first.getLat(), 1e-9);
        assertEquals(30.5238, first.getLng(), 1e-9);
        assertEquals("ACTIVE", first.getIcwPlus());
        assertTrue(first.isCanReview());
        // None of the surviving washes has id 6.
        for (CarWashModel wash : washes) {
            assertTrue(wash.getId() != 6);
        }

        // Offers keep the server's order (ids 7, 3, 5), not their ids' or dates' order.
        List<Offer> offers = last(model.getOffers(), l -> l != null && l.size() == 3);
        assertEquals(7, offers.get(0).getId());
        assertEquals(3, offers.get(1).getId());
        assertEquals(5, offers.get(2).getId());
        assertEquals("Double bonus on weekdays", offers.get(0).getCaption());

        // Waits for the user whose id matches the sign-in, since a null or earlier user may be
        // emitted first.
        LocalUser user = last(model.getLocalUser(), u -> u != null && u.getId() == auth.getUser().getId());
        assertEquals(auth.getUser().getPhone(), user.getPhone());
        assertEquals(50, user.getBonusBalance());
        assertEquals(200, last(model.getBonusValues(), b -> b != null).getPayLimit());
        // Brands are read straight from the DAO rather than through the view model, and the
        // condition waits until all ten are in.
        assertEquals("Audi", last(IcwApp.database().carBrandDao().getBrands(), l -> l.size() == 10).get(0).getName());
    }

    @Test
    public void washCoordinatesFallBackToTheCoordsString() {
        Gson gson = new Gson();
        // lat is empty and lng is null, so the test expects both to come from the coords string,
        // with the space after the comma not breaking the parse.
        CarWashModel fromCoords = DTOConverters.carWashModelFromDTO(gson.fromJson(
                "{\"id\":9,\"lat\":\"\",\"lng\":null,\"coords\":\"50.45, 30.52\"}", CarWashDTO.class));
        assertEquals(50.45, fromCoords.getLat(), 1e-9);
        assertEquals(30.52, fromCoords.getLng(), 1e-9);
        // A coords string of another shape leaves the pair as parsed, so the wash is dropped.
        CarWashModel badCoords = DTOConverters.carWashModelFromDTO(gson.fromJson(
                "{\"id\":10,\"lat\":\"50.1\",\"lng\":\"x\",\"coords\":\"1,2,3\"}", CarWashDTO.class));
        assertEquals(50.1, badCoords.getLat(), 1e-9);
        // An unparseable lng comes out as NaN rather than 0, and the three-part coords string does
        // not replace it.
        assertTrue(Double.isNaN(badCoords.getLng()));
    }

    @Test
    public void errorAnswerCarriesItsStatusCode() {
        MutableLiveData<ApiData<CarWashDTO>> wash = new MutableLiveData<>();
        // Wash id 999 is not in the stub data, which is what yields the 404.
        ApiData.startRequest(CarWashRequests.getCarWash(999), CarWashDTO.class, wash);
        List<ApiData<CarWashDTO>> seen = values(wash, d -> d.getStatus() != ApiStatus.LOADING);
        // startRequest posts LOADING before the answer arrives.
        assertEquals(ApiStatus.LOADING, seen.get(0).getStatus());
        ApiData<CarWashDTO> error = seen.get(seen.size() - 1);
        assertEquals(ApiStatus.ERROR, error.getStatus());
        // The HTTP code is read from the status object itself, not from the ApiData.
        assertEquals(404, error.getStatus().getStatusCode());
        assertNull(error.getData());
        // The message holds the raw error body, which contains a "messages" key. It also doubles
        // as the assertion's failure text.
        assertTrue(error.getMessage(), error.getMessage().contains("\"messages\""));

        // Without a token the list request is refused with 401.
        MutableLiveData<ApiListData<Car>> cars = new MutableLiveData<>();
        ApiListData.startListRequest(CarRequests.getCars(), Car.class, cars);
        ApiListData<Car> refused = last(cars, d -> d.getStatus() != ApiStatus.LOADING);
        assertEquals(ApiStatus.ERROR, refused.getStatus());
        assertEquals(401, refused.getStatus().getStatusCode());
    }

    @Test
    public void refusedConnectionIsFailed() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port. Closing the socket leaves nothing listening there, so
        // the request below is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        MutableLiveData<ApiData<BonusValues>> settings = new MutableLiveData<>();
        ApiData.startRequest(Request.get("http://localhost:" + closedPort + "/api/user/settings"),
                BonusValues.class, settings);
        ApiData<BonusValues> failed = last(settings, d -> d.getStatus() != ApiStatus.LOADING);
        // FAILED, unlike ERROR, means no response at all, so there is neither data nor a message.
        assertEquals(ApiStatus.FAILED, failed.getStatus());
        assertNull(failed.getData());
        assertNull(failed.getMessage());
    }
}
