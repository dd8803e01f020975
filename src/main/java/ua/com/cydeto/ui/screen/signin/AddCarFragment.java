/*
 * Adds a car by taking a brand from a list stored in the app database and a plate number, then
 * sending both to the server. Brands arrive as LiveData and feed the drop-down of the model field.
 * The plate field forces capital letters. On tap the button checks both fields, hides the
 * keyboard, disables itself and sends the request. Success pops this screen and stores the
 * returned car locally; either error path enables the button again. Keyboard state from the
 * activity-scoped SharedStateViewModel switches the layout between a full and a compact constraint
 * set.
 */
package ua.com.cydeto.ui.screen.signin;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ui.NavigationUI;
import androidx.transition.TransitionManager;

import butterknife.BindView;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import pro.oncreate.easynet.data.NError;
import pro.oncreate.easynet.models.NRequestModel;
import pro.oncreate.easynet.models.NResponseModel;
import pro.oncreate.easynet.processing.NCallbackGson;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.api.CarRequests;
import ua.com.cydeto.data.Car;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.ui.SharedStateViewModel;
import ua.com.cydeto.util.ViewUtils;

public class AddCarFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.editCarModel)
    AutoCompleteTextView editCarModel;
    @BindView(R.id.editCarNumber)
    EditText editCarNumber;
    @BindView(R.id.buttonNext)
    TextView buttonNext;

    /**
     * Cloned from the inflated layout in onActivityCreated; holds the constraints used while the
     * keyboard is hidden.
     */
    private ConstraintSet constraintSetFull = new ConstraintSet();
    /**
     * Loaded from a layout resource; holds the constraints used while the keyboard is showing.
     */
    private ConstraintSet constraintSetCompact = new ConstraintSet();
    private SharedStateViewModel sharedStateViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this fragment sees the same keyboard state as the activity
        // and its other fragments.
        sharedStateViewModel = new ViewModelProvider(requireActivity()).get(SharedStateViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_car, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        NavigationUI.setupWithNavController(toolbar, navController);

        Insetter.builder()
                .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
                .applyToView(toolbar);

        // Each emitted brand list builds a new adapter. Observing with the view lifecycle owner
        // stops updates once the view is destroyed.
        IcwApp.database().carBrandDao().getBrands().observe(getViewLifecycleOwner(), brands -> {
            ArrayAdapter adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, brands);
            editCarModel.setAdapter(adapter);
        });

        // Enforce all capital
        InputFilter[] editFilters = editCarNumber.getFilters();
        // The existing filters are kept and AllCaps is added last. With one filter already set,
        // for example, the new array holds two, so typing is upper-cased and the earlier rule
        // still applies.
        InputFilter[] newFilters = new InputFilter[editFilters.length + 1];
        System.arraycopy(editFilters, 0, newFilters, 0, editFilters.length);
        newFilters[editFilters.length] = new InputFilter.AllCaps();
        editCarNumber.setFilters(newFilters);

        buttonNext.setText(R.string.button_add);
        buttonNext.setOnClickListener(view -> {
            // getTrimmedLength ignores surrounding whitespace, so a field holding only spaces
            // counts as empty and the tap does nothing.
            if (TextUtils.getTrimmedLength(editCarModel.getText()) <= 0
                    || TextUtils.getTrimmedLength(editCarNumber.getText()) <= 0) {
                return;
            }

            // Hiding soft keyboard
            final View focusedView = requireView().findFocus();
            if (focusedView != null) {
                InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(requireView().getRootView().getWindowToken(), 0);
                focusedView.clearFocus();
            }

            // Send Car. The button stays off until the answer, so one tap sends one car.
            view.setEnabled(false);
            // Both values are trimmed before sending, so " ab 12 " is sent as "ab 12".
            CarRequests.addCar(editCarModel.getText().toString().trim(),
                            editCarNumber.getText().toString().trim())
                    .start(new NCallbackGson<Car>(Car.class) {
                        @Override
                        public void onSuccess(Car model, NResponseModel responseModel) {
                            // The screen is popped at once, unless the user has left it already,
                            // and the insert runs off the main thread through ioThread.
                            navController.popBackStack(R.id.addCarFragment, true);
                            IcwApp.ioThread(() -> IcwApp.database().carDao().insert(model));
                        }

                        @Override
                        public void onError(NResponseModel responseModel) {
                            // A server error reply and a failed request end the same way: the
                            // button is enabled again, and the fields keep their text for a retry.
                            view.setEnabled(true);
                        }

                        @Override
                        public void onFailed(NRequestModel request, NError error) {
                            view.setEnabled(true);
                        }
                    });
        });

        ViewUtils.setupTextInputFocusedBoxBackground(
                ContextCompat.getColor(requireContext(), R.color.brandGrayLight),
                ContextCompat.getColor(requireContext(), R.color.colorWhite),
                editCarModel, editCarNumber);

        // Needs the view inflated and its root to be a ConstraintLayout, because the full set is
        // copied from the live layout's current constraints.
        constraintSetFull.clone((ConstraintLayout)requireView());
        // The compact constraints come from the sign-in car registration compact layout, the same
        // resource CarRegistrationFragment uses.
        constraintSetCompact.clone(requireContext(), R.layout.fragment_sign_in_car_registration_compact);

        // Only the first value of the pair is read, and Boolean.TRUE.equals treats null as the
        // keyboard not showing. beginDelayedTransition must come before applyTo so the change of
        // constraints is animated.
        sharedStateViewModel.getKeyboardShowingState().observe(getViewLifecycleOwner(), showing -> {
            ConstraintLayout constraintLayout = (ConstraintLayout) requireView();
            TransitionManager.beginDelayedTransition(constraintLayout);
            if (Boolean.TRUE.equals(showing.first)) {
                constraintSetCompact.applyTo(constraintLayout);
            } else {
                constraintSetFull.applyTo(constraintLayout);
            }
            constraintLayout.requestLayout();
        });
    }
}
