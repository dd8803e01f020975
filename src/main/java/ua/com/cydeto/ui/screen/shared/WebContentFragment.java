/*
 * Shows a web page in a WebView under a toolbar tied to the navigation controller, with the URL
 * taken from the navigation arguments. JavaScript is enabled. Links the page follows are loaded in
 * the same WebView, not handed to another app.
 */
package ua.com.cydeto.ui.screen.shared;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseFragment;

public class WebContentFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_content, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // navController comes from BaseFragment. The toolbar's title and up button follow the
        // current destination.
        NavigationUI.setupWithNavController(toolbar, navController);
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
                .applyToView(toolbar);

        webView.getSettings().setJavaScriptEnabled(true);
        // shouldOverrideUrlLoading loads the url itself and returns true, so this client handles
        // every link and each one opens inside this WebView.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading (WebView view, String url){
                view.loadUrl(url);
                return true;
            }
        });
        // The url argument is read from the fragment's arguments and loaded last, after the client
        // is set, so links and redirects from the first page also go through that client.
        webView.loadUrl(WebContentFragmentArgs.fromBundle(requireArguments()).getUrl());
    }
}
