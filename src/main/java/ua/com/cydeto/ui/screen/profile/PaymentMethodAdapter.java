/*
 * Lists payment methods (saved cards, Google Pay, non-cash payment and an add entry) and shows
 * which one is selected. Callbacks are attached through the chained with-methods. A click on the
 * add entry runs the add action, a click on an unselected row reports its position for selection,
 * and a long click reports a position for deletion. notifySelectionChanged marks items selected
 * from a PaymentMethodSelection and rebinds all rows with a payload. With that payload, bind
 * refreshes only the selected state instead of redrawing each row.
 */
package ua.com.cydeto.ui.screen.profile;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ua.com.cydeto.R;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import ua.com.cydeto.data.PaymentMethod;
import ua.com.cydeto.data.PaymentMethodItem;
import ua.com.cydeto.data.PaymentMethodSelection;
import ua.com.cydeto.util.ContentUtils;

public class PaymentMethodAdapter extends ListAdapter<PaymentMethodItem, PaymentMethodAdapter.ViewHolder> {

    /**
     * notifySelectionChanged passes this marker as the change payload. bind finds it with
     * contains, which for a plain Object compares by identity.
     */
    private static final Object SELECTION_PAYLOAD = new Object();

    private static final DiffUtil.ItemCallback<PaymentMethodItem> diffCallback = new DiffUtil.ItemCallback<>() {
        @Override
        public boolean areItemsTheSame(@NonNull PaymentMethodItem oldItem, @NonNull PaymentMethodItem newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull PaymentMethodItem oldItem, @NonNull PaymentMethodItem newItem) {
            // Both checks use equals, so any change to an item makes DiffUtil replace the row
            // rather than update it in place.
            return areItemsTheSame(oldItem, newItem);
        }
    };

    /**
     * These colors are resolved in onAttachedToRecyclerView, which RecyclerView calls before any
     * holder is bound.
     */
    private int colorPrimary;
    private int colorBrandBlue;

    private Runnable onAddAction;
    private Consumer<Integer> onDeleteAction;
    private Consumer<Integer> onSelectedAction;
    /**
     * This fills the detail text of the non-cash row. It must be set before a NONCASH item is
     * bound, because bind calls it without a null check.
     */
    private Consumer<TextView> nonCashDetailProvider;

    public PaymentMethodAdapter() {
        super(diffCallback);
    }

    public PaymentMethodAdapter withOnAddAction(@NonNull Runnable onAddAction) {
        this.onAddAction = onAddAction;
        return this;
    }

    public PaymentMethodAdapter withOnDeleteAction(@NonNull Consumer<Integer> onDeleteAction) {
        this.onDeleteAction = onDeleteAction;
        return this;
    }

    public PaymentMethodAdapter withOnSelectedAction(@NonNull Consumer<Integer> onSelectedAction) {
        this.onSelectedAction = onSelectedAction;
        return this;
    }

    public PaymentMethodAdapter withNonCashDetailProvider(@NonNull Consumer<TextView> nonCashDetailProvider) {
        this.nonCashDetailProvider = nonCashDetailProvider;
        return this;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Theme color lookups need a context, and the adapter first gets one here, from the
        // RecyclerView.
        colorPrimary = ContentUtils.getThemeColor(recyclerView.getContext(), R.attr.colorPrimary);
        colorBrandBlue = ContextCompat.getColor(recyclerView.getContext(), ua.com.cydeto.R.color.brandBlue);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(ua.com.cydeto.R.layout.item_payment_method, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding without payloads always redraws the whole row.
        holder.bind(position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        holder.bind(position, payloads);
    }

    public void notifySelectionChanged(PaymentMethodSelection paymentMethodSelection) {
        // This changes the items already in the current list, so DiffUtil never sees the change.
        // The explicit range notification below is what updates the rows.
        for (PaymentMethodItem item : getCurrentList()) {
            // Selection id -1 stands for Google Pay, -2 for non-cash payment
            boolean isSelected = paymentMethodSelection != null &&
                    ((item.getType() == PaymentMethodItem.Type.GOOGLE_PLAY_ITEM && paymentMethodSelection.getSelectionId() == -1) ||
                    (item.getType() == PaymentMethodItem.Type.NONCASH && paymentMethodSelection.getSelectionId() == -2) ||
                    (item.getType() == PaymentMethodItem.Type.ITEM && paymentMethodSelection.getSelectionId() == item.getPaymentMethod().getId()));
            // A null selection deselects every item. For example, selection id 7 selects only the
            // card whose payment method id is 7.
            item.setSelected(isSelected);
        }

        // The payload covers every row, including the add entry, so all rows take the partial bind
        // path.
        notifyItemRangeChanged(0, getItemCount(), SELECTION_PAYLOAD);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(ua.com.cydeto.R.id.textItem)
        TextView textItem;
        @BindView(ua.com.cydeto.R.id.textDetail)
        TextView textDetail;
        @BindView(ua.com.cydeto.R.id.imageIcon)
        ImageView imageIcon;
        @BindView(ua.com.cydeto.R.id.imageEndIcon)
        ImageView imageEndIcon;

        ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(view -> {
                // The position is read at click time rather than captured at bind, because rows
                // can move as the list changes.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    // The item has no known position right now. Ignore the click.
                    return;
                }
                PaymentMethodItem item = getItem(getAdapterPosition());
                if (item.getType() == PaymentMethodItem.Type.ADD_ITEM) {
                    if (onAddAction != null) {
                        onAddAction.run();
                    }
                } else {
                    // Clicking a row that is already selected does nothing. Otherwise only the
                    // position is reported; the selected flags change only when
                    // notifySelectionChanged is called later.
                    if (!item.getSelected() && onSelectedAction != null) {
                        onSelectedAction.accept(getAdapterPosition());
                    }
                }
            });
            itemView.setOnLongClickListener(view -> {
                // Returning false when there is no delete action leaves the long press unconsumed.
                if (getAdapterPosition() == RecyclerView.NO_POSITION || onDeleteAction == null) {
                    return false;
                }
                onDeleteAction.accept(getAdapterPosition());
                return true;
            });
        }

        void bind(int position, List<Object> payloads) {
            PaymentMethodItem item = getItem(position);

            // The selected state is applied on every bind, so both the payload path and a full
            // bind keep it current.
            itemView.setSelected(item.getSelected());
            if (payloads.contains(SELECTION_PAYLOAD)) {
                return;
            }

            // Color, detail visibility and end icon are reset before the switch because holders
            // are reused across item types.
            textItem.setTextColor(colorPrimary);
            textDetail.setVisibility(View.GONE);
            imageEndIcon.setImageResource(ua.com.cydeto.R.drawable.state_list_payment_method_check);

            switch (item.getType()) {
                // This branch handles ITEM and any other type not named below. A VISA network gets
                // the VISA icon and label, any other network shows MasterCard, and a missing
                // payment method throws.
                default: {
                    PaymentMethod paymentMethod = Objects.requireNonNull(item.getPaymentMethod());
                    imageIcon.setImageResource(paymentMethod.getNetwork() == PaymentMethod.CardNetwork.VISA ? ua.com.cydeto.R.drawable.ic_visa_payment_method : ua.com.cydeto.R.drawable.ic_mc_payment_method);
                    textItem.setText(paymentMethod.getNetwork() == PaymentMethod.CardNetwork.VISA ? "VISA" : "MasterCard");
                    textDetail.setText(paymentMethod.getDetail());
                    textDetail.setVisibility(!TextUtils.isEmpty(paymentMethod.getDetail()) ? View.VISIBLE : View.GONE);
                    break;
                }
                case ADD_ITEM:
                    imageIcon.setImageResource(ua.com.cydeto.R.drawable.ic_add_payment_method);
                    textItem.setText(ua.com.cydeto.R.string.profile_payment_add_method);
                    textItem.setTextColor(colorBrandBlue);
                    // The add entry shows an arrow in place of the selection check.
                    imageEndIcon.setImageResource(ua.com.cydeto.R.drawable.ic_arrow_right);
                    break;
                case NONCASH:
                    imageIcon.setImageResource(ua.com.cydeto.R.drawable.ic_noncash);
                    textItem.setText(ua.com.cydeto.R.string.no_cash_payment);
                    textDetail.setVisibility(View.VISIBLE);
                    nonCashDetailProvider.accept(textDetail);
                    break;
                case GOOGLE_PLAY_ITEM:
                    imageIcon.setImageResource(ua.com.cydeto.R.drawable.ic_google_pay_mark_800_gray);
                    textItem.setText("Google Pay");
                    break;
            }
        }
    }
}
