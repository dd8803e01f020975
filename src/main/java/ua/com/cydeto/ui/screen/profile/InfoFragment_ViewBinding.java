package ua.com.cydeto.ui.screen.profile;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

/**
 * Binds InfoFragment's toolbar and scroll view fields plus six click targets. The item views are
 * kept here only so unbind can remove their listeners.
 */
public class InfoFragment_ViewBinding implements Unbinder {
    private InfoFragment target;
    private View rateAppView;
    private View aboutServiceView;
    private View termsView;
    private View privacyView;
    private View aboutAppView;
    private View supportView;

    public InfoFragment_ViewBinding(final InfoFragment target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.nestedScrollView = Utils.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'");
        // findRequiredView throws when the id is not in the inflated layout, so every item must
        // exist in fragment_info.
        View view = Utils.findRequiredView(source, R.id.itemRateApp, "method 'onRateAppClick'");
        this.rateAppView = view;
        // The debouncing listener ignores a second click that arrives right after one was handled.
        // The same holds for each item below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onRateAppClick();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.itemAboutService, "method 'onAboutServiceClick'");
        this.aboutServiceView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onAboutServiceClick();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.itemTerms, "method 'onTermsClick'");
        this.termsView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onTermsClick();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.itemPrivacy, "method 'onPrivacyClick'");
        this.privacyView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onPrivacyClick();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.itemAboutApp, "method 'onAboutAppClick'");
        this.aboutAppView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onAboutAppClick();
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.itemSupport, "method 'onSupportClick'");
        this.supportView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onSupportClick();
            }
        });
    }

    /**
     * Allowed once per bind; a second call throws. The listeners are removed so the item views
     * stop referencing the fragment after its view is destroyed.
     */
    public void unbind() {
        InfoFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.toolbar = null;
            target.nestedScrollView = null;
            this.rateAppView.setOnClickListener((View.OnClickListener) null);
            this.rateAppView = null;
            this.aboutServiceView.setOnClickListener((View.OnClickListener) null);
            this.aboutServiceView = null;
            this.termsView.setOnClickListener((View.OnClickListener) null);
            this.termsView = null;
            this.privacyView.setOnClickListener((View.OnClickListener) null);
            this.privacyView = null;
            this.aboutAppView.setOnClickListener((View.OnClickListener) null);
            this.aboutAppView = null;
            this.supportView.setOnClickListener((View.OnClickListener) null);
            this.supportView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
