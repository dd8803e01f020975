/*
 * Loads and keeps one car wash's reviews and details for the rating screen. setCarWashId starts
 * two network requests whose results arrive in apiReviewData and apiCarWashData. Observers
 * registered in the constructor turn those results into a DataStatus and write successful results
 * into Room tables. The LiveData the screen observes comes straight from the Room DAOs, so the UI
 * shows what is stored and updates when writes land. submitReview posts a new review and, on
 * success, updates the stored average, count and review list locally.
 */
package ua.com.cydeto.ui.screen.rating;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;
import java.util.Map;

import pro.oncreate.easynet.models.NResponseModel;
import pro.oncreate.easynet.processing.NCallbackGson;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.api.CarWashRequests;
import ua.com.cydeto.data.ApiData;
import ua.com.cydeto.data.ApiListData;
import ua.com.cydeto.data.ApiStatus;
import ua.com.cydeto.data.CarWashDTO;
import ua.com.cydeto.data.CarWashModel;
import ua.com.cydeto.data.CarWashReview;
import ua.com.cydeto.data.DTOConverters;
import ua.com.cydeto.data.room.CarWashDao;
import ua.com.cydeto.data.room.CarWashReviewDao;
import ua.com.cydeto.data.room.LocalUserDao;

public class CarWashRatingViewModel extends ViewModel {

    /**
     * Request results, each carrying an ApiStatus and, on success, the data.
     */
    private final MutableLiveData<ApiListData<CarWashReview>> apiReviewData = new MutableLiveData<>();
    private final MutableLiveData<ApiData<CarWashModel>> apiCarWashData = new MutableLiveData<>();

    private CarWashDao carWashDao = IcwApp.database().carWashDao();
    private CarWashReviewDao carWashReviewDao = IcwApp.database().carWashReviewDao();
    private LocalUserDao localUserDao = IcwApp.database().localUserDao();

    private int carWashId;
    /**
     * Both stay null until setCarWashId assigns them from the DAOs.
     */
    private LiveData<List<CarWashReview>> carWashReviews;
    private LiveData<CarWashModel> carWash;
    private MutableLiveData<DataStatus> dataStatus = new MutableLiveData<>();

    public CarWashRatingViewModel() {
        // observeForever needs no lifecycle owner. The result has already been converted to a
        // CarWashModel by startMapRequest, and the insert runs off the main thread via ioThread.
        apiCarWashData.observeForever(data -> {
            if(data.getStatus() == ApiStatus.SUCCESS) IcwApp.ioThread(() -> carWashDao.insert(data.getData()));
        });

        apiReviewData.observeForever(data -> {
            // LOADING maps to FETCHING, SUCCESS maps to EMPTY or READY by whether the list is
            // empty, and any other status maps to FAILED.
            if(data.getStatus() == ApiStatus.LOADING) dataStatus.setValue(DataStatus.FETCHING);
            else if(data.getStatus() == ApiStatus.SUCCESS) {
                dataStatus.setValue(data.getData().isEmpty()? DataStatus.EMPTY : DataStatus.READY);
                // In one transaction the old rows for this wash are deleted and the fresh ones
                // inserted. The stored list is therefore replaced, not appended to. carWashId is
                // read when the transaction runs.
                IcwApp.dbTransaction(() -> {
                    carWashReviewDao.deleteByCarWashId(carWashId);
                    for (CarWashReview carWashReview : data.getData()) {
                        carWashReview.setCarWashId(carWashId);
                        // Reviews without a username are stored as "ICW User".
                        if(carWashReview.getUsername() == null) carWashReview.setUsername("ICW User");
                    }
                    carWashReviewDao.insertAll(data.getData());
                });
            } else {
                dataStatus.setValue(DataStatus.FAILED);
            }
        });
    }

    public void setCarWashId(int carWashId) {
        // carWashId is assigned before the requests start because the observers above read it when
        // results arrive.
        this.carWashId = carWashId;
        ApiListData.startListRequest(
                CarWashRequests.getReviewsByWash(carWashId),
                CarWashReview.class, apiReviewData
        );
        ApiData.startMapRequest(
                CarWashRequests.getCarWash(carWashId),
                CarWashDTO.class, apiCarWashData,
                DTOConverters::carWashModelFromDTO
        );
        // The Room queries return LiveData that re-emits whenever the tables change, including
        // after the inserts above.
        carWashReviews = carWashReviewDao.getCarWashReviews(carWashId);
        carWash = carWashDao.getCarWash(carWashId);
    }

    public LiveData<List<CarWashReview>> getCarWashReviews() {
        return carWashReviews;
    }

    /**
     * ratings is keyed by string resource ids, and intValue truncates each value for the request,
     * e.g. 4.5 is sent as 4.
     */
    public void submitReview(Map<Integer, Float> ratings, String comment) {
        CarWashRequests.submitReview(
                carWashId,
                ratings.get(R.string.rate_quality).intValue(),
                ratings.get(R.string.rate_cleanness).intValue(),
                ratings.get(R.string.rate_staff_service).intValue(),
                ratings.get(R.string.rate_equipment_performance).intValue(),
                ratings.get(R.string.rate_easy_payment).intValue(),
                comment
        ).start(new NCallbackGson<CarWashReview>(CarWashReview.class) {
            @Override
            public void onSuccess(CarWashReview review, NResponseModel response) {
                IcwApp.dbTransaction(() -> {
                    CarWashModel localWash = carWashDao.getCarWashBlocking(carWashId);
                    // This rebuilds the running average using the untruncated float ratings. E.g.
                    // a stored rating of 4.0 with count 3 gives a sum of 12. Five ratings of 5
                    // average 5, so the sum becomes 17 and the count 4, and the new rating is 17 /
                    // 4 = 4.25.
                    double expectedRatingSum = localWash.getRating() * localWash.getRatingCount();
                    localWash.setRatingCount(localWash.getRatingCount() + 1);
                    float rate = 0;
                    for (Float value : ratings.values()) {
                        rate += value;
                    }
                    rate = rate / ratings.values().size();
                    expectedRatingSum += rate;
                    localWash.setRating(expectedRatingSum / localWash.getRatingCount());
                    // Clearing canReview hides the form through the fragment's observer on
                    // getCarWash.
                    localWash.setCanReview(false);
                    carWashDao.insert(localWash);
                    review.setCarWashId(carWashId);
                    // The review's username comes from the stored local user; a user who has not
                    // given a name yet shows as the server's nameless reviews do.
                    String name = localUserDao.getLocalUserNow().getName();
                    review.setUsername(name != null ? name : "ICW User");
                    carWashReviewDao.insert(review);
                });
            }
        });
    }

    public LiveData<DataStatus> getDataStatus() {
        return dataStatus;
    }

    public LiveData<CarWashModel> getCarWash() {
        return carWash;
    }

    /**
     * The fragment switches on these values to set what is visible.
     */
    enum DataStatus {
        FETCHING, READY, FAILED, EMPTY
    }
}
