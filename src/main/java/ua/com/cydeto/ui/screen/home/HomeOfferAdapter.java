/*
 * Shows Offer items in a RecyclerView, loading each offer's image through the supplied glide
 * requests object and setting its title text. ListAdapter diffs each submitted list using the item
 * callback: equal ids mean the same row, and equals decides whether that row must be rebound. Taps
 * on a row are passed to an optional Listener set through withListener, which returns the adapter
 * so the call can be chained.
 */
package ua.com.cydeto.ui.screen.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ua.com.cydeto.GlideRequests;
import ua.com.cydeto.R;
import ua.com.cydeto.data.Offer;

public class HomeOfferAdapter extends ListAdapter<Offer, HomeOfferAdapter.ViewHolder> {
  private Listener listener;
  private GlideRequests glide;

  private static final DiffUtil.ItemCallback<Offer> diffCallback = new DiffUtil.ItemCallback<Offer>() {
    @Override
    public boolean areItemsTheSame(@NonNull Offer oldItem, @NonNull Offer newItem) {
      // Identity decides whether DiffUtil treats a row as moved or changed instead of removed and
      // inserted.
      return oldItem.getId() == newItem.getId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull Offer oldItem, @NonNull Offer newItem) {
      return oldItem.equals(newItem);
    }
  };

  public HomeOfferAdapter(GlideRequests glide) {
    super(diffCallback);
    this.glide = glide;
  }

  /**
   * The listener may stay null, in which case row clicks are ignored.
   */
  public HomeOfferAdapter withListener(Listener listener) {
    this.listener = listener;
    return this;
  }

  public interface Listener {
    void onOfferClick(Offer offer);
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the item view to the parent itself.
    return new ViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_offer_card_small, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    holder.bind(position);
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.imageOffer)
    ImageView imageOffer;

    @BindView(R.id.textOffer)
    TextView textOffer;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // The position is read when the tap happens, not captured at bind time, because items can
      // move after binding; NO_POSITION while the holder is being removed or awaiting layout drops
      // the click.
      itemView.setOnClickListener(view -> {
        if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null) {
          listener.onOfferClick(getItem(getAdapterPosition()));
        }
      });
    }

    void bind(int position) {
      Offer offer = getItem(position);
      // centerCrop scales the image to fill imageOffer and crops whatever overflows.
      glide.load(offer.getImageUri())
          .centerCrop()
          .into(imageOffer);
      textOffer.setText(offer.getTitle());
    }
  }
}
