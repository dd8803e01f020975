/*
 * Assigns the toolbar and web view from the given root into the fragment at construction. unbind()
 * clears both fields and the stored fragment, and may run only once.
 */
package ua.com.cydeto.ui.screen.shared;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

/**
 * Binds WebContentFragment's views (the web content screen) to a given root view, and clears them
 * again on unbind.
 */
public class WebContentFragment_ViewBinding implements Unbinder {
  private WebContentFragment target;

  @UiThread
  public WebContentFragment_ViewBinding(WebContentFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these two assignments the fragment holds no reference to the bound views.
    target.toolbar = null;
    target.webView = null;
  }
}
