/*
 * Writes the found views straight into the fragment's package-visible fields and keeps the
 * fragment until unbind; there is no decor-view constructor, so a root view must always be given.
 */
package ua.com.cydeto.ui.screen.map;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

/**
 * Binds VideoFeedFragment's views (the video feed screen) to a given root view, and clears them
 * again on unbind.
 */
public class VideoFeedFragment_ViewBinding implements Unbinder {
  private VideoFeedFragment target;

  @UiThread
  public VideoFeedFragment_ViewBinding(VideoFeedFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, named by the quoted field, when the id is missing
    // from the root; the typed lookups also throw when the view has another class.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    // progressBar is taken as a plain View with no type check.
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.textAddress, "field 'textAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.progressBar = null;
    target.toolbar = null;
    target.textAddress = null;
  }
}
