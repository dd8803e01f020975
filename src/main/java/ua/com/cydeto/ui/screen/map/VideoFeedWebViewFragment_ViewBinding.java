package ua.com.cydeto.ui.screen.map;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

/**
 * Binds VideoFeedWebViewFragment's views (the web video feed screen; its videoView field is the
 * WebView with id webView) to a given root view, and clears them again on unbind.
 */
public class VideoFeedWebViewFragment_ViewBinding implements Unbinder {
  private VideoFeedWebViewFragment target;

  @UiThread
  public VideoFeedWebViewFragment_ViewBinding(VideoFeedWebViewFragment target, View source) {
    this.target = target;

    // Each lookup throws if a view with that id is missing or has another type, so the layout must
    // keep these ids and types.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'videoView'", WebView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.textAddress, "field 'textAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFeedWebViewFragment target = this.target;
    // unbind may run only once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.progressBar = null;
    target.toolbar = null;
    target.textAddress = null;
  }
}
