/*
 * Displays the paged notifications list with a toolbar, a progress bar and an empty-or-offline
 * placeholder, all driven by NotificationsViewModel. The view model is created in onCreate, so its
 * state outlives view recreation. Each time the view state is restored, views are looked up, the
 * adapter is built and LiveData is observed; the view references are dropped in onDestroyView. The
 * adapter's end-of-list callback asks the view model for the next page, and tapping a row
 * navigates either to a car wash's rating screen or to a detail screen.
 */
package ua.com.cydeto.ui.screen.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.RecyclerView;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.ui.screen.rating.CarWashRatingFragmentArgs;

public class NotificationsFragment extends BaseFragment {

    private Toolbar toolbar;
    private ContentLoadingProgressBar progressBar;
    private View emptyContainer;
    private TextView textEmpty;
    private ImageView imageEmpty;
    private RecyclerView recyclerNotifications;

    private NotificationsViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the fragment, so loaded pages and the paging position
        // survive while the fragment lives, even when its view is recreated.
        viewModel = new ViewModelProvider(this).get(NotificationsViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notifications, container, false);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs after onViewCreated for every new view, so each view gets fresh lookups, a
        // fresh adapter and fresh observers.
        toolbar = requireView().findViewById(R.id.toolbar);
        progressBar = requireView().findViewById(R.id.progressBar);
        emptyContainer = requireView().findViewById(R.id.emptyContainer);
        textEmpty = requireView().findViewById(R.id.textEmpty);
        imageEmpty = requireView().findViewById(R.id.imageEmpty);
        recyclerNotifications = requireView().findViewById(R.id.recyclerNotifications);

        NavigationUI.setupWithNavController(toolbar, navController);

        // The toolbar gets top padding from the status bar inset, and the list gets bottom padding
        // from the navigation bar inset.
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
                .applyToView(toolbar);
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM)
                .applyToView(recyclerNotifications);

        // Reaching the last row asks for another page. The view model ignores the call while a
        // request is running or after the last page has arrived.
        var adapter = new NotificationsAdapter(() -> viewModel.fetchNotifications(), notificationItem -> {
            // The constant comes first in equals, so a null type falls to the details branch
            // instead of throwing.
            if ("review".equals(notificationItem.getType()) && notificationItem.getWashId() != null) {
                // If the notification is a review comment and the washId field is present, navigate to a car wash
                navController.navigate(
                        R.id.carWashRatingFragment,
                        new CarWashRatingFragmentArgs.Builder(notificationItem.getWashId().intValue())
                                .build().toBundle()
                );
            } else {
                // In other cases, open notification details fragment
                var args = new NotificationDetailsFragmentArgs.Builder(notificationItem).build();
                navController.navigate(R.id.notificationDetailsFragment, args.toBundle());
            }
        });
        recyclerNotifications.setAdapter(adapter);

        // Observers use the view lifecycle owner, so they detach when the view is destroyed and do
        // not pile up on the next restore.
        viewModel.getNotificationList().observe(getViewLifecycleOwner(), adapter::submitList);
        viewModel.getDataStatus().observe(getViewLifecycleOwner(), dataStatus -> {
            // Hiding first resets the bar so that only FETCHING leaves it shown.
            // ContentLoadingProgressBar delays show and hide briefly, which avoids a flash for
            // quick loads.
            progressBar.hide();
            switch (dataStatus) {
                case FETCHING:
                    progressBar.show();
                    recyclerNotifications.setVisibility(View.INVISIBLE);
                    emptyContainer.setVisibility(View.GONE);
                    break;
                case READY:
                    recyclerNotifications.setVisibility(View.VISIBLE);
                    emptyContainer.setVisibility(View.GONE);
                    break;
                case FAILED:
                    // Every status other than loading or success maps to FAILED, so any error
                    // shows the offline message and icon.
                    recyclerNotifications.setVisibility(View.INVISIBLE);
                    emptyContainer.setVisibility(View.VISIBLE);
                    textEmpty.setText(R.string.no_internet_connection);
                    imageEmpty.setImageResource(R.drawable.ic_not_connected);
                    break;
                case EMPTY:
                    recyclerNotifications.setVisibility(View.VISIBLE);
                    emptyContainer.setVisibility(View.VISIBLE);
                    textEmpty.setText(R.string.empty_notifications);
                    // Clearing the drawable removes any offline icon left over from an earlier
                    // FAILED state.
                    imageEmpty.setImageDrawable(null);
                    break;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment outlives its view, so these references are cleared to avoid holding the
        // destroyed view hierarchy.
        toolbar = null;
        progressBar = null;
        emptyContainer = null;
        textEmpty = null;
        imageEmpty = null;
        recyclerNotifications = null;
    }
}
