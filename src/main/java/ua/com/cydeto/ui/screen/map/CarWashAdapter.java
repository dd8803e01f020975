/*
 * Lists CarWashModel items as cards in a RecyclerView, showing the address, either a rating text
 * or an empty-star icon, and which icon groups are visible. ListAdapter diffs each new list using
 * the id for identity and equals for content. Clicks on the whole card and on five icons go
 * through one handler, which reports the car wash and the clicked view's id to an optional
 * Listener.
 */
package ua.com.cydeto.ui.screen.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ua.com.cydeto.R;
import ua.com.cydeto.data.CarWashModel;
import ua.com.cydeto.util.Formatter;

public class CarWashAdapter extends ListAdapter<CarWashModel, CarWashAdapter.ViewHolder> {
  private Listener listener;

  private static final DiffUtil.ItemCallback<CarWashModel> diffCallback = new DiffUtil.ItemCallback<CarWashModel>() {
    @Override
    public boolean areItemsTheSame(@NonNull CarWashModel oldItem, @NonNull CarWashModel newItem) {
      // An equal id keeps the row's identity across list updates; a content change then leads to a
      // rebind through areContentsTheSame.
      return oldItem.getId() == newItem.getId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull CarWashModel oldItem, @NonNull CarWashModel newItem) {
      return oldItem.equals(newItem);
    }
  };

  public CarWashAdapter() {
    super(diffCallback);
  }

  /**
   * Returns this for chaining; with no listener set, clicks do nothing.
   */
  public CarWashAdapter withListener(Listener listener) {
    this.listener = listener;
    return this;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_carwash_card, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    holder.bind(position);
  }

  interface Listener {
    void onItemClick(CarWashModel carWash, int iconId);
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.textAddress)
    TextView textAddress;
    @BindView(R.id.textRating)
    TextView textRating;
    @BindView(R.id.iconRating)
    ImageView iconRating;
    @BindView(R.id.groupVideo)
    Group videoIconViews;
    @BindView(R.id.groupNoncash)
    Group groupNoncash;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // The card itself uses the same handler as the icons, so in that case the listener receives
      // the item view's id. This listener is set directly and is not debounced.
      itemView.setOnClickListener(this::onItemClick);
    }

    void bind(int position) {
      CarWashModel carWash = getItem(position);

      textAddress.setText(carWash.getAddress());

      // A rating of 0 shows the empty-star icon with no text; any other value clears the icon
      // (resource 0) and shows the text from Formatter.formatCarWashRating.
      if (carWash.getRating() == 0) {
        iconRating.setImageResource(R.drawable.ic_star_border);
        textRating.setText(null);
      } else {
        iconRating.setImageResource(0);
        textRating.setText(Formatter.formatCarWashRating(carWash.getRating()));
      }

      // Both groups are set on every bind because holders are reused, and a state left over from a
      // previous item would otherwise show.
      if (carWash.isIcwPlusActive()) {
        videoIconViews.setVisibility(View.GONE);
        groupNoncash.setVisibility(View.VISIBLE);
      } else {
        groupNoncash.setVisibility(View.GONE);
        videoIconViews.setVisibility(View.GONE);
      }
    }

    /**
     * The binding class attaches this method to the five listed icons through debounced listeners.
     */
    @OnClick({R.id.iconBonus, R.id.iconInviteFriend, R.id.iconNoncash, R.id.iconVideo, R.id.iconRating})
    void onItemClick(View v) {
      // The position is read at tap time; NO_POSITION, while the holder is being removed or
      // awaiting layout, drops the click.
      int position = getAdapterPosition();
      if (position != RecyclerView.NO_POSITION && listener != null) {
        listener.onItemClick(getItem(position), v.getId());
      }
    }
  }
}
