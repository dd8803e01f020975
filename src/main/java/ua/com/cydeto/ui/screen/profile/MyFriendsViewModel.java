/*
 * Keeps the local referrer table in step with the server, using the same flow as the cars screen.
 * A request reports through apiReferrerData, whose observer sets the DataStatus and, on success,
 * swaps the table contents in one transaction. The list is read only from the database LiveData,
 * and a fetch runs whenever the status gains an active observer while not READY.
 */
package ua.com.cydeto.ui.screen.profile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.api.UserRequests;
import ua.com.cydeto.data.ApiListData;
import ua.com.cydeto.data.ApiStatus;
import ua.com.cydeto.data.ReferrerUser;
import ua.com.cydeto.data.room.ReferrerUserDao;

public class MyFriendsViewModel extends ViewModel {

    enum DataStatus {FETCHING, READY, FAILED, EMPTY}

    private final MutableLiveData<ApiListData<ReferrerUser>> apiReferrerData;
    private LiveData<List<ReferrerUser>> referrerUsers;
    private MutableLiveData<DataStatus> dataStatus;
    /**
     * Field initializers run before the constructor body, so the DAO exists when getAllReferrers
     * is called below.
     */
    private ReferrerUserDao referrerUserDao = IcwApp.database().referrerUserDao();

    public MyFriendsViewModel() {
        apiReferrerData = new MutableLiveData<>();
        dataStatus = new MutableLiveData<DataStatus>() {
            @Override
            protected void onActive() {
                // Fetch again on every new observation until data is ready
                if (dataStatus.getValue() != DataStatus.READY) {
                    fetchReferrers();
                }
            }
        };
        referrerUsers = referrerUserDao.getAllReferrers();
        // The status is set immediately, while the list updates later through referrerUsers after
        // the transaction commits.
        apiReferrerData.observeForever((apiData) -> {
            if (apiData.getStatus() == ApiStatus.LOADING) {
                dataStatus.setValue(DataStatus.FETCHING);
            } else if (apiData.getStatus() == ApiStatus.SUCCESS) {
                // Example: an empty server list gives EMPTY and clears the table; three users give
                // READY and exactly those three rows.
                dataStatus.setValue(apiData.getData().isEmpty() ? DataStatus.EMPTY : DataStatus.READY);
                IcwApp.dbTransaction(() -> {
                    referrerUserDao.deleteAll();
                    referrerUserDao.insertAll(apiData.getData());
                });
            } else {
                dataStatus.setValue(DataStatus.FAILED);
            }
        });
    }

    private void fetchReferrers() {
        ApiListData.startListRequest(UserRequests.getReferrers(), ReferrerUser.class, apiReferrerData);
    }

    public LiveData<List<ReferrerUser>> getReferrerUsers() {
        return referrerUsers;
    }

    public LiveData<DataStatus> getDataStatus() {
        return dataStatus;
    }
}
