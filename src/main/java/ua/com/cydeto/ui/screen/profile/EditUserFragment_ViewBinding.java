/*
 * Connects EditUserFragment's annotated fields and click handlers to its inflated view. The
 * constructor finds each view by id, stores three of them in the fragment and attaches debouncing
 * click listeners; unbind reverses all of it and may run only once. Both the profile image and the
 * change-photo label open the same photo menu.
 */
package ua.com.cydeto.ui.screen.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

public class EditUserFragment_ViewBinding implements Unbinder {
  private EditUserFragment target;

  private View imageProfileView;

  private View textChangePhotoLabelView;

  private View buttonSaveView;

  @UiThread
  public EditUserFragment_ViewBinding(final EditUserFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw an exception naming the field or method when the id is absent
    // from the layout, rather than leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imageProfile, "field 'imageProfile' and method 'onChangeProfilePictureClick'");
    target.imageProfile = Utils.castView(view, R.id.imageProfile, "field 'imageProfile'", ImageView.class);
    imageProfileView = view;
    // Debouncing drops further clicks that arrive before the current one has been handled, so a
    // double tap opens one menu.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeProfilePictureClick();
      }
    });
    // The label view is kept only so its listener can be detached later; the fragment has no field
    // for it.
    view = Utils.findRequiredView(source, R.id.textChangePhotoLabel, "method 'onChangeProfilePictureClick'");
    textChangePhotoLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeProfilePictureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonSave, "method 'onSaveClick'");
    buttonSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editName = null;
    target.imageProfile = null;

    // Listeners are removed so the views no longer reach the fragment.
    imageProfileView.setOnClickListener(null);
    imageProfileView = null;
    textChangePhotoLabelView.setOnClickListener(null);
    textChangePhotoLabelView = null;
    buttonSaveView.setOnClickListener(null);
    buttonSaveView = null;
  }
}
