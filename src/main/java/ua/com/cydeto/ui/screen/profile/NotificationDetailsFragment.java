package ua.com.cydeto.ui.screen.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;
import androidx.navigation.ui.NavigationUI;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseFragment;

/**
 * Shows one notification passed as a navigation argument: its date, its title and an HTML body.
 */
public class NotificationDetailsFragment extends BaseFragment {

    private Toolbar toolbar;
    private TextView textTimestamp;
    private TextView textTitle;
    private WebView textBody;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification_details, container, false);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Views are looked up once the view exists and cleared in onDestroyView, so the fragment
        // keeps no view after it is gone.
        toolbar = requireView().findViewById(R.id.toolbar);
        textTimestamp = requireView().findViewById(R.id.textTimestamp);
        textTitle = requireView().findViewById(R.id.textTitle);
        textBody = requireView().findViewById(R.id.textBody);
        NavigationUI.setupWithNavController(toolbar, navController);
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
                .applyToView(toolbar);

        // Throws if the notificationItem argument is missing or null.
        NotificationDetailsFragmentArgs args = NotificationDetailsFragmentArgs.fromBundle(requireArguments());
        textTimestamp.setText(args.getNotificationItem().getDate());
        textTitle.setText(args.getNotificationItem().getTitle());

        // Link notifications carry their own HTML body; otherwise show the plain message
        String htmlData = "link".equals(args.getNotificationItem().getType()) &&
                args.getNotificationItem().getTextHtml() != null ?
                args.getNotificationItem().getTextHtml() :
                args.getNotificationItem().getMessage();
        // Both branches go through the HTML loader, so a plain message is rendered as HTML as
        // well. The text is loaded as it is: loadData would read it as percent-encoded, garbling
        // non-ASCII letters and dropping everything after a '#'.
        textBody.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        toolbar = null;
        textTimestamp = null;
        textTitle = null;
        textBody = null;
    }
}
