/*
 * Shows the user's cars in a list, along with a loading bar, an empty-state prompt that quotes the
 * car registration bonus, and an add button. The list comes from MyCarsViewModel's database-backed
 * LiveData, while a separate status LiveData decides which of list, empty container and progress
 * bar is visible. The bonus amount comes from the activity-scoped SharedStateViewModel. Deleting a
 * car goes through a confirmation dialog and then the view model, and the list refreshes itself
 * once the database changes.
 */
package ua.com.cydeto.ui.screen.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.squareup.phrase.Phrase;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import ua.com.cydeto.R;
import ua.com.cydeto.data.Car;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.ui.SharedStateViewModel;

public class MyCarsFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerCars)
    RecyclerView recyclerCars;
    @BindView(R.id.emptyContainer)
    View emptyContainer;
    @BindView(R.id.textEmpty)
    TextView textEmpty;
    @BindView(R.id.progressBar)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.buttonAdd)
    View buttonAdd;

    private MyCarsViewModel viewModel;
    private SharedStateViewModel sharedStateViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the fragment, so the car data and fetch status survive rotation but not
        // leaving this screen; the shared model on the next line is scoped to the activity
        // instead.
        viewModel = new ViewModelProvider(this).get(MyCarsViewModel.class);
        sharedStateViewModel = new ViewModelProvider(requireActivity()).get(SharedStateViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_cars, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NavigationUI.setupWithNavController(toolbar, navController);
        // Each inset goes to one side only: the status bar height above the toolbar, the
        // navigation bar height below the content and below the add button.
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
                .applyToView(toolbar);
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM)
                .applyToView(requireView());
        Insetter.builder()
                .margin(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM)
                .applyToView(buttonAdd);

        // Item changes never resize the RecyclerView itself, so adapter updates can skip a full
        // relayout of it.
        recyclerCars.setHasFixedSize(true);
        // The adapter calls back with the car whose delete action was tapped, and the method
        // reference routes it to the confirmation dialog below.
        final CarAdapter adapter = new CarAdapter(this::onDeleteCarAction);
        recyclerCars.addItemDecoration(new SpacingItemDecoration(requireContext()));
        recyclerCars.setAdapter(adapter);

        sharedStateViewModel.getBonusValues().observe(getViewLifecycleOwner(), bonusValues -> {
            // Until the shared state holds bonus values, the empty text keeps whatever the layout
            // gave it.
            if (bonusValues == null) {
                return;
            }
            // Fills the bonus_amount placeholder of the string resource; this text is only seen
            // inside the empty container, which is shown only in the EMPTY state.
            textEmpty.setText(
                    Phrase.from(getResources(), R.string.profile_my_cars_incentive_add)
                            .put("bonus_amount", bonusValues.getCarRegBonus())
                            .format()
            );
        });

        viewModel.getRegisteredCars().observe(getViewLifecycleOwner(), cars -> {
            // Once the diff has been applied, item decorations are invalidated on the next
            // animation frame, so offsets measured for the old positions are computed again for
            // the new ones.
            adapter.submitList(cars, () -> {
                // The view may already be unbound when the diff finishes
                if (recyclerCars == null) {
                    return;
                }
                recyclerCars.postOnAnimation(() -> {
                    // Checked again because the view can be unbound between posting this runnable
                    // and running it.
                    if (recyclerCars == null) {
                        return;
                    }
                    recyclerCars.invalidateItemDecorations();
                });
            });
        });

        viewModel.getDataStatus().observe(getViewLifecycleOwner(), dataStatus -> {
            // Hidden first so that only FETCHING leaves it shown; ContentLoadingProgressBar may
            // delay showing and hiding, so a short fetch need not flash the bar.
            progressBar.hide();
            switch (dataStatus) {
                case FETCHING:
                    progressBar.show();
                    // INVISIBLE rather than GONE keeps the list's space in the layout while it is
                    // hidden.
                    recyclerCars.setVisibility(View.INVISIBLE);
                    emptyContainer.setVisibility(View.GONE);
                    break;
                case READY:
                    recyclerCars.setVisibility(View.VISIBLE);
                    emptyContainer.setVisibility(View.GONE);
                    break;
                // A failed fetch shows neither list nor empty prompt; the view model fetches again
                // the next time the status gains an active observer.
                case FAILED:
                    recyclerCars.setVisibility(View.INVISIBLE);
                    emptyContainer.setVisibility(View.GONE);
                    break;
                case EMPTY:
                    recyclerCars.setVisibility(View.INVISIBLE);
                    emptyContainer.setVisibility(View.VISIBLE);
                    break;
            }
        });
    }

    @OnClick(R.id.buttonAdd)
    void onAddClick() {
        navController.navigate(R.id.addCarFragment);
    }

    void onDeleteCarAction(Car car) {
        // Only the Yes button deletes; No has no listener and just dismisses the dialog, leaving
        // the car in place.
        new MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.profile_my_cars_confirm_delete)
                .setPositiveButton(R.string.button_yes, (dialog, which) -> {
                    viewModel.deleteCar(car);
                })
                .setNegativeButton(R.string.button_no, null)
                .show();
    }
}
