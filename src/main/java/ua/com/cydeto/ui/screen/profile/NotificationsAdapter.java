/*
 * Shows notifications as rows of timestamp, title and body, and reports both taps and reaching the
 * end of the list. The list arrives through submitList, and each bind reads its item by position.
 * Binding the final row runs the end-of-data callback so the owner can load the next page. A tap
 * looks up the row's current item and passes it to the click consumer.
 */
package ua.com.cydeto.ui.screen.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import ua.com.cydeto.R;
import ua.com.cydeto.data.NotificationItem;

public class NotificationsAdapter extends ListAdapter<NotificationItem, NotificationsAdapter.ViewHolder> {

    private final Runnable allDataConsumedCallback;
    private final Consumer<NotificationItem> onItemClickConsumer;

    public NotificationsAdapter(Runnable allDataConsumedCallback, Consumer<NotificationItem> onItemClickConsumer) {
        // Both checks use equals, so DiffUtil treats an item whose fields change as a removal plus
        // an insertion rather than an in-place update.
        super(new DiffUtil.ItemCallback<NotificationItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull NotificationItem oldItem, @NonNull NotificationItem newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull NotificationItem oldItem, @NonNull NotificationItem newItem) {
                return oldItem.equals(newItem);
            }
        });
        this.allDataConsumedCallback = allDataConsumedCallback;
        this.onItemClickConsumer = onItemClickConsumer;
    }

    @NonNull
    @Override
    public NotificationsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationsAdapter.ViewHolder holder, int position) {
        holder.bind(position);

        // This runs every time the last row is bound, including rebinds while scrolling back, so
        // the callback must tolerate repeated calls. It is not null-checked, so it must be
        // non-null.
        if (position == getItemCount() - 1) {
            allDataConsumedCallback.run();
        }
    }

    /**
     * It is an inner class rather than a static one so it can reach getItem and the click consumer
     * of the enclosing adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textTimestamp;
        private TextView textTitle;
        private TextView textBody;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textTimestamp = itemView.findViewById(R.id.textTimestamp);
            textTitle = itemView.findViewById(R.id.textTitle);
            textBody = itemView.findViewById(R.id.textBody);
            itemView.setOnClickListener(v -> {
                // The position is read at click time, so a tap is dropped if it happens during a
                // list update that leaves the position unknown.
                if (onItemClickConsumer != null && getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickConsumer.accept(getItem(getBindingAdapterPosition()));
                }
            });
        }

        public void bind(int position) {
            NotificationItem notificationItem = getItem(position);
            textTimestamp.setText(notificationItem.getDate());
            textTitle.setText(notificationItem.getTitle());
            textBody.setText(notificationItem.getMessage());
        }
    }
}
