package ua.com.cydeto.util;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

import androidx.core.util.Consumer;
import androidx.core.view.ViewCompat;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Static view helpers.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Gives each field's box (its TextInputLayout) the focused colour while the field has focus
     * and the unfocused colour otherwise; outside a TextInputLayout the colour tints the field's
     * own background.
     */
    public static void setupTextInputFocusedBoxBackground(int unfocusedColor, int focusedColor, EditText... editTexts) {
        for (EditText editText : editTexts) {
            View.OnFocusChangeListener listener = (v, hasFocus) -> {
                int color = hasFocus ? focusedColor : unfocusedColor;
                TextInputLayout layout = findTextInputLayout(v);
                if (layout != null) {
                    layout.setBoxBackgroundColor(color);
                } else {
                    ViewCompat.setBackgroundTintList(v, ColorStateList.valueOf(color));
                }
            };
            editText.setOnFocusChangeListener(listener);
            listener.onFocusChange(editText, editText.hasFocus());
        }
    }

    /**
     * Runs the action once the view is laid out: at once if it already is, else after its next
     * layout.
     */
    public static <V extends View> void doOnLayout(V view, Consumer<V> action) {
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            action.accept(view);
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                action.accept(view);
            }
        });
    }

    /**
     * Runs the action once the view is attached to a window: at once if it already is.
     */
    public static <V extends View> void doOnAttachedToWindow(V view, Consumer<V> action) {
        if (view.isAttachedToWindow()) {
            action.accept(view);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.accept(view);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private static TextInputLayout findTextInputLayout(View view) {
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
