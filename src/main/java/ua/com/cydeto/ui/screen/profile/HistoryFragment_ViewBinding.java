/*
 * Connects the history layout to HistoryFragment. The constructor finds each view by id in the
 * given root and stores it in the fragment's field. It attaches click listeners that call
 * onSegmentClick for both segment views and onDateRangeClick for the date text. The three
 * clickable views are also kept here so that unbind can detach their listeners after clearing the
 * fragment's fields. unbind works once per binding.
 */
package ua.com.cydeto.ui.screen.profile;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

public class HistoryFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind detects this and throws.
     */
    private HistoryFragment target;
    private View segmentWashesView;
    private View segmentBonusView;
    private View textDateRangeView;

    public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has the wrong type, so layout mismatches show up at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textBonus = Utils.findRequiredViewAsType(source, R.id.textBonus, "field 'textBonus'", TextView.class);
        View segmentWashes = Utils.findRequiredView(source, R.id.segmentWashes, "field 'segmentWashes' and method 'onSegmentClick'");
        target.segmentWashes = segmentWashes;
        this.segmentWashesView = segmentWashes;
        // DebouncingOnClickListener drops further clicks that arrive before it re-enables itself
        // on the main thread, so a double tap produces one call.
        segmentWashes.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // Both segments share this handler, and the clicked view is passed in so the
                // fragment can tell washes from bonus.
                target.onSegmentClick(p0);
            }
        });
        View segmentBonus = Utils.findRequiredView(source, R.id.segmentBonus, "field 'segmentBonus' and method 'onSegmentClick'");
        target.segmentBonus = segmentBonus;
        this.segmentBonusView = segmentBonus;
        segmentBonus.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onSegmentClick(p0);
            }
        });
        target.recyclerHistory = Utils.findRequiredViewAsType(source, R.id.recyclerHistory, "field 'recyclerHistory'", RecyclerView.class);
        // Looked up as a plain View first because it is needed both as the listener host and,
        // after castView, as the TextView field.
        View textDateRange = Utils.findRequiredView(source, R.id.textDateRange, "field 'textDateRange' and method 'onDateRangeClick'");
        target.textDateRange = Utils.castView(textDateRange, R.id.textDateRange, "field 'textDateRange'", TextView.class);
        this.textDateRangeView = textDateRange;
        textDateRange.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onDateRangeClick();
            }
        });
        target.textEmpty = Utils.findRequiredViewAsType(source, R.id.textEmpty, "field 'textEmpty'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ContentLoadingProgressBar.class);
        target.roundRectView = Utils.findRequiredView(source, R.id.roundRectView, "field 'roundRectView'");
    }

    public void unbind() {
        HistoryFragment target = this.target;
        // The listeners capture target; detaching them stops the views from keeping the fragment
        // reachable.
        if (target != null) {
            this.target = null;
            target.toolbar = null;
            target.textBonus = null;
            target.segmentWashes = null;
            target.segmentBonus = null;
            target.recyclerHistory = null;
            target.textDateRange = null;
            target.textEmpty = null;
            target.progressBar = null;
            target.roundRectView = null;
            this.segmentWashesView.setOnClickListener(null);
            this.segmentWashesView = null;
            this.segmentBonusView.setOnClickListener(null);
            this.segmentBonusView = null;
            this.textDateRangeView.setOnClickListener(null);
            this.textDateRangeView = null;
            return;
        }
        // Reached on a second unbind call, because the first call set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
