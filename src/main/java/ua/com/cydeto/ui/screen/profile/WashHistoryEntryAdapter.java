/*
 * Shows each wash history entry as a row with its date, address, the amount paid and any bonus or
 * non-cash part. Entries are diffed by id for identity and by equals for content. bind picks one
 * of two display modes from the entry's icwPlusAmount. It sets the text and visibility of the
 * value views on each call, because holders are reused across entries.
 */
package ua.com.cydeto.ui.screen.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ua.com.cydeto.R;
import ua.com.cydeto.data.WashHistoryEntry;
import ua.com.cydeto.util.Formatter;

public class WashHistoryEntryAdapter extends ListAdapter<WashHistoryEntry, WashHistoryEntryAdapter.ViewHolder> {

  private static final DiffUtil.ItemCallback<WashHistoryEntry> diffCallback = new DiffUtil.ItemCallback<WashHistoryEntry>() {
    @Override
    public boolean areItemsTheSame(@NonNull WashHistoryEntry oldItem, @NonNull WashHistoryEntry newItem) {
      return oldItem.getId() == newItem.getId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull WashHistoryEntry oldItem, @NonNull WashHistoryEntry newItem) {
      return oldItem.equals(newItem);
    }
  };

  public WashHistoryEntryAdapter() {
    super(diffCallback);
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_history_wash, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    holder.bind(position);
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.textDate)          TextView textDate;
    @BindView(R.id.textAddress)       TextView textAddress;
    @BindView(R.id.textAmountSpent)   TextView textAmountSpent;
    @BindView(R.id.textBonusSpent)    TextView textBonusSpent;
    @BindView(R.id.labelBonusSpent)   TextView labelBonusSpent;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    void bind(int index) {
      WashHistoryEntry item = getItem(index);
      // The entry date is passed to the formatter as epoch seconds.
      textDate.setText(Formatter.formatDateEpochSeconds(item.getDate()));
      textAddress.setText(item.getAddress());

      // A positive icwPlusAmount switches the label to the non-cash title; null or zero falls
      // through to the bonus branch.
      if (item.getIcwPlusAmount() != null && item.getIcwPlusAmount() > 0) {
        labelBonusSpent.setText(R.string.payment_choice_non_cash_title);
        labelBonusSpent.setVisibility(View.VISIBLE);
        // Entirely non-cash: total 100 with icwPlusAmount 100 shows "– 100" as the amount and
        // hides the separate bonus value.
        if (item.getIcwPlusAmount().intValue() == item.getTotal()) {
          textAmountSpent.setText("– " + item.getIcwPlusAmount());
          textBonusSpent.setVisibility(View.GONE);
        } else {
          // Split payment: total 100 with icwPlusAmount 30 shows "– 70" as the amount and "– 30"
          // under the non-cash label; a zero difference shows "0" without a dash.
          int icwAmountSpent = item.getTotal() - item.getIcwPlusAmount();
          textAmountSpent.setText(icwAmountSpent != 0 ? "– " + icwAmountSpent : "0");
          textBonusSpent.setText("– " + item.getIcwPlusAmount());
          textBonusSpent.setVisibility(View.VISIBLE);
        }
      } else {
        labelBonusSpent.setText(R.string.profile_history_bonus_spent);
        // Total 100 with bonus 20 shows "– 80" and "– 20"; a bonus of 0 hides both the bonus value
        // and its label, leaving only the amount.
        int icwAmountSpent = item.getTotal() - item.getBonus();
        textAmountSpent.setText(icwAmountSpent != 0 ? "– " + icwAmountSpent : "0");
        if (item.getBonus() == 0) {
          textBonusSpent.setVisibility(View.GONE);
          labelBonusSpent.setVisibility(View.GONE);
        } else {
          textBonusSpent.setVisibility(View.VISIBLE);
          labelBonusSpent.setVisibility(View.VISIBLE);
          textBonusSpent.setText("– " + item.getBonus());
        }
      }
    }
  }

}
