/*
 * Attaches the four views of an offer list row to the matching fields of OfferAdapter.ViewHolder
 * and detaches them again. The constructor looks each view up by id in the row view, and unbind
 * clears every field and the stored holder.
 */
package ua.com.cydeto.ui.screen.offers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

public class OfferAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OfferAdapter.ViewHolder target;

    @UiThread
    public OfferAdapter$ViewHolder_ViewBinding(OfferAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view with this id is missing or is not of the given
        // type, and the quoted field name appears in that error.
        target.imageOffer = Utils.findRequiredViewAsType(source, R.id.imageOffer, "field 'imageOffer'", ImageView.class);
        target.textDate = Utils.findRequiredViewAsType(source, R.id.textDate, "field 'textDate'", TextView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
        target.textDetails = Utils.findRequiredViewAsType(source, R.id.textDetails, "field 'textDetails'", TextView.class);
    }

    @Override
    public void unbind() {
        OfferAdapter.ViewHolder target = this.target;
        // A second unbind call fails here because the holder reference was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageOffer = null;
        target.textDate = null;
        target.textTitle = null;
        target.textDetails = null;
    }
}
