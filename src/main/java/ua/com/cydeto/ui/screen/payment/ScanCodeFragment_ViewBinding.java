/*
 * Stores toolbar, the CameraX viewFinder, progressBar and labelScan found under the given root
 * into the fragment's package-visible fields, keeping the fragment until unbind.
 */
package ua.com.cydeto.ui.screen.payment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

/**
 * Binds ScanCodeFragment's views (the QR scanner screen) to a given root view, and clears them
 * again on unbind.
 */
public class ScanCodeFragment_ViewBinding implements Unbinder {
  private ScanCodeFragment target;

  @UiThread
  public ScanCodeFragment_ViewBinding(ScanCodeFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // viewFinder must be a PreviewView and progressBar a ContentLoadingProgressBar; any other
    // class, or a missing id, throws IllegalStateException naming the field.
    target.viewFinder = Utils.findRequiredViewAsType(source, R.id.viewFinder, "field 'viewFinder'", PreviewView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ContentLoadingProgressBar.class);
    // labelScan is only a View, so no text or type is assumed.
    target.labelScan = Utils.findRequiredView(source, R.id.labelScan, "field 'labelScan'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line a second unbind throws.
    this.target = null;

    target.toolbar = null;
    target.viewFinder = null;
    target.progressBar = null;
    target.labelScan = null;
  }
}
