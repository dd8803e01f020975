/*
 * Shows the address and box name of the wash box being paid for, plus a button that opens the
 * payment methods screen. The box is read from the PaymentViewModel scoped to the scan
 * destination's back stack entry, so another screen must have stored the box lookup there before
 * this view is created. onCreateView inflates the layout, and onViewCreated sets up the toolbar,
 * the insets, the place text and the button.
 */
package ua.com.cydeto.ui.screen.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavOptions;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;

import com.squareup.phrase.Phrase;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import ua.com.cydeto.R;
import ua.com.cydeto.data.ApiData;
import ua.com.cydeto.data.GetWashBoxResponse;
import ua.com.cydeto.data.WashBox;
import ua.com.cydeto.ui.BaseFragment;

public class PaymentMethodNotSelectedFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textPlace)
    TextView textPlace;
    @BindView(R.id.buttonSelect)
    View buttonSelect;

    // region Override

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_payment_method_not_selected,
            container,
            false
        );
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Ties the toolbar title and up button to the current navigation state.
        NavigationUI.setupWithNavController(toolbar, navController);

        // The toolbar is padded below the status bar, and the button gets a margin above the
        // navigation bar.
        Insetter.builder()
            .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
            .applyToView(toolbar);

        // Without this margin the select button could sit under the navigation bar in an
        // edge-to-edge layout.
        Insetter.builder()
            .margin(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM)
            .applyToView(buttonSelect);

        // getViewModelStoreOwner throws IllegalArgumentException if destinationScan is not on the
        // back stack; using that entry lets the same PaymentViewModel instance be shared with
        // other screens under it.
        final ViewModelStoreOwner backStackEntry =
            navController.getViewModelStoreOwner(R.id.destinationScan);
        final PaymentViewModel fragmentViewModel =
            new ViewModelProvider(backStackEntry).get(PaymentViewModel.class);
        // The LiveData must already hold the box lookup. A null value throws here.
        final ApiData<GetWashBoxResponse> washBoxData =
            fragmentViewModel.getApiWashBoxData().getValue();
        // The response and its item are read with no null checks, so a lookup that failed or
        // returned no item throws here.
        final GetWashBoxResponse data = washBoxData.getData();
        final WashBox washBox = data.getItem();
        // Phrase fills the {address} and {box_name} placeholders of payment_place; the keys put
        // here must match those in the string resource.
        final CharSequence text = Phrase.from(getResources(), R.string.payment_place)
            .put("address", washBox.getAddress())
            .put("box_name", washBox.getName())
            .format();
        textPlace.setText(text);

        buttonSelect.setOnClickListener(v -> {
            // The stack is popped back to scanCodeFragment, which is kept, and payment methods is
            // pushed on top, so back from that screen returns to the scan screen rather than here.
            final NavOptions navOptions = new NavOptions.Builder()
                .setPopUpTo(R.id.scanCodeFragment, false)
                .build();
            navController.navigate(R.id.paymentMethodsFragment, null, navOptions);
        });
    }

    // endregion
}
