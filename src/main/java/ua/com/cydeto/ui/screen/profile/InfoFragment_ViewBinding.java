/*
 * Connects the information menu layout to InfoFragment. The constructor fills the toolbar and
 * nestedScrollView fields and attaches one click listener to each of six menu items, each calling
 * the matching fragment method. The item views are kept only here, not in the fragment, so unbind
 * can remove their listeners. unbind clears the fields and listeners once and throws if called
 * again.
 */
package ua.com.cydeto.ui.screen.profile;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

public class InfoFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated call is detected.
     */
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
        // findRequiredView throws an exception naming the field if the layout lacks this id.
        target.nestedScrollView = Utils.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'");
        // The description names only the method because this item is not stored in a fragment
        // field.
        View itemRateApp = Utils.findRequiredView(source, R.id.itemRateApp, "method 'onRateAppClick'");
        this.rateAppView = itemRateApp;
        // The debouncing listener ignores clicks that arrive before it re-enables itself, so a
        // quick double tap opens one dialog.
        itemRateApp.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onRateAppClick();
            }
        });
        View itemAboutService = Utils.findRequiredView(source, R.id.itemAboutService, "method 'onAboutServiceClick'");
        this.aboutServiceView = itemAboutService;
        itemAboutService.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onAboutServiceClick();
            }
        });
        View itemTerms = Utils.findRequiredView(source, R.id.itemTerms, "method 'onTermsClick'");
        this.termsView = itemTerms;
        itemTerms.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onTermsClick();
            }
        });
        View itemPrivacy = Utils.findRequiredView(source, R.id.itemPrivacy, "method 'onPrivacyClick'");
        this.privacyView = itemPrivacy;
        itemPrivacy.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onPrivacyClick();
            }
        });
        View itemAboutApp = Utils.findRequiredView(source, R.id.itemAboutApp, "method 'onAboutAppClick'");
        this.aboutAppView = itemAboutApp;
        itemAboutApp.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onAboutAppClick();
            }
        });
        View itemSupport = Utils.findRequiredView(source, R.id.itemSupport, "method 'onSupportClick'");
        this.supportView = itemSupport;
        // onSupportClick also skips clicks while a request is LOADING; the debounce here only
        // covers clicks in quick succession.
        itemSupport.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onSupportClick();
            }
        });
    }

    public void unbind() {
        InfoFragment target = this.target;
        // Each listener captures target; removing them stops the views from keeping the fragment
        // reachable.
        if (target != null) {
            this.target = null;
            target.toolbar = null;
            target.nestedScrollView = null;
            this.rateAppView.setOnClickListener(null);
            this.rateAppView = null;
            this.aboutServiceView.setOnClickListener(null);
            this.aboutServiceView = null;
            this.termsView.setOnClickListener(null);
            this.termsView = null;
            this.privacyView.setOnClickListener(null);
            this.privacyView = null;
            this.aboutAppView.setOnClickListener(null);
            this.aboutAppView = null;
            this.supportView.setOnClickListener(null);
            this.supportView = null;
            return;
        }
        // Reached on a second unbind call, because the first call set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
