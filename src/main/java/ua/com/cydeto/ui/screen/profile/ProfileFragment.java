package ua.com.cydeto.ui.screen.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.api.PageRequests;
import ua.com.cydeto.data.ApiListData;
import ua.com.cydeto.data.ApiStatus;
import ua.com.cydeto.data.WebPage;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.ui.SharedStateViewModel;
import ua.com.cydeto.ui.screen.shared.PageViewFragmentArgs;
import ua.com.cydeto.util.CollectionUtils;

/**
 * Profile hub: the list of profile sections and sign-out. With the openSupport argument it opens
 * the support page once, as the info screen does.
 */
public class ProfileFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerSections)
    RecyclerView recyclerSections;
    @BindView(R.id.buttonSignOut)
    View buttonSignOut;

    private SharedStateViewModel sharedStateViewModel;

    /** Set once the support page response has been acted on (see InfoFragment). */
    private boolean pagesResponseHandled;
    private final MutableLiveData<ApiListData<WebPage>> pagesResponse = new MutableLiveData<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedStateViewModel = new ViewModelProvider(requireActivity()).get(SharedStateViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        NavigationUI.setupWithNavController(toolbar, navController);
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
                .applyToView(toolbar);

        recyclerSections.setAdapter(new ProfileSectionAdapter(id -> navController.navigate(id)));

        pagesResponse.observe(getViewLifecycleOwner(), d -> {
            if (pagesResponseHandled || d.getStatus() == ApiStatus.LOADING) return;
            pagesResponseHandled = true;

            if (d.getStatus() == ApiStatus.SUCCESS) {
                // The support page is the entry with id 1.
                WebPage supportPage = CollectionUtils.findByCompare(d.getData(), o -> Integer.compare(o.getId(), 1));
                if (supportPage == null || !supportPage.isValid()) {
                    sharedStateViewModel.setErrorMessage(R.string.error_tech_problems);
                } else {
                    Bundle bundle = new PageViewFragmentArgs.Builder(
                            R.string.profile_info_support,
                            supportPage.getTitle(),
                            supportPage.getUrl(),
                            supportPage.getTextHtml()
                    ).build().toBundle();
                    navController.navigate(R.id.pageViewFragment, bundle);
                }
            } else if (d.getStatus() == ApiStatus.ERROR) {
                sharedStateViewModel.setErrorMessage(R.string.error_tech_problems);
            } else if (d.getStatus() == ApiStatus.FAILED) {
                sharedStateViewModel.setErrorMessage(R.string.no_internet_connection);
            }
        });

        // The flag is cleared in the arguments, which are saved with the fragment, so the support
        // page is opened only once, not again after returning or recreation.
        if (ProfileFragmentArgs.fromBundle(requireArguments()).getOpenSupport()) {
            requireArguments().putBoolean("openSupport", false);
            ApiListData.startListRequest(PageRequests.getPages(), WebPage.class, pagesResponse);
        }
    }

    /**
     * Asks for confirmation; the account data is cleared only on yes, and the activity then
     * switches to the guest screens.
     */
    void onSignOutAction() {
        new MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.message_confirm_sign_out)
                .setPositiveButton(R.string.button_yes, (dialog, which) ->
                        IcwApp.accountRepository().clearAccountData())
                .setNegativeButton(R.string.button_no, null)
                .show();
    }
}
