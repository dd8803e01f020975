/*
 * Screen for editing one profile field, either the email or the city, selected by the mode
 * navigation argument. onCreate builds a fragment-scoped EditFieldViewModel for that mode and
 * prepares a highlighted incentive text template. onActivityCreated wires the toolbar, the input
 * box and observers for the field value, bonus info, completion and errors. Submit trims and
 * validates the text, then asks the view model to save, and a completion event pops back. In city
 * mode the input suggests cities taken from the activity-wide shared state.
 */
package ua.com.cydeto.ui.screen.profile;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.phrase.Phrase;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.ui.SharedStateViewModel;
import ua.com.cydeto.ui.screen.map.SearchCitiesAutoCompleteAdapter;
import ua.com.cydeto.util.ContentUtils;
import ua.com.cydeto.util.TrimTextWatcher;
import ua.com.cydeto.util.ViewUtils;

public class EditFieldFragment extends BaseFragment {

    /**
     * Scoped to the activity, so the city list it holds is shared with other screens of the same
     * activity.
     */
    private SharedStateViewModel sharedStateViewModel;

    private EditFieldViewModel viewModel;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.editName)
    AutoCompleteTextView editName;

    @BindView(R.id.textIncentive)
    TextView textIncentive;

    @BindView(R.id.buttonSubmit)
    View buttonSubmit;

    /**
     * Kept on the fragment rather than the view, so when the view is recreated the existing
     * adapter is reattached instead of observing the cities again.
     */
    private SearchCitiesAutoCompleteAdapter searchAdapter;

    private Phrase incentiveTextTemplate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditFieldFragmentArgs safeArgs = EditFieldFragmentArgs.fromBundle(requireArguments());

        sharedStateViewModel = new ViewModelProvider(requireActivity()).get(SharedStateViewModel.class);
        // The factory runs only when the fragment has no view model yet. The mode from the
        // arguments is fixed at that first creation, and the same instance is returned across
        // configuration changes.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                //noinspection unchecked
                return (T) new EditFieldViewModel(safeArgs.getMode());
            }
        }).get(EditFieldViewModel.class);

        // Color the bold parts of the incentive text with the theme's secondary color.
        int highlightColor = ContentUtils.getThemeColor(requireContext(), R.attr.colorSecondary);
        SpannableString spannableString = SpannableString.valueOf(getText(R.string.profile_bonus_incentive));
        final StyleSpan[] styleSpans = spannableString.getSpans(0, spannableString.length(), StyleSpan.class);
        for (StyleSpan styleSpan : styleSpans) {
            // Only spans whose style is exactly bold get the color; bold-italic spans have a
            // different style value and are left unchanged.
            if (styleSpan.getStyle() == Typeface.BOLD) {
                int spanStart = spannableString.getSpanStart(styleSpan);
                int spanEnd = spannableString.getSpanEnd(styleSpan);
                spannableString.setSpan(new ForegroundColorSpan(highlightColor), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Create Phrase template for further usage.
        incentiveTextTemplate = Phrase.from(spannableString);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_field, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        NavigationUI.setupWithNavController(toolbar, navController);
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
                .applyToView(toolbar);

        ViewUtils.setupTextInputFocusedBoxBackground(
                ContextCompat.getColor(requireContext(), R.color.brandGrayLight),
                ContextCompat.getColor(requireContext(), R.color.colorWhite),
                editName
        );

        editName.setHint(viewModel.getMode() == EditFieldViewModel.Mode.EMAIL ? R.string.profile_email : R.string.profile_city);
        // This watcher is added before the field observer below, so text set from the view model
        // also runs this check. As a result, the submit button starts enabled only for a non-empty
        // value.
        editName.addTextChangedListener(new TrimTextWatcher(s -> {
            if (buttonSubmit != null) {
                buttonSubmit.setEnabled(!s.isEmpty());
            }
        }));

        viewModel.getFieldData().observe(getViewLifecycleOwner(), editName::setText);
        viewModel.getBonusData().observe(getViewLifecycleOwner(), bonus -> {
            if (bonus != null) {
                // The same Phrase template is reused for every update: put replaces the previous
                // values before each format. Every bonus update is therefore rendered from the
                // original spanned text, with the bold highlights intact.
                textIncentive.setText(incentiveTextTemplate
                        .put("incentive", getString(bonus.first))
                        .put("bonus", bonus.second)
                        .format());
            } else {
                textIncentive.setText(null);
            }
        });
        // The screen pops back for any emitted value; the success flag is not inspected.
        viewModel.getUpdateCompleteEvent().observe(getViewLifecycleOwner(), success -> {
            navController.popBackStack();
        });
        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), errorMessage -> {
            // The snackbar uses the theme's error colors, and its OK action only dismisses it.
            Snackbar snackbar = Snackbar.make(requireView(), errorMessage, Snackbar.LENGTH_LONG);
            snackbar.setTextColor(ContentUtils.getThemeColor(requireContext(), R.attr.colorOnError));
            snackbar.setActionTextColor(ContentUtils.getThemeColor(requireContext(), R.attr.colorOnError));
            snackbar.setBackgroundTint(ContentUtils.getThemeColor(requireContext(), R.attr.colorError));
            snackbar.setAction(R.string.button_ok, view -> snackbar.dismiss());
            snackbar.show();
        });

        // In email mode any adapter is cleared, so no suggestions appear.
        if (viewModel.getMode() == EditFieldViewModel.Mode.CITY) {
            if (searchAdapter == null) {
                loadCities();
            } else {
                editName.setAdapter(searchAdapter);
            }
        } else {
            editName.setAdapter(null);
        }
    }

    @OnClick(R.id.buttonSubmit)
    void onSubmitClick() {
        // Leading and trailing spaces are removed before validation and saving, e.g. "  Kyiv " is
        // validated and saved as "Kyiv".
        String cleanInput = editName.getText().toString().trim();
        if (!viewModel.validateInput(cleanInput)) {
            return;
        }

        // Hides the keyboard, then disables submit so a second tap cannot start another save while
        // this one runs.
        ContextCompat.getSystemService(requireContext(), InputMethodManager.class)
                .hideSoftInputFromWindow(requireView().getRootView().getWindowToken(), 0);
        buttonSubmit.setEnabled(false);
        viewModel.saveFieldData(cleanInput);
    }

    private void loadCities() {
        // Each emission of the city list replaces the adapter with a new one holding the new data.
        // The observer is tied to the view's lifecycle, so it stops when the view is destroyed.
        sharedStateViewModel.getCities().observe(getViewLifecycleOwner(), data -> {
            searchAdapter = new SearchCitiesAutoCompleteAdapter(getContext());
            searchAdapter.setData(data);
            editName.setAdapter(searchAdapter);
        });
    }

}
