/*
 * Shows the profile information menu and handles its items. Support loads the list of web pages
 * from the server and opens a page view for the page with id 1. Rate and about-app open dialogs,
 * while about, terms and privacy open URLs from string resources in a browser. The support request
 * reports into pagesResponse, which lives as long as the fragment, while the current view observes
 * it. Errors are passed to the activity-scoped SharedStateViewModel.
 */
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

import butterknife.BindView;
import butterknife.OnClick;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import ua.com.cydeto.R;
import ua.com.cydeto.api.PageRequests;
import ua.com.cydeto.data.ApiListData;
import ua.com.cydeto.data.ApiStatus;
import ua.com.cydeto.data.WebPage;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.ui.SharedStateViewModel;
import ua.com.cydeto.ui.screen.shared.PageViewFragmentArgs;
import ua.com.cydeto.util.CollectionUtils;
import ua.com.cydeto.util.ContentUtils;

public class InfoFragment extends BaseFragment {

    /**
     * Filled in by InfoFragment_ViewBinding; the scroll view is used only to receive bottom inset
     * padding.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nestedScrollView)
    View nestedScrollView;


    private SharedStateViewModel sharedStateViewModel;

    /**
     * Set once a final result has been processed and reset before each new request. Without it, a
     * recreated view would receive the last value again and navigate a second time.
     */
    private boolean pagesResponseHandled;
    private final MutableLiveData<ApiListData<WebPage>> pagesResponse = new MutableLiveData<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so error messages reach state that is shared with the activity's
        // other screens.
        sharedStateViewModel = new ViewModelProvider(requireActivity()).get(SharedStateViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        NavigationUI.setupWithNavController(toolbar, navController);

        // The toolbar is padded by the status bar height and the scroll content by the navigation
        // bar height, keeping edge-to-edge content clear of the system bars.
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
                .applyToView(toolbar);

        Insetter.builder()
                .padding(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM)
                .applyToView(nestedScrollView);

        pagesResponse.observe(getViewLifecycleOwner(), d -> {
            // LOADING values are skipped, so only a final status sets the flag.
            if (pagesResponseHandled || d.getStatus() == ApiStatus.LOADING) return;
            pagesResponseHandled = true;

            if (d.getStatus() == ApiStatus.SUCCESS) {
                // The comparator returns 0 for a page whose id is 1, which is how findByCompare
                // picks the support page.
                WebPage supportPage = CollectionUtils.findByCompare(d.getData(), o -> Integer.compare(o.getId(), 1));
                // A missing or invalid page is reported as a technical error instead of opening
                // the page view.
                if (supportPage == null || !supportPage.isValid()) {
                    sharedStateViewModel.setErrorMessage(R.string.error_tech_problems);
                } else {
                    // The title resource, page title, URL and HTML become the page view screen's
                    // arguments.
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
    }

    @OnClick(R.id.itemSupport)
    void onSupportClick() {
        // Prevent multiple clicks
        if (pagesResponse.getValue() != null &&
                pagesResponse.getValue().getStatus() == ApiStatus.LOADING) return;

        // Reset before starting so the next final result is handled even if an earlier one already
        // was.
        pagesResponseHandled = false;
        // The outcome arrives through pagesResponse and is handled by the observer registered in
        // onViewCreated.
        ApiListData.startListRequest(PageRequests.getPages(), WebPage.class, pagesResponse);
    }

    @OnClick(R.id.itemRateApp)
    void onRateAppClick() {
        RateAppDialogFragment rateAppDialogFragment = new RateAppDialogFragment();
        // Each click shows a new dialog instance; with a null tag it cannot be found later by tag.
        rateAppDialogFragment.show(getParentFragmentManager(), null);
    }

    @OnClick(R.id.itemAboutApp)
    void onAboutAppClick() {
        AboutAppDialogFragment aboutAppDialogFragment = new AboutAppDialogFragment();
        aboutAppDialogFragment.show(getParentFragmentManager(), null);
    }

    @OnClick(R.id.itemAboutService)
    void onAboutServiceClick() {
        ContentUtils.openBrowser(requireContext(), getString(R.string.about_url));
    }

    @OnClick(R.id.itemTerms)
    void onTermsClick() {
        ContentUtils.openBrowser(requireContext(), getString(R.string.terms_url));
    }

    @OnClick(R.id.itemPrivacy)
    void onPrivacyClick() {
        ContentUtils.openBrowser(requireContext(), getString(R.string.privacy_url));
    }

}
