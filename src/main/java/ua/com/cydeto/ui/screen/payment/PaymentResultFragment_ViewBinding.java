/*
 * Binds the payment result fragment's seven view fields from an inflated view and clears them
 * again. The constructor looks up each id in the given view and assigns the cast result to the
 * matching field of the target. unbind nulls all seven fields and can run only once per binding.
 */
package ua.com.cydeto.ui.screen.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

public class PaymentResultFragment_ViewBinding implements Unbinder {
    private PaymentResultFragment target;

    @UiThread
    public PaymentResultFragment_ViewBinding(PaymentResultFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view has the wrong type, so the
        // layout must contain all seven views.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.imageResult = Utils.findRequiredViewAsType(source, R.id.imageResult, "field 'imageResult'", ImageView.class);
        target.label1 = Utils.findRequiredViewAsType(source, R.id.label1, "field 'label1'", TextView.class);
        target.label2 = Utils.findRequiredViewAsType(source, R.id.label2, "field 'label2'", TextView.class);
        target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", TextView.class);
        target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", TextView.class);
        target.button3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'button3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentResultFragment target = this.target;
        // A second unbind throws, because the first one already cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.imageResult = null;
        target.label1 = null;
        target.label2 = null;
        target.button1 = null;
        target.button2 = null;
        target.button3 = null;
    }
}
