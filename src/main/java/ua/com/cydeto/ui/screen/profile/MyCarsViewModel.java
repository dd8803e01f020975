/*
 * Keeps the local car table in step with the server. A list request reports through apiCarData,
 * whose observer maps each status to a DataStatus and, on success, replaces every stored car in
 * one transaction. The screen reads cars only from the database LiveData, so cached rows stay
 * visible while a fetch runs. A fetch starts whenever the status LiveData gains an active observer
 * and its value is not READY.
 */
package ua.com.cydeto.ui.screen.profile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import pro.oncreate.easynet.models.NResponseModel;
import pro.oncreate.easynet.processing.NCallback;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.api.CarRequests;
import ua.com.cydeto.data.ApiListData;
import ua.com.cydeto.data.ApiStatus;
import ua.com.cydeto.data.Car;
import ua.com.cydeto.data.room.CarDao;

public class MyCarsViewModel extends ViewModel {

    /**
     * FETCHING while the request is loading, READY or EMPTY after success depending on the item
     * count, FAILED for any other status.
     */
    enum DataStatus {FETCHING, READY, FAILED, EMPTY}

    private final MutableLiveData<ApiListData<Car>> apiCarData;
    private LiveData<List<Car>> registeredCars;
    private MutableLiveData<DataStatus> dataStatus;
    /**
     * Field initializers run before the constructor body, so carDao is already set when getAllCars
     * is called below.
     */
    private CarDao carDao = IcwApp.database().carDao();

    public MyCarsViewModel() {
        apiCarData = new MutableLiveData<>();
        dataStatus = new MutableLiveData<DataStatus>() {
            @Override
            protected void onActive() {
                // Fetch again on every new observation until data is ready
                if (dataStatus.getValue() != DataStatus.READY) {
                    fetchCars();
                }
            }
        };
        registeredCars = carDao.getAllCars();
        // The status changes at once, while the list reaches observers later through
        // registeredCars after the transaction commits; a success with zero cars gives EMPTY and
        // leaves the table cleared.
        apiCarData.observeForever((apiData) -> {
            if (apiData.getStatus() == ApiStatus.LOADING) {
                dataStatus.setValue(DataStatus.FETCHING);
            } else if (apiData.getStatus() == ApiStatus.SUCCESS) {
                dataStatus.setValue(apiData.getData().isEmpty() ? DataStatus.EMPTY : DataStatus.READY);
                IcwApp.dbTransaction(() -> {
                    carDao.deleteAll();
                    carDao.insertAll(apiData.getData());
                });
            } else {
                dataStatus.setValue(DataStatus.FAILED);
            }
        });
    }

    private void fetchCars() {
        ApiListData.startListRequest(CarRequests.getCars(), Car.class, apiCarData);
    }

    public LiveData<List<Car>> getRegisteredCars() {
        return registeredCars;
    }

    public LiveData<DataStatus> getDataStatus() {
        return dataStatus;
    }

    /**
     * The local row is deleted only after the server confirms, on the io thread; the list then
     * updates through the database, and a refetch sets the status (EMPTY after the last car).
     * Without a success response, the car stays.
     */
    public void deleteCar(final Car car){
        CarRequests.deleteCar(car.getId()).start(new NCallback() {
            @Override
            public void onSuccess(NResponseModel responseModel) {
                // Room rejects queries on the main thread by default, hence the io thread; the
                // refetch then replaces the whole table with the server's list.
                IcwApp.ioThread(() -> carDao.deleteById(car.getId()));
                fetchCars();
            }
        });
    }
}
