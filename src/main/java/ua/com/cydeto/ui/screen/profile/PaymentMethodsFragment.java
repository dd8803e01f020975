/*
 * Shows the user's payment methods in a list and lets them add a card, delete a saved one after
 * confirming, and choose which method is selected. onCreate gets two activity-scoped view models
 * and reads whether the screen runs inside the sign-in flow. onViewCreated wires the adapter's
 * callbacks to the payment-method repository and feeds the adapter the repository's item list and
 * stored selection. Deletion takes two steps: the delete callback stores a pending action in a
 * field and opens a confirmation dialog, and onActivityResult runs or drops that action when the
 * dialog answers.
 */
package ua.com.cydeto.ui.screen.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.squareup.phrase.Phrase;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import java.text.NumberFormat;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.data.LocalUser;
import ua.com.cydeto.data.PaymentMethodItem;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.ui.CardTokenizationHandler;
import ua.com.cydeto.ui.SharedStateViewModel;
import ua.com.cydeto.ui.screen.shared.FullscreenDialogFragment;
import ua.com.cydeto.ui.screen.signin.SignInViewModel;

public class PaymentMethodsFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerPaymentMethods)
    RecyclerView recyclerPaymentMethods;
    @BindView(R.id.buttonNext)
    View buttonNext;

    /**
     * Request code that marks the delete-confirmation dialog's answer in onActivityResult; results
     * with any other code are ignored there.
     */
    private static int RC_DELETE_DIALOG = 14556798;

    /**
     * True only when the navigation arguments ask for it; it decides whether the Next button is
     * shown and finishes sign-in.
     */
    private boolean signInFlowMode = false;

    /**
     * Removal captured when delete is tapped and held until the dialog answers; it runs on OK and
     * is cleared after any answer for RC_DELETE_DIALOG.
     */
    private Runnable deletePaymentMethodAction;

    private SignInViewModel signInViewModel;
    private SharedStateViewModel sharedStateViewModel;
    /**
     * The observer last added for the non-cash row's detail text, kept so that binding the row
     * again removes that one rather than a new lambda that was never added.
     */
    private Observer<LocalUser> nonCashDetailUpdater;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models come from the activity's provider, so they are shared with other
        // fragments of the same activity rather than owned by this one.
        signInViewModel = new ViewModelProvider(requireActivity()).get(SignInViewModel.class);
        // With no arguments, signInFlowMode keeps its default of false.
        if (getArguments() != null) {
            PaymentMethodsFragmentArgs args = PaymentMethodsFragmentArgs.fromBundle(getArguments());
            signInFlowMode = args.getSignInFlowMode();
        }
        sharedStateViewModel = new ViewModelProvider(requireActivity()).get(SharedStateViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_methods, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        NavigationUI.setupWithNavController(toolbar, navController);

        // The toolbar is pushed below the status bar; the list gets bottom padding so its last
        // rows can scroll above the navigation bar, while the button is lifted by a margin.
        Insetter.builder().margin(WindowInsetsCompat.Type.statusBars(), Side.TOP).applyToView(toolbar);
        Insetter.builder().padding(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM).applyToView(recyclerPaymentMethods);
        Insetter.builder().margin(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM).applyToView(buttonNext);

        PaymentMethodAdapter adapter = new PaymentMethodAdapter();
        adapter.withOnDeleteAction(position -> {
            // The position indexes the adapter's current list at tap time; only rows of Type.ITEM
            // can be deleted, and taps on other rows do nothing.
            PaymentMethodItem item = adapter.getCurrentList().get(position);
            if (item.getType() == PaymentMethodItem.Type.ITEM) {
                // The item is captured now, so the row removed after confirming is the one that
                // was tapped, even if the list changes while the dialog is open.
                deletePaymentMethodAction = () -> IcwApp.getPaymentMethodRepository().removePaymentMethod(item);
                FullscreenDialogFragment dlg = FullscreenDialogFragment.newInstance(
                        R.string.profile_payment_confirm_delete, R.string.button_delete, R.string.button_cancel);
                // Targeting this fragment with RC_DELETE_DIALOG makes the dialog's answer arrive
                // in onActivityResult below.
                dlg.setTargetFragment(this, RC_DELETE_DIALOG);
                dlg.show(getParentFragmentManager(), null);
            }
        });
        // The hosting activity must implement CardTokenizationHandler; otherwise this cast throws
        // ClassCastException when add is tapped.
        adapter.withOnAddAction(() -> ((CardTokenizationHandler)requireActivity()).requestTokenizeCard());
        adapter.withOnSelectedAction(position -> {
            PaymentMethodItem item = adapter.getCurrentList().get(position);
            // -1: nothing selected, -2: non-cash payment selected
            int selectionId = -1;
            if (item.getType() == PaymentMethodItem.Type.ITEM) {
                // A saved card stores its own id, so a method with id 7 persists 7; rows of other
                // types keep -1 unless they are NONCASH.
                selectionId = item.getPaymentMethod().getId().intValue();
            } else if (item.getType() == PaymentMethodItem.Type.NONCASH) {
                selectionId = -2;
            }
            // The selection is stored per user; the list shows it through the getSelection
            // observer below, not through a direct update here.
            IcwApp.getPaymentMethodRepository().persistSelection(IcwApp.accountRepository().getUserId(), selectionId);
        });
        // Fills the non-cash row's detail text from the shared user. The observer is bound to the
        // view lifecycle, and only the one for the text view bound last stays.
        adapter.withNonCashDetailProvider(textView -> {
            Observer<LocalUser> descriptionUpdater = user -> {
                // A null user leaves the text as it is, and so does a user without both an agent
                // id and a Bonus Plus balance.
                if (user == null) return;
                if (user.getAgentId() != null && user.getBonusPlusBalance() != null) {
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    // At least two decimals are shown, so a balance of 150 is formatted as 150.00
                    // in an English locale.
                    numberFormat.setMinimumFractionDigits(2);
                    CharSequence text = Phrase.from(getResources(), R.string.home_format_bonus)
                            .put("bonus_amount", numberFormat.format(user.getBonusPlusBalance())).format();
                    // toString drops any spans from the formatted phrase, so only plain text
                    // reaches the view.
                    textView.setText(SpannableString.valueOf(text).toString());
                }
            };
            if (nonCashDetailUpdater != null) {
                sharedStateViewModel.getLocalUser().removeObserver(nonCashDetailUpdater);
            }
            nonCashDetailUpdater = descriptionUpdater;
            sharedStateViewModel.getLocalUser().observe(getViewLifecycleOwner(), descriptionUpdater);
        });
        recyclerPaymentMethods.setAdapter(adapter);

        // Both observers end with the view, so a rebuilt view does not leave old observers feeding
        // an old adapter.
        IcwApp.getPaymentMethodRepository().getPaymentMethodItems(IcwApp.accountRepository().getUserId())
                .observe(getViewLifecycleOwner(), adapter::submitList);
        IcwApp.getPaymentMethodRepository().getSelection(IcwApp.accountRepository().getUserId())
                .observe(getViewLifecycleOwner(), adapter::notifySelectionChanged);

        // The Next button exists only in the sign-in flow; elsewhere it is removed from the
        // layout.
        if (signInFlowMode) {
            buttonNext.setVisibility(View.VISIBLE);
            buttonNext.setOnClickListener(v -> {
                // Tells the shared sign-in view model that the user finished this step.
                signInViewModel.userSignInComplete.call();
            });
        } else {
            buttonNext.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == RC_DELETE_DIALOG) {
            if (resultCode == Activity.RESULT_OK) {
                if (deletePaymentMethodAction != null) {
                    deletePaymentMethodAction.run();
                }
            }
            // Cleared after any answer, so a cancelled dialog drops the pending removal and a
            // later OK cannot run it.
            deletePaymentMethodAction = null;
        }
    }

}
