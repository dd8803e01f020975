/*
 * Holds state for the history screen: the selected segment, the date range filter, and one
 * LiveData per history list. Each list LiveData starts a request whenever it becomes active, using
 * the current range converted to seconds, and the request reports its result into that same
 * LiveData. The range defaults to the last three months. setDateRangeFilter extends the range end
 * to the last millisecond of the chosen day and pushes the current segment again.
 */
package ua.com.cydeto.ui.screen.profile;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import ua.com.cydeto.api.CarWashRequests;
import ua.com.cydeto.data.ApiListData;
import ua.com.cydeto.data.BonusHistoryEntry;
import ua.com.cydeto.data.WashHistoryEntry;

public class HistoryViewModel extends ViewModel {

    public enum ViewSegment {
        WASHES, BONUS
    }

    private MutableLiveData<ViewSegment> _viewSegment = new MutableLiveData<>();
    /**
     * Observers are not notified when setViewSegment repeats the current value.
     */
    private LiveData<ViewSegment> viewSegment = Transformations.distinctUntilChanged(_viewSegment);

    private MutableLiveData<ApiListData<WashHistoryEntry>> apiWashHistoryData
            = new MutableLiveData<ApiListData<WashHistoryEntry>>() {
        @Override
        protected void onActive() {
            // Runs each time the LiveData goes from no active observers to one, so the list is
            // fetched again with whatever range is in force at that moment.
            fetchWashHistory();
        }
    };

    private MutableLiveData<ApiListData<BonusHistoryEntry>> apiBonusHistoryData
            = new MutableLiveData<ApiListData<BonusHistoryEntry>>() {
        @Override
        protected void onActive() {
            fetchBonusHistory();
        }
    };

    /**
     * Always holds a pair after construction, which both fetch methods rely on when they call
     * getValue.
     */
    private final MutableLiveData<Pair<Long, Long>> dateRangeFilter;

    public HistoryViewModel() {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        // Calendar clamps the day when the target month is shorter; for example, three months back
        // from 31 May gives the last day of February.
        calendar.add(Calendar.MONTH, -3);
        long threeMonthsAgo = calendar.getTimeInMillis();
        dateRangeFilter = new MutableLiveData<>(Pair.create(threeMonthsAgo, now));
    }

    public LiveData<ViewSegment> getViewSegment() {
        return viewSegment;
    }

    public void setViewSegment(ViewSegment viewSegment) {
        this._viewSegment.setValue(viewSegment);
    }

    private void fetchWashHistory() {
        // Milliseconds are truncated to whole seconds for the request; for example, 1700000000999
        // becomes 1700000000.
        ApiListData.startListRequest(CarWashRequests.getHistory(
                false,
                TimeUnit.MILLISECONDS.toSeconds(dateRangeFilter.getValue().first),
                TimeUnit.MILLISECONDS.toSeconds(dateRangeFilter.getValue().second)
        ), WashHistoryEntry.class, apiWashHistoryData);
    }

    private void fetchBonusHistory() {
        // Same request as fetchWashHistory but with the flag set to true; entries are parsed as
        // BonusHistoryEntry into the bonus LiveData.
        ApiListData.startListRequest(CarWashRequests.getHistory(
                true,
                TimeUnit.MILLISECONDS.toSeconds(dateRangeFilter.getValue().first),
                TimeUnit.MILLISECONDS.toSeconds(dateRangeFilter.getValue().second)
        ), BonusHistoryEntry.class, apiBonusHistoryData);
    }

    public LiveData<ApiListData<WashHistoryEntry>> getApiWashHistoryData() {
        return apiWashHistoryData;
    }

    public LiveData<ApiListData<BonusHistoryEntry>> getApiBonusHistoryData() {
        return apiBonusHistoryData;
    }

    public LiveData<Pair<Long, Long>> getDateRangeFilter() {
        return dateRangeFilter;
    }

    public void setDateRangeFilter(Pair<Long, Long> dateRangeFilter) {
        long dateTo = dateRangeFilter.second;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTo);
        // Adding one DAY_OF_WEEK moves the time forward one day, and subtracting 1 ms then gives
        // the day's end. For example, 10 March 00:00:00.000 becomes 10 March 23:59:59.999. The
        // range start is stored unchanged.
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        long dateToLastMillis = calendar.getTimeInMillis() - 1;
        this.dateRangeFilter.setValue(Pair.create(dateRangeFilter.first, dateToLastMillis));
        // Re-emit the current segment so observers reload with the new range
        ((MutableLiveData<ViewSegment>) this.viewSegment).setValue(this.viewSegment.getValue());
    }

}
