/*
 * Loads notifications page by page and publishes both the accumulated list and a screen status.
 * Each fetch hands notificationRequestResult to ApiData.startRequest. An observer registered in
 * the constructor turns the statuses posted there into a DataStatus, appends new items to a copied
 * list and advances offset. A limit of zero marks that the last page has been reached and stops
 * further fetches.
 */
package ua.com.cydeto.ui.screen.profile;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ua.com.cydeto.api.UserRequests;
import ua.com.cydeto.data.ApiData;
import ua.com.cydeto.data.ApiStatus;
import ua.com.cydeto.data.NotificationDTO;
import ua.com.cydeto.data.NotificationItem;
import ua.com.cydeto.data.NotificationListDTO;

public class NotificationsViewModel extends ViewModel {

    /**
     * offset counts the items already loaded. limit is the page size and is set to 0 once no more
     * pages exist.
     */
    private int offset = 0;
    private int limit = 20;

    private final MutableLiveData<ApiData<NotificationListDTO>> notificationRequestResult = new MutableLiveData<>();

    private final MutableLiveData<List<NotificationItem>> notificationList = new MutableLiveData<>(Collections.emptyList());

    /**
     * The first observer to become active triggers the initial load, but only while no status has
     * ever been set, so returning to the screen does not reload.
     */
    private final MutableLiveData<NotificationsViewModel.DataStatus> dataStatus = new MutableLiveData<>() {
        @Override
        protected void onActive() {
            if (dataStatus.getValue() == null) {
                fetchNotifications();
            }
        }
    };

    public NotificationsViewModel() {
        notificationRequestResult.observeForever(result -> {
            if (result.getStatus() == ApiStatus.LOADING) {
                dataStatus.setValue(DataStatus.FETCHING);
            } else if (result.getStatus() == ApiStatus.SUCCESS) {
                boolean isEmptyResult = result.getData().getNotifications() == null || result.getData().getNotifications().isEmpty();
                // A first page with zero items gives EMPTY. An empty page that arrives after items
                // were loaded gives READY, which keeps the list visible.
                dataStatus.setValue(notificationList.getValue().isEmpty() && isEmptyResult ? DataStatus.EMPTY : DataStatus.READY);
                if (!isEmptyResult) {
                    // A page shorter than the limit means there is nothing more to load
                    if (result.getData().getNotifications().size() < limit) {
                        limit = 0;
                    }
                    // With limit 20, a page of 20 items moves offset from 0 to 20. A page of 7
                    // sets limit to 0 first, so offset stays where it is and fetchNotifications
                    // returns early from then on.
                    offset += limit;
                    // A new list instance is published so that ListAdapter diffs it against the
                    // previous one.
                    List<NotificationItem> list = new ArrayList<>(notificationList.getValue());
                    for (NotificationDTO notification : result.getData().getNotifications()) {
                        list.add(NotificationItem.fromDTO(notification));
                    }
                    notificationList.setValue(list);
                } else {
                    limit = 0;
                }
            } else {
                // Limit and offset stay unchanged here, so the next fetch retries the same page.
                dataStatus.setValue(DataStatus.FAILED);
            }
        });
    }

    @MainThread
    public void fetchNotifications() {
        // This guards against fetching past the last page and against overlapping requests, since
        // the last-row bind can call this method repeatedly.
        if (limit == 0 || (notificationRequestResult.getValue() != null && notificationRequestResult.getValue().getStatus() == ApiStatus.LOADING)) {
            return;
        }
        ApiData.startRequest(
                UserRequests.listNotifications(offset, limit),
                NotificationListDTO.class,
                notificationRequestResult
        );
    }

    public LiveData<DataStatus> getDataStatus() {
        return dataStatus;
    }

    public LiveData<List<NotificationItem>> getNotificationList() {
        return notificationList;
    }

    enum DataStatus {
        FETCHING, READY, FAILED, EMPTY
    }
}
