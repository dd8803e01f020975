/*
 * Shows one car wash's rating screen. The header shows the address, the average rating and the
 * rating count, all taken from the activity-wide car wash list. The review list is fed by
 * CarWashRatingViewModel. onCreate reads the carWashId argument and hands it to the view model,
 * and onActivityCreated then wires the toolbar, adapter and observers. The view model's DataStatus
 * decides which of the progress bar, list and empty placeholder are visible. A review submitted
 * through the adapter goes to the view model, and the screen then moves to the thanks screen.
 */
package ua.com.cydeto.ui.screen.rating;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import ua.com.cydeto.R;
import ua.com.cydeto.data.CarWashModel;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.ui.SharedStateViewModel;
import ua.com.cydeto.util.CollectionUtils;
import ua.com.cydeto.util.Formatter;

public class CarWashRatingFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.textAddress)
    TextView textAddress;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.textRating)
    TextView textRating;
    @BindView(R.id.textRatingCount)
    TextView textRatingCount;

    @BindView(R.id.recyclerRatings)
    RecyclerView recyclerRatings;

    @BindView(R.id.progressBar)
    ContentLoadingProgressBar progressBar;

    @BindView(R.id.emptyContainer)
    View emptyContainer;
    @BindView(R.id.imageEmpty)
    ImageView imageEmpty;
    @BindView(R.id.textEmpty)
    TextView textEmpty;

    private int carWashId;

    private CarWashRatingViewModel carWashRatingViewModel;
    private SharedStateViewModel sharedStateViewModel;

    public CarWashRatingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This one is scoped to the activity, so the car wash list and bottom inset are shared
        // with other screens. The rating view model is scoped to this fragment and lives as long
        // as it does.
        sharedStateViewModel = new ViewModelProvider(requireActivity()).get(SharedStateViewModel.class);
        carWashRatingViewModel = new ViewModelProvider(this).get(CarWashRatingViewModel.class);
        // fromBundle throws IllegalArgumentException when carWashId is absent. setCarWashId must
        // run here, before onActivityCreated, because getCarWashReviews and getCarWash return null
        // until it has.
        carWashId = CarWashRatingFragmentArgs.fromBundle(requireArguments()).getCarWashId();
        carWashRatingViewModel.setCarWashId(carWashId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_car_wash_rating, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Up navigation and the title follow the nav graph. Insetter then pads the toolbar's top
        // by the status bar height so its content sits below the status bar.
        NavigationUI.setupWithNavController(toolbar, navController);
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
                .applyToView(toolbar);

        sharedStateViewModel.getCarWashes().observe(getViewLifecycleOwner(), carWashes -> {
            // Picks the list entry whose id equals carWashId. If no entry matches, the header
            // keeps whatever it showed before.
            CarWashModel carWash = CollectionUtils.findByCompare(carWashes, carWashModel -> Integer.compare(carWashModel.getId(), carWashId));
            if (carWash != null) {
                textAddress.setText(carWash.getAddress());
                textRating.setText(Formatter.formatCarWashRating(carWash.getRating()));
                // The count chooses the plural form and is also formatted into the text, e.g. 3
                // gives the plural form for 3 with "3" inside it.
                textRatingCount.setText(getResources().getQuantityString(R.plurals.rating_count, carWash.getRatingCount(), carWash.getRatingCount()));
                ratingBar.setRating((float) carWash.getRating());
            }
        });

        recyclerRatings.setHasFixedSize(true);

        // The listener navigates to the success screen right after calling submitReview; it does
        // not wait for the server's reply, which the view model handles on its own.
        UserReviewAdapter userReviewAdapter = new UserReviewAdapter(true).withListener((ratings, comment) -> {
            carWashRatingViewModel.submitReview(ratings, comment);
            navController.navigate(R.id.reviewSubmitSuccessFragment);
        });
        recyclerRatings.setAdapter(userReviewAdapter);
        recyclerRatings.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));

        // Only the bottom padding follows the inset, which includes the navigation bar, so the
        // last rows can scroll clear of it.
        sharedStateViewModel.getBottomInsetNavIncluded().observe(getViewLifecycleOwner(), inset -> recyclerRatings.setPadding(
                recyclerRatings.getPaddingLeft(), recyclerRatings.getPaddingTop(),
                recyclerRatings.getPaddingRight(), inset
        ));

        carWashRatingViewModel.getCarWashReviews().observe(getViewLifecycleOwner(), userReviewAdapter::submitList);
        carWashRatingViewModel.getDataStatus().observe(getViewLifecycleOwner(), dataStatus -> {
            // Hiding first means FETCHING is the only status that leaves the progress bar shown.
            progressBar.hide();
            switch (dataStatus) {
                case FETCHING: {
                    progressBar.show();
                    // INVISIBLE keeps the list's layout space, so the screen does not jump when it
                    // reappears.
                    recyclerRatings.setVisibility(View.INVISIBLE);
                    emptyContainer.setVisibility(View.GONE);
                    break;
                }
                case READY: {
                    recyclerRatings.setVisibility(View.VISIBLE);
                    emptyContainer.setVisibility(View.GONE);
                    break;
                }
                case FAILED: {
                    recyclerRatings.setVisibility(View.INVISIBLE);
                    emptyContainer.setVisibility(View.VISIBLE);
                    textEmpty.setText(R.string.no_internet_connection);
                    imageEmpty.setImageResource(R.drawable.ic_not_connected);
                    break;
                }
                case EMPTY: {
                    // The list stays visible here while the placeholder explaining that there are
                    // no reviews is shown as well.
                    recyclerRatings.setVisibility(View.VISIBLE);
                    emptyContainer.setVisibility(View.VISIBLE);
                    textEmpty.setText(R.string.car_wash_rating_empty);
                    imageEmpty.setImageResource(R.drawable.img_empty_user);
                    break;
                }

            }
        });

        carWashRatingViewModel.getCarWash().observe(getViewLifecycleOwner(), carWash -> {
            // The Room row may not exist yet before the first car wash fetch is stored, so null is
            // skipped.
            if (carWash == null) return;
            // canReview decides whether the adapter offers the review form. submitReview clears it
            // after a successful post.
            userReviewAdapter.setCanComment(carWash.isCanReview());
        });
    }
}
