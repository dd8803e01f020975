/*
 * Keeps app-wide state shared across screens: keyboard and inset values, the signed-in user,
 * offers, cities, car washes, bonus settings and car brands. Room LiveData are the read side, and
 * each network result LiveData has a permanent observer that copies a SUCCESS payload into the
 * matching tables inside a transaction. Screens read from Room, so fresh server data reaches them
 * through the database, not from the network LiveData. Car washes can be narrowed by a distance
 * filter. Account deletion reports its progress and errors through separate LiveData.
 */
package ua.com.cydeto.ui;

import android.location.Location;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import pro.oncreate.easynet.data.NError;
import pro.oncreate.easynet.models.NRequestModel;
import pro.oncreate.easynet.models.NResponseModel;
import pro.oncreate.easynet.processing.NCallback;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.api.CarRequests;
import ua.com.cydeto.api.CarWashRequests;
import ua.com.cydeto.api.DealRequests;
import ua.com.cydeto.api.GeoRequests;
import ua.com.cydeto.api.UserRequests;
import ua.com.cydeto.data.ApiData;
import ua.com.cydeto.data.ApiListData;
import ua.com.cydeto.data.ApiStatus;
import ua.com.cydeto.data.BonusValues;
import ua.com.cydeto.data.CarBrand;
import ua.com.cydeto.data.CarWashDTO;
import ua.com.cydeto.data.CarWashModel;
import ua.com.cydeto.data.CityModel;
import ua.com.cydeto.data.DTOConverters;
import ua.com.cydeto.data.LocalUser;
import ua.com.cydeto.data.LocalUserWithCarsAndRefs;
import ua.com.cydeto.data.Offer;
import ua.com.cydeto.data.room.BonusValuesDao;
import ua.com.cydeto.data.room.CarBrandDao;
import ua.com.cydeto.data.room.CarDao;
import ua.com.cydeto.data.room.CarWashDao;
import ua.com.cydeto.data.room.CityDao;
import ua.com.cydeto.data.room.LocalUserDao;
import ua.com.cydeto.data.room.OfferDao;
import ua.com.cydeto.data.room.ReferrerUserDao;
import ua.com.cydeto.util.SingleLiveEvent;

public class SharedStateViewModel extends ViewModel {

    /**
     * The first value is whether the keyboard is showing; the second is the bottom inset that came
     * with it.
     */
    private MutableLiveData<Pair<Boolean, Integer>> keyboardShowingState = new MutableLiveData<>();
    private MutableLiveData<Integer> bottomInsetNavIncluded = new MutableLiveData<>();
    /**
     * Recomputed only when geoFilter changes, from whatever car wash list Room holds at that
     * moment.
     */
    private final LiveData<List<CarWashModel>> filteredCarWashes;

    private MutableLiveData<ApiData<LocalUserWithCarsAndRefs>> apiUserProfileData
            = new MutableLiveData<>();
    private MutableLiveData<ApiListData<Offer>> apiDealsData
            = new MutableLiveData<>();
    private MutableLiveData<ApiListData<CityModel>> apiCitiesData
            = new MutableLiveData<>();
    private MutableLiveData<ApiListData<CarWashModel>> apiCarWashesData
            = new MutableLiveData<>();
    private MutableLiveData<ApiData<BonusValues>> apiBonusValuesData
            = new MutableLiveData<>();
    private MutableLiveData<ApiListData<CarBrand>> apiCarBrandsData
            = new MutableLiveData<>();

    /**
     * Filter centre and radius in meters; null means no filter, so the full list is shown.
     */
    private final MutableLiveData<Pair<LatLng, Double>> geoFilter = new MutableLiveData<>();

    private SingleLiveEvent<Integer> errorMessage = new SingleLiveEvent<>();
    private final MutableLiveData<Boolean> accountDeletionRequestRunningState =
            new MutableLiveData<>();

    /**
     * DAOs are taken once from the app database when the view model is built.
     */
    private LocalUserDao localUserDao = IcwApp.database().localUserDao();
    private CarDao carDao = IcwApp.database().carDao();
    private ReferrerUserDao referrerUserDao = IcwApp.database().referrerUserDao();
    private OfferDao offerDao = IcwApp.database().offerDao();
    private CityDao cityDao = IcwApp.database().cityDao();
    private CarWashDao carWashDao = IcwApp.database().carWashDao();
    private BonusValuesDao bonusValuesDao = IcwApp.database().bonusValuesDao();
    private CarBrandDao carBrandDao = IcwApp.database().carBrandDao();

    private final LiveData<LocalUser> localUser;
    private final LiveData<List<Offer>> offers;
    private final LiveData<List<CityModel>> cities;
    private final LiveData<List<CarWashModel>> carWashes;
    private final LiveData<BonusValues> bonusValues;
    private final LiveData<List<CarBrand>> carBrands;

    public SharedStateViewModel() {

        // These Room LiveData must be assigned before the observer and the map below, which read
        // carWashes.
        localUser = localUserDao.getLocalUser();
        offers = offerDao.getOffers();
        cities = cityDao.getCities();
        carWashes = carWashDao.getCarWashes();
        bonusValues = bonusValuesDao.getBonusValues();
        carBrands = carBrandDao.getBrands();

        // The map below only reruns when geoFilter changes, so without this nudge
        // filteredCarWashes would emit nothing after the first data load; the observer removes
        // itself after the first non-empty list, so later data loads do not reset a filter the
        // user has set.
        carWashes.observeForever(new Observer<List<CarWashModel>>() {
            @Override
            public void onChanged(List<CarWashModel> carWashModels) {
                if (carWashModels != null && !carWashModels.isEmpty()) {
                    SharedStateViewModel.this.carWashes.removeObserver(this);
                    geoFilter.postValue(null);
                }
            }
        });
        // Example: with centre (50.45, 30.52) and radius 500.0, a wash 320 m away is kept and one
        // 800 m away is dropped; a wash exactly 500 m away is kept because the test is <=.
        filteredCarWashes = Transformations.map(geoFilter, pair -> {
            // Returns null until Room has produced a list.
            if (carWashes.getValue() == null) {
                return null;
            }
            if (pair == null) {
                return carWashes.getValue();
            }
            List<CarWashModel> carWashModels = new ArrayList<>();
            float[] distanceResults = new float[1];
            for (CarWashModel carWash : carWashes.getValue() ) {
                // distanceBetween writes the distance in meters into distanceResults[0]; the array
                // is reused for every wash.
                Location.distanceBetween(pair.first.latitude, pair.first.longitude,
                        carWash.getLat(), carWash.getLng(),
                        distanceResults);
                if (distanceResults[0] <= pair.second) {
                    carWashModels.add(carWash);
                }
            }
            return carWashModels;
        });

        // Starts the profile request; its result is saved by the observer registered just below.
        fetchLocalUserData();

        apiUserProfileData.observeForever(data -> {
            if (data.getStatus() == ApiStatus.SUCCESS) {
                IcwApp.dbTransaction(() -> {
                    // The user row is saved, then cars and referrers are wiped and replaced, so a
                    // null list from the server leaves those tables empty.
                    localUserDao.saveUser(data.getData().asLocalUser());
                    carDao.deleteAll();
                    if (data.getData().getCars() != null) {
                        carDao.insertAll(data.getData().getCars());
                    }
                    referrerUserDao.deleteAll();
                    if (data.getData().getRefs() != null) {
                        referrerUserDao.insertAll(data.getData().getRefs());
                    }
                });
            }
        });

        ApiListData.startListRequest(DealRequests.getDeals(),
                Offer.class, apiDealsData);
        apiDealsData.observeForever(data -> {
            if (data.getStatus() == ApiStatus.SUCCESS) {
                IcwApp.dbTransaction(() -> {
                    offerDao.deleteAll();
                    // Stores the server's order as 1..n, with the first offer getting 1, because
                    // ++i increments before it is assigned.
                    int i = 0;
                    for (Offer offer : data.getData()) {
                        offer.setOrder(++i);
                    }
                    offerDao.insertAll(data.getData());
                });
            }
        });

        ApiListData.startListRequest(GeoRequests.getCities(),
                CityModel.class, apiCitiesData);
        apiCitiesData.observeForever(data -> {
            if (data.getStatus() == ApiStatus.SUCCESS) {
                IcwApp.dbTransaction(() -> {
                    cityDao.deleteAll();
                    cityDao.insertAll(data.getData());
                });
            }
        });

        ApiListData.startMapListRequest(CarWashRequests.getCarWashes(), CarWashDTO.class,
                apiCarWashesData,
                carWashes -> {
                    // A list of the same size is created up front; washes whose coordinates are
                    // NaN are dropped, so the result may be shorter.
                    List<CarWashModel> carWashModels = new ArrayList<>(carWashes.size());
                    for (CarWashDTO carWash : carWashes) {
                        CarWashModel model = DTOConverters.carWashModelFromDTO(carWash);
                        // skip car washes without valid coordinates
                        if (!Double.isNaN(model.getLat()) && !Double.isNaN(model.getLng())) {
                            carWashModels.add(model);
                        }
                    }
                    return carWashModels;
                });
        apiCarWashesData.observeForever(data -> {
            if (data.getStatus() == ApiStatus.SUCCESS) {
                IcwApp.dbTransaction(() -> {
                    // The whole table is replaced, which fires the Room LiveData and, through it,
                    // the one-shot observer above.
                    carWashDao.deleteAll();
                    carWashDao.insertAll(data.getData());
                });
            }
        });

        ApiData.startRequest(UserRequests.getSettings(), BonusValues.class,
                apiBonusValuesData);
        apiBonusValuesData.observeForever(data -> {
            if (data.getStatus() == ApiStatus.SUCCESS) {
                IcwApp.dbTransaction(() -> {
                    bonusValuesDao.deleteAll();
                    bonusValuesDao.insert(data.getData());
                });
            }
        });

        ApiListData.startListRequest(CarRequests.getBrands(), CarBrand.class, apiCarBrandsData);
        apiCarBrandsData.observeForever(data -> {
            if (data.getStatus() == ApiStatus.SUCCESS) {
                IcwApp.dbTransaction(() -> {
                    carBrandDao.deleteAll();
                    carBrandDao.insertAll(data.getData());
                });
            }
        });
    }

    /**
     * Uses setValue, so callers must be on the main thread.
     */
    public void dispatchKeyboardShowingState(boolean show, int bottomInset) {
        keyboardShowingState.setValue(Pair.create(show, bottomInset));
    }

    public LiveData<Integer> getBottomInsetNavIncluded() {
        return bottomInsetNavIncluded;
    }

    public void setBottomInsetNavIncluded(int bottomInsetNavIncluded) {
        this.bottomInsetNavIncluded.setValue(bottomInsetNavIncluded);
    }

    public LiveData<Pair<Boolean, Integer>> getKeyboardShowingState() {
        return keyboardShowingState;
    }

    public LiveData<LocalUser> getLocalUser() {
        return localUser;
    }

    public LiveData<List<Offer>> getOffers() {
        return offers;
    }

    public LiveData<List<CityModel>> getCities() {
        return cities;
    }

    public LiveData<List<CarWashModel>> getCarWashes() {
        return carWashes;
    }

    // TODO: setting geofilter will report last state only, while it will be better
    // TODO: - if all requested filters updates are received by subscribers
    public LiveData<List<CarWashModel>> getFilteredCarWashes() {
        return filteredCarWashes;
    }

    /**
     * Replacing the filter recomputes filteredCarWashes at once against the current car wash list.
     */
    public void setFilter(double latitude, double longitude, double radiusMeters) {
        geoFilter.setValue(Pair.create(new LatLng(latitude, longitude), radiusMeters));
    }

    /**
     * Restarts the settings request only when nothing has been received yet or the last attempt
     * ended in a status other than LOADING or SUCCESS, so repeated calls do not start a second
     * request while one is running. It always returns the Room-backed value.
     */
    public LiveData<BonusValues> getBonusValues() {
        if (apiBonusValuesData.getValue() == null ||
                (apiBonusValuesData.getValue().getStatus() != ApiStatus.LOADING
                && apiBonusValuesData.getValue().getStatus() != ApiStatus.SUCCESS)) {
            ApiData.startRequest(UserRequests.getSettings(), BonusValues.class,
                    apiBonusValuesData);
        }
        return bonusValues;
    }

    /**
     * Reads the last network result directly rather than Room, so it returns defaultValue until a
     * response carrying data has arrived, even if Room already holds older settings.
     */
    @SuppressWarnings("unused")
    public int getPayLimitImmediateOrDefault(int defaultValue) {
        return apiBonusValuesData.getValue() != null && apiBonusValuesData.getValue().getData() != null ?
                apiBonusValuesData.getValue().getData().getPayLimit() :
                defaultValue;
    }

    public LiveData<Integer> getErrorMessage() {
        return errorMessage;
    }

    /**
     * Takes a string resource id, the same kind the deletion callbacks post.
     */
    public void setErrorMessage(Integer errorMessageResId) {
        errorMessage.setValue(errorMessageResId);
    }

    /**
     * Every outcome sets the running flag back to false; only success clears local account data,
     * while server errors and request failures both post the same failure message. The callbacks
     * use setValue, which LiveData only allows on the main thread.
     */
    public void deleteAccount() {

        NCallback callback = new NCallback() {
            @Override
            public void onStart(NRequestModel request) {
                accountDeletionRequestRunningState.setValue(true);
            }

            @Override
            public void onSuccess(NResponseModel response) {
                accountDeletionRequestRunningState.setValue(false);
                IcwApp.accountRepository().clearAccountData();
            }

            @Override
            public void onError(NResponseModel response) {
                accountDeletionRequestRunningState.setValue(false);
                errorMessage.setValue(R.string.profile_account_deletion_failed);
            }

            @Override
            public void onFailed(NRequestModel request, NError error) {
                accountDeletionRequestRunningState.setValue(false);
                errorMessage.setValue(R.string.profile_account_deletion_failed);
            }
        };
        UserRequests.delete().start(callback);
    }

    public LiveData<Boolean> getAccountDeletionRequestRunningState() {
        return accountDeletionRequestRunningState;
    }

    /**
     * Public so screens can refresh the profile; the observer registered in the constructor
     * persists the result.
     */
    public void fetchLocalUserData() {
        ApiData.startRequest(UserRequests.getProfile(),
                LocalUserWithCarsAndRefs.class, apiUserProfileData);
    }

    /**
     * Clearing the filter makes filteredCarWashes emit the unfiltered list.
     */
    public void resetGeoFilter() {
        geoFilter.setValue(null);
    }
}
