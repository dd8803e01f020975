/*
 * Sign-in step where the user enters a car brand and plate, or goes on without them. The
 * activity-scoped SignInViewModel fetches car brands in onCreate, and its LiveData fills the model
 * field's drop-down. A tap leads to one of three outcomes through that view model: a confirmation
 * dialog, saveCar, or a navigation event to payment methods. Keyboard state from the same view
 * model switches to the compact layout through CompactLayoutHelper.
 */
package ua.com.cydeto.ui.screen.signin;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.ui.CompactLayoutHelper;
import ua.com.cydeto.util.ViewUtils;

public class CarRegistrationFragment extends BaseFragment {

    @BindView(R.id.editCarModel)
    AutoCompleteTextView editCarModel;
    @BindView(R.id.editCarNumber)
    EditText editCarNumber;
    @BindView(R.id.buttonNext)
    View buttonNext;

    private SignInViewModel signInViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.signInViewModel = new ViewModelProvider(requireActivity()).get(SignInViewModel.class);
        // Started in onCreate, so the fetch runs once per fragment instance rather than each time
        // the view is rebuilt.
        this.signInViewModel.fetchCarBrands();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in_car_registration, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        signInViewModel.getCarBrandList().observe(getViewLifecycleOwner(), brands -> {
            ArrayAdapter adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, brands);
            editCarModel.setAdapter(adapter);
        });

        // Enforce all capital
        InputFilter[] editFilters = editCarNumber.getFilters();
        // The existing filters are kept and AllCaps is added last, so earlier input rules still
        // apply.
        InputFilter[] newFilters = new InputFilter[editFilters.length + 1];
        System.arraycopy(editFilters, 0, newFilters, 0, editFilters.length);
        newFilters[editFilters.length] = new InputFilter.AllCaps();
        editCarNumber.setFilters(newFilters);

        buttonNext.setOnClickListener(view -> {
            String carModel = editCarModel.getText().toString().trim();
            String carNumber = editCarNumber.getText().toString().trim();

            // Exactly one field filled opens the dialog, both filled saves the car, and both empty
            // posts the payment-methods action id to the navigate event. For example, a model with
            // a blank plate shows the dialog.
            if (carModel.isEmpty() != carNumber.isEmpty()) {
                new MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.sign_in_continue_without_car_title)
                        .setMessage(R.string.sign_in_continue_without_car_message)
                        .setPositiveButton(R.string.button_yes, (dialog, which) -> {
                            // Yes fires the sign-in-complete event. No has no listener, so it only
                            // closes the dialog and leaves the text in place.
                            signInViewModel.userSignInComplete.call();
                        })
                        .setNegativeButton(R.string.button_no, null)
                        .show();

            } else if (!carModel.isEmpty()) {
                // Both fields are non-empty here, because the first branch already caught the
                // cases where only one was empty.
                signInViewModel.saveCar(carModel, carNumber);

            } else {
                ((MutableLiveData<Integer>) signInViewModel.getNavigateEvent()).setValue(R.id.action_carRegistrationFragment_to_paymentMethodsFragment);
            }
        });

        ViewUtils.setupTextInputFocusedBoxBackground(
                ContextCompat.getColor(requireContext(), R.color.brandGrayLight),
                ContextCompat.getColor(requireContext(), R.color.colorWhite),
                editCarModel, editCarNumber);

        // Swaps to the compact layout resource while the view model reports the keyboard as
        // showing.
        CompactLayoutHelper.setupWithFragment(this,
                R.layout.fragment_sign_in_car_registration_compact, signInViewModel.getKeyboardShowingState());
    }

}
