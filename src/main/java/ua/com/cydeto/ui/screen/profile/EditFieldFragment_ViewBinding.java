package ua.com.cydeto.ui.screen.profile;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

/**
 * Binds EditFieldFragment's views and click handler (the edit email/city screen) to a given root
 * view, and clears them again on unbind.
 */
public class EditFieldFragment_ViewBinding implements Unbinder {
  private EditFieldFragment target;

  private View buttonSubmitView;

  @UiThread
  public EditFieldFragment_ViewBinding(final EditFieldFragment target, View source) {
    this.target = target;

    // Each lookup throws if a view with that id is missing or has another type, so the layout must
    // keep these ids and types.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", AutoCompleteTextView.class);
    target.textIncentive = Utils.findRequiredViewAsType(source, R.id.textIncentive, "field 'textIncentive'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.buttonSubmit, "field 'buttonSubmit' and method 'onSubmitClick'");
    target.buttonSubmit = view;
    buttonSubmitView = view;
    // The debouncing listener drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditFieldFragment target = this.target;
    // unbind may run only once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editName = null;
    target.textIncentive = null;
    target.buttonSubmit = null;

    // Removing the listener stops the view from holding on to the fragment.
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
  }
}
