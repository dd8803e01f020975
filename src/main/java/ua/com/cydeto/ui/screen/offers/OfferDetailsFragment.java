/*
 * Shows one offer or one notification on its own screen, reading title, detail text, image Uri and
 * a notification flag from the navigation arguments. The toolbar is tied to the navigation
 * controller, and window insets pad it below the status bar and the scroll content above the
 * navigation bar. Notifications hide the image and use a fixed notification title; offers show the
 * image loaded with Glide.
 */
package ua.com.cydeto.ui.screen.offers;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import ua.com.cydeto.GlideApp;
import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseFragment;

public class OfferDetailsFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imageOffer)
    ImageView imageOffer;
    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.textDetails)
    TextView textDetails;
    @BindView(R.id.nestedScrollView)
    View nestedScrollView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offer_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Lets the toolbar show the current destination and handle up navigation through the
        // navigation controller.
        NavigationUI.setupWithNavController(toolbar, navController);

        // Adds the status bar height as top padding so the toolbar is not drawn under it.
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
                .applyToView(toolbar);

        // Adds the navigation bar height as bottom padding so the end of the scrolled content
        // stays reachable.
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM)
                .applyToView(nestedScrollView);

        // requireArguments throws if the fragment was opened without an arguments bundle.
        OfferDetailsFragmentArgs args = OfferDetailsFragmentArgs.fromBundle(requireArguments());
        if (args.getIsNotification()) {
            imageOffer.setVisibility(View.GONE);
            toolbar.setTitle(R.string.notification_title);
        } else {
            // The image is made visible explicitly so the offer case does not rely on the layout's
            // default visibility.
            imageOffer.setVisibility(View.VISIBLE);

            GlideApp.with(this)
                    .load(args.getOfferImageUri())
                    .centerCrop()
                    .into(imageOffer);
        }
        textTitle.setText(args.getOfferTitle());
        // The detail text is parsed as HTML in legacy mode; when it is null the view keeps its
        // layout text.
        if (args.getOfferDetail() != null) textDetails.setText(HtmlCompat.fromHtml(args.getOfferDetail(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // Makes links in the parsed HTML respond to taps.
        textDetails.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
