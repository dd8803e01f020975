/*
 * Shows a web page in a WebView under a toolbar wired to navigation, reading its arguments through
 * PageViewFragmentArgs. The title is the text argument when it is non-empty, otherwise the title
 * resource. A progress bar shows from attach until a page finishes; the WebViewClient then runs a
 * script that gives anchors without an href a link: address, and hides the bar. http(s) links load
 * inside the WebView, link: addresses are turned into Telegram or mailto URIs and opened
 * externally, and other schemes go to other apps.
 */
package ua.com.cydeto.ui.screen.shared;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.LocaleListCompat;
import androidx.core.util.PatternsCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import java.util.HashMap;
import java.util.Map;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.util.ViewUtils;

public class PageViewFragment extends BaseFragment {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.webView) WebView webView;
    @BindView(R.id.progressBar) ContentLoadingProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_page_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // fromBundle throws IllegalArgumentException if any of its four keys is missing from the
        // arguments.
        PageViewFragmentArgs args =
                PageViewFragmentArgs.fromBundle(requireArguments());

        NavigationUI.setupWithNavController(toolbar, navController);
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
                .applyToView(toolbar);

        // If titleText is null or empty, titleResId must name a real string, because getText(0)
        // would throw.
        toolbar.setTitle(!TextUtils.isEmpty(args.getTitleText()) ? args.getTitleText() : getText(args.getTitleResId()));

        Insetter.builder()
                .padding(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM)
                .applyToView(webView);
        // show is called only once the progress bar is attached to the window.
        ViewUtils.doOnAttachedToWindow(progressBar, ContentLoadingProgressBar::show);

        webView.getSettings().setJavaScriptEnabled(true);
        //noinspection NullableProblems
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Anchors without href get a "link:" href built from their text
                view.evaluateJavascript("var anchors = document.getElementsByTagName('a');" +
                        "for (i = 0; i < anchors.length; i++)if (anchors[i].href == '')anchors[i].href = 'link:' + anchors[i].text;", null);
                if (progressBar != null) {
                    progressBar.hide();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https URLs itself.
                if (URLUtil.isNetworkUrl(url)) {
                    return false;
                }

                if (url.startsWith("link:")) {
                    // Special scheme is used to open various app-specific links
                    String parsedUrl = url.substring(5);
                    try {
                        if (parsedUrl.startsWith("@")) {
                            // Telegram ID
                            parsedUrl = "https://t.me/" + parsedUrl.substring(1);
                        } else if (PatternsCompat.EMAIL_ADDRESS.matcher(parsedUrl).matches()) {
                            // Email address
                            parsedUrl = "mailto:" + parsedUrl;
                        }

                        Intent parsedLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(parsedUrl));
                        view.getContext().startActivity(parsedLinkIntent);
                    } catch (Exception e) {
                    }

                    // The link: URL is always reported as handled, even if no app opened it, so
                    // the WebView never tries to load it.
                    return true;
                }

                // Any other scheme (mailto:, tel:, ...) goes to the app that handles it; if none
                // can, the click does nothing.
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                }
                return true;
            }
        });
        // Every page request carries the app's user agent and the language of the device's first
        // locale, such as "uk".
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", IcwApp.USER_AGENT);
        headers.put("Accept-Language", LocaleListCompat.getDefault().get(0).getLanguage());
        webView.loadUrl(args.getUrl(), headers);
    }
}
