/*
 * Shows offers in a RecyclerView through ListAdapter, which compares each submitted list with the
 * previous one using the callback below. Each row is a card from item_offer_card whose image,
 * start date and caption are filled from the offer at its position. Row clicks are passed to an
 * optional Listener set with withListener; the Glide request manager passed to the constructor
 * loads the images.
 */
package ua.com.cydeto.ui.screen.offers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ua.com.cydeto.GlideRequests;
import ua.com.cydeto.R;
import ua.com.cydeto.data.Offer;
import ua.com.cydeto.util.Formatter;

public class OfferAdapter extends ListAdapter<Offer, OfferAdapter.ViewHolder> {
    private static final DiffUtil.ItemCallback<Offer> diffCallback = new DiffUtil.ItemCallback<Offer>() {
        @Override
        public boolean areItemsTheSame(@NonNull Offer oldItem, @NonNull Offer newItem) {
            // Rows are matched by offer id, so an offer whose fields change keeps its row and is
            // only rebound.
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull Offer oldItem, @NonNull Offer newItem) {
            // A matched row is rebound only when equals reports a difference.
            return oldItem.equals(newItem);
        }
    };
    private Listener listener;
    private GlideRequests glide;

    public OfferAdapter(GlideRequests glide) {
        super(diffCallback);
        this.glide = glide;
    }

    /**
     * Returns this so the adapter can be built and given a listener in one expression; with no
     * listener set, clicks are ignored.
     */
    public OfferAdapter withListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public interface Listener {
        void onOfferClick(Offer offer);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_offer_card, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageOffer)
        ImageView imageOffer;
        @BindView(R.id.textDate)
        TextView textDate;
        @BindView(R.id.textTitle)
        TextView textTitle;
        @BindView(R.id.textDetails)
        TextView textDetails;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The position is read at click time rather than captured at bind time, and
            // NO_POSITION is skipped so a click on a row with no current adapter position does
            // nothing.
            itemView.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null)
                    listener.onOfferClick(getItem(getAdapterPosition()));
            });
        }

        void bind(int position) {
            Offer offer = getItem(position);

            // The image is scaled to fill the view and cropped to fit.
            glide.load(offer.getImageUri())
                    .centerCrop()
                    .into(imageOffer);
            // The start date is treated as seconds since the epoch.
            textDate.setText(Formatter.formatDateEpochSeconds(offer.getStartDate()));
            textTitle.setText(offer.getCaption());
            // The text is parsed as HTML in compact mode only when present; otherwise the view is
            // cleared with null.
            textDetails.setText(offer.getText() != null ? HtmlCompat.fromHtml(offer.getText(), HtmlCompat.FROM_HTML_MODE_COMPACT) : null);
            textDetails.setVisibility(View.GONE);
        }
    }
}
