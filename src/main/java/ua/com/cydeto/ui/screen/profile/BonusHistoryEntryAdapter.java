/*
 * Shows a list of bonus history entries in a RecyclerView. New lists are submitted through
 * ListAdapter, which compares them with the current list using the callback below. Each row is
 * inflated from the history item layout, and its views are bound by ButterKnife in the holder.
 * bind then formats the entry's date, type and amount.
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
import ua.com.cydeto.data.BonusHistoryEntry;
import ua.com.cydeto.util.Formatter;

public class BonusHistoryEntryAdapter extends ListAdapter<BonusHistoryEntry, BonusHistoryEntryAdapter.ViewHolder> {

    /**
     * Entries have no identity check of their own: two items count as the same row only when they
     * are equal. An entry whose content changes is therefore handled as a removal plus an
     * insertion rather than an in-place update.
     */
    private final static DiffUtil.ItemCallback<BonusHistoryEntry> diffCallback = new DiffUtil.ItemCallback<BonusHistoryEntry>() {
        @Override
        public boolean areItemsTheSame(BonusHistoryEntry oldItem, BonusHistoryEntry newItem) {
            return areContentsTheSame(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(BonusHistoryEntry oldItem, BonusHistoryEntry newItem) {
            return oldItem.equals(newItem);
        }
    };

    public BonusHistoryEntryAdapter() {
        super(diffCallback);
    }

    @NonNull
    @Override
    public BonusHistoryEntryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_bonus, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BonusHistoryEntryAdapter.ViewHolder holder, int position) {
        holder.bind(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textDate)
        TextView textDate;

        @BindView(R.id.textDescription)
        TextView textDescription;

        @BindView(R.id.textAmountSpent)
        TextView textAmountSpent;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(int position) {
            BonusHistoryEntry item = getItem(position);
            textDate.setText(Formatter.formatDateEpochSeconds(item.getDate()));
            textDescription.setText(item.getType());
            // Zero is shown bare and any other amount gets a plus prefix, e.g. 0 gives "0" and 25
            // gives "+ 25".
            textAmountSpent.setText(item.getAmount() == 0 ? "0" : "+ " + item.getAmount());
        }

    }

}
