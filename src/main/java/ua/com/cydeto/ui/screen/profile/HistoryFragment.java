/*
 * Shows the user's wash history or bonus history, switched by two segment views, along with the
 * current bonus balance and a date-range filter. The selected segment lives in HistoryViewModel;
 * each change swaps the list adapter and points the list at that segment's data, detaching the
 * other. Responses drive the list, a progress bar, an empty-state label and, on failure, the
 * shared error message. A range confirmed in the date picker goes to the view model, and the label
 * shows the current range.
 */
package ua.com.cydeto.ui.screen.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import java.util.Calendar;

import ua.com.cydeto.R;
import ua.com.cydeto.data.ApiListData;
import ua.com.cydeto.data.ApiStatus;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.ui.SharedStateViewModel;
import ua.com.cydeto.util.Formatter;

public class HistoryFragment extends BaseFragment {
    private HistoryViewModel viewModel;
    private SharedStateViewModel sharedStateViewModel;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.textBonus) TextView textBonus;
    @BindView(R.id.textDateRange) TextView textDateRange;
    @BindView(R.id.roundRectView) View roundRectView;
    @BindView(R.id.textEmpty) TextView textEmpty;
    @BindView(R.id.progressBar) ContentLoadingProgressBar progressBar;
    @BindView(R.id.recyclerHistory) RecyclerView recyclerHistory;
    @BindView(R.id.segmentWashes) View segmentWashes;
    @BindView(R.id.segmentBonus) View segmentBonus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(HistoryViewModel.class);
        // The starting segment comes from the navigation arguments. A view model kept across a
        // configuration change already holds the user's choice.
        if (viewModel.getViewSegment().getValue() == null) {
            viewModel.setViewSegment(HistoryFragmentArgs.fromBundle(requireArguments()).getViewSegment());
        }
        sharedStateViewModel = new ViewModelProvider(requireActivity()).get(SharedStateViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NavigationUI.setupWithNavController(toolbar, navController);
        Insetter.builder().padding(WindowInsetsCompat.Type.statusBars(), Side.TOP).applyToView(toolbar);
        Insetter.builder().padding(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM).applyToView(roundRectView);

        // Both adapters live as long as the view, so switching back and forth between segments
        // reuses them.
        WashHistoryEntryAdapter washHistoryAdapter = new WashHistoryEntryAdapter();
        BonusHistoryEntryAdapter bonusHistoryAdapter = new BonusHistoryEntryAdapter();
        recyclerHistory.setHasFixedSize(true);
        recyclerHistory.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));

        // Asks the shared model to refresh the user so the balance is current; the observer below
        // shows it whenever it arrives.
        sharedStateViewModel.fetchLocalUserData();
        sharedStateViewModel.getLocalUser().observe(getViewLifecycleOwner(), localUser -> {
            if (localUser == null) return;

            textBonus.setText(String.valueOf(localUser.getBonusBalance()));
        });

        viewModel.getViewSegment().observe(getViewLifecycleOwner(), viewSegment -> {
            // Clears the state left by the previous segment before the new data arrives.
            textEmpty.setVisibility(View.GONE);
            progressBar.hide();

            // Without this the previous segment's observer would keep feeding responses into the
            // swapped adapter.
            viewModel.getApiWashHistoryData().removeObservers(getViewLifecycleOwner());
            viewModel.getApiBonusHistoryData().removeObservers(getViewLifecycleOwner());

            segmentWashes.setSelected(viewSegment == HistoryViewModel.ViewSegment.WASHES);
            segmentBonus.setSelected(viewSegment == HistoryViewModel.ViewSegment.BONUS);

            recyclerHistory.setAdapter(viewSegment == HistoryViewModel.ViewSegment.WASHES ? washHistoryAdapter : bonusHistoryAdapter);

            ((viewSegment == HistoryViewModel.ViewSegment.WASHES ? viewModel.getApiWashHistoryData() : viewModel.getApiBonusHistoryData()))
                    .observe(getViewLifecycleOwner(), response -> {
                        progressBar.hide();
                        // Both history sources are handled as ApiListData, the one type this
                        // callback reads.
                        ApiListData data = (ApiListData) response;
                        if (data.getStatus() == ApiStatus.SUCCESS) {
                            //noinspection unchecked
                            ((ListAdapter) recyclerHistory.getAdapter()).submitList(data.getData(), () -> {
                                // The commit callback runs after diffing and can arrive after the
                                // view is gone, so it returns early in that case.
                                if (getView() == null) return;
                                // The empty label follows the committed list: an empty result
                                // shows it and any rows hide it.
                                textEmpty.setVisibility(recyclerHistory.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
                            });
                        } else if (data.getStatus() == ApiStatus.FAILED) {
                            sharedStateViewModel.setErrorMessage(R.string.no_internet_connection);
                        } else if (data.getStatus() == ApiStatus.LOADING && recyclerHistory.getAdapter().getItemCount() == 0) {
                            progressBar.show();
                        }
            });
        });
        viewModel.getDateRangeFilter().observe(getViewLifecycleOwner(), dateRange -> {
            textDateRange.setText(Formatter.formatDateRangeMilliseconds(dateRange));
        });
    }

    @OnClick({R.id.segmentWashes, R.id.segmentBonus})
    void onSegmentClick(View segment) {
        // Any click that is not from segmentWashes selects the bonus segment.
        viewModel.setViewSegment(segment.getId() == R.id.segmentWashes ? HistoryViewModel.ViewSegment.WASHES : HistoryViewModel.ViewSegment.BONUS);
    }

    @OnClick(R.id.textDateRange)
    void onDateRangeClick() {
        Calendar calendar = Calendar.getInstance();
        // Earliest day the picker allows.
        calendar.set(2019, Calendar.JANUARY, 1);

        // The picker opens on the current filter when one is set.
        MaterialDatePicker<Pair<Long, Long>> datePicker = MaterialDatePicker.Builder.dateRangePicker()
                .setSelection(viewModel.getDateRangeFilter().getValue())
                .setCalendarConstraints(new CalendarConstraints.Builder()
                        .setStart(calendar.getTimeInMillis())
                        .setEnd(Calendar.getInstance().getTimeInMillis())
                        .build())
                .build();
        // A confirmed choice arrives as a Pair of start and end milliseconds, which the date-range
        // observer then formats into the label.
        datePicker.addOnPositiveButtonClickListener(viewModel::setDateRangeFilter);
        // The picker's own toString serves as its fragment tag.
        datePicker.show(getParentFragmentManager(), datePicker.toString());
    }
}
