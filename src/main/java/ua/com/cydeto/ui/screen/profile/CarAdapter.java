/*
 * Lists the user's cars in a RecyclerView, each row showing the model and license number next to a
 * more icon. ListAdapter compares submitted lists using the callback below. Tapping the more icon
 * opens a popup menu, and a choice from it is passed to the Listener given at construction as a
 * delete request for that row's car.
 */
package ua.com.cydeto.ui.screen.profile;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ua.com.cydeto.R;
import ua.com.cydeto.data.Car;

public class CarAdapter extends ListAdapter<Car, CarAdapter.ViewHolder> {

    /**
     * Rows are matched by car id and then compared with equals, so an edited car is updated as the
     * same row instead of being replaced.
     */
    private final static DiffUtil.ItemCallback<Car> diffCallback = new DiffUtil.ItemCallback<Car>() {
        @Override
        public boolean areItemsTheSame(Car oldItem, Car newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(Car oldItem, Car newItem) {
            return oldItem.equals(newItem);
        }
    };

    /**
     * Receiver for row actions. The adapter keeps it for its whole life and skips the call when it
     * is null.
     */
    interface Listener {
        void onDeleteCarAction(Car car);
    }

    private Listener listener;

    public CarAdapter(Listener listener) {
        super(diffCallback);

        this.listener = listener;
    }

    @NonNull
    @Override
    public CarAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CarAdapter.ViewHolder holder, int position) {
        holder.bind(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textModel)
        TextView textModel;

        @BindView(R.id.textLicenseNumber)
        TextView textLicenseNumber;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(int position) {
            Car item = getItem(position);
            textModel.setText(item.getModel());
            textLicenseNumber.setText(item.getLicenseNumber());
        }

        @OnClick(R.id.iconMore)
        void onMoreClick(View view) {
            // The car is read from the current adapter position at click time, not captured at
            // bind time, so it follows list changes. A row being removed has no position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            final Car item = getItem(getAdapterPosition());
            // The popup is anchored to the tapped icon and aligned to its top end.
            PopupMenu popup = new PopupMenu(view.getContext(), view, Gravity.TOP | Gravity.END);
            popup.inflate(R.menu.menu_car_list);
            // Any item chosen from this menu resource is reported as a delete of the car read
            // above. Returning true marks the click as handled.
            popup.setOnMenuItemClickListener(menuItem -> {
                if (listener != null) {
                    listener.onDeleteCarAction(item);
                }
                return true;
            });
            popup.show();
        }

    }

}
