/*
 * Shows each row of SECTIONS as an icon-and-title item and turns a tap into a call of the consumer
 * with that row's destination id. onBindViewHolder reads the icon and title by position. The click
 * listener, set once per holder, looks the id up again from the holder's current binding position.
 * So the order of the table alone decides both what is shown and where a tap leads.
 */
package ua.com.cydeto.ui.screen.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import ua.com.cydeto.R;

/**
 * The fixed list of profile sections. A tap hands the section's destination id to the listener.
 */
public class ProfileSectionAdapter extends RecyclerView.Adapter<ProfileSectionAdapter.ViewHolder> {

    // Each row: destination id, icon, title.
    private static final int[][] SECTIONS = {
            {R.id.personalDataFragment, R.drawable.ic_profile_personal, R.string.profile_personal_data},
            {R.id.myCarsFragment, R.drawable.ic_profile_my_cars, R.string.profile_my_cars_title},
            {R.id.paymentMethodsFragment, R.drawable.ic_bank_card, R.string.profile_payment_title},
            {R.id.historyFragment, R.drawable.ic_profile_history, R.string.profile_history_title},
            {R.id.notificationsFragment, R.drawable.ic_notification_history, R.string.title_notifications},
            {R.id.myFriendsFragment, R.drawable.ic_profile_friends, R.string.profile_my_friends_title},
            {R.id.infoFragment, R.drawable.ic_profile_info, R.string.profile_info_title},
    };

    /**
     * Receives the destination id from column 0 of SECTIONS; ProfileFragment passes a consumer
     * that navigates to that id.
     */
    private final Consumer<Integer> onSectionClick;

    public ProfileSectionAdapter(Consumer<Integer> onSectionClick) {
        this.onSectionClick = onSectionClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_profile_section, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Column 1 is the icon and column 2 the title's string id; for example, position 1 shows
        // ic_profile_my_cars with profile_my_cars_title.
        holder.imageIcon.setImageResource(SECTIONS[position][1]);
        holder.textItem.setText(SECTIONS[position][2]);
    }

    @Override
    public int getItemCount() {
        // The count follows the table, so adding a row to SECTIONS adds an item with no other
        // change.
        return SECTIONS.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageIcon;
        private final TextView textItem;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageIcon = itemView.findViewById(R.id.imageIcon);
            textItem = itemView.findViewById(R.id.textItem);
            // The position is read on each tap rather than captured here, so a recycled holder
            // sends the id of the row it currently shows.
            itemView.setOnClickListener(v -> {
                // NO_POSITION means the holder is not bound to an item at the moment, and indexing
                // SECTIONS with it would throw.
                if (getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    onSectionClick.accept(SECTIONS[getBindingAdapterPosition()][0]);
                }
            });
        }
    }
}
