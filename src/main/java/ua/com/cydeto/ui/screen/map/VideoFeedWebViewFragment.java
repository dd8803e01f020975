/*
 * Shows a car wash video feed by loading its URI as a web page in a WebView, under a toolbar with
 * the car wash address. Arguments are read in onCreate. onViewCreated sets up the WebView, keeps
 * page navigation inside it and starts the load.
 */
package ua.com.cydeto.ui.screen.map;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseFragment;

public class VideoFeedWebViewFragment extends BaseFragment {

  @BindView(R.id.webView)
  WebView videoView;
  @BindView(R.id.progressBar)
  View progressBar;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.textAddress)
  TextView textAddress;

  private Uri videoUri;
  private String address;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both values come from the arguments; videoUri.toString() below needs a non-null URI.
    VideoFeedWebViewFragmentArgs args = VideoFeedWebViewFragmentArgs.fromBundle(requireArguments());
    videoUri = args.getVideoUri();
    address = args.getCarWashAddress();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_video_feed_web_view, container, false);
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    NavigationUI.setupWithNavController(toolbar, navController);
    Insetter.builder()
        .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
        .applyToView(toolbar);

    textAddress.setText(address);
    WebSettings webSettings = videoView.getSettings();
    // JavaScript and DOM storage are turned on for the page, and compatibility mode lets the
    // WebView load some insecure subresources on a secure page.
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

    videoView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
      }
    });

    videoView.setBackgroundColor(Color.TRANSPARENT);
    videoView.loadUrl(videoUri.toString());

    // The bottom margin equals the navigation bar inset, so the page is not drawn under it, while
    // the toolbar takes the status bar inset at the top.
    Insetter.builder()
        .margin(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM)
        .applyToView(videoView);

  }

}
