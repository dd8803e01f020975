/*
 * Shows the list of offers held in an activity-scoped shared view model and opens the details
 * screen when one is tapped. onCreate obtains the model, onCreateView inflates the layout, and
 * onActivityCreated wires the toolbar to navigation, builds the adapter with an image loader tied
 * to this fragment, and starts observing the offers.
 */
package ua.com.cydeto.ui.screen.offers;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import ua.com.cydeto.GlideApp;
import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.ui.SharedStateViewModel;

@SuppressLint("NonConstantResourceId")
public class OffersFragment extends BaseFragment {
    private SharedStateViewModel sharedStateViewModel;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.recyclerOffers) RecyclerView recyclerOffers;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to the activity gives every fragment of that activity the same
        // SharedStateViewModel instance and its data.
        sharedStateViewModel = new ViewModelProvider(requireActivity()).get(SharedStateViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offers, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NavigationUI.setupWithNavController(toolbar, navController);
        // Pads the toolbar top by the status bar height so its content is not drawn beneath the
        // bar.
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
                .applyToView(toolbar);

        OfferAdapter adapter = new OfferAdapter(GlideApp.with(this))
                .withListener(offer -> {
                    // Ignores taps that arrive once navigation has already left the offers
                    // destination, such as a fast second tap, where the action would not apply.
                    if (navController.getCurrentDestination().getId() != R.id.destinationOffers) {
                        return;
                    }
                    navController.navigate(OffersFragmentDirections.actionShowOfferDetails(
                            offer.getImageUri(),
                            offer.getCaption(),
                            offer.getText()
                    ));
                });
        recyclerOffers.setHasFixedSize(true);
        recyclerOffers.setAdapter(adapter);
        recyclerOffers.addItemDecoration(new SpacingItemDecoration(requireContext()));

        // The view lifecycle owner removes this observer when the view is destroyed, so a
        // recreated view does not keep feeding an adapter from an older view.
        sharedStateViewModel.getOffers().observe(getViewLifecycleOwner(), adapter::submitList);
    }
}
