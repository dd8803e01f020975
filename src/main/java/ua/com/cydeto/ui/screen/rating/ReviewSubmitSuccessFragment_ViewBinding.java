/*
 * Assigns the toolbar and the thanks label from the given root into the fragment when it is
 * constructed. unbind() nulls both fields and the stored fragment, and a second unbind() throws.
 */
package ua.com.cydeto.ui.screen.rating;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

/**
 * Binds ReviewSubmitSuccessFragment's views (the review-sent screen) to a given root view, and
 * clears them again on unbind.
 */
public class ReviewSubmitSuccessFragment_ViewBinding implements Unbinder {
  private ReviewSubmitSuccessFragment target;

  @UiThread
  public ReviewSubmitSuccessFragment_ViewBinding(ReviewSubmitSuccessFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // labelThanks is looked up without a class check, so it binds as a plain View and only has to
    // exist.
    target.labelThanks = Utils.findRequiredView(source, R.id.labelThanks, "field 'labelThanks'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewSubmitSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.labelThanks = null;
  }
}
