/*
 * Adds extra bottom space below the last item of a RecyclerView and gives every other item a zero
 * offset.
 */
package ua.com.cydeto.ui.screen.offers;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int lastItemMargin;

    public SpacingItemDecoration(Context context) {
        // Converts 136 dp to pixels for the current screen density and truncates; at density 2.0
        // this is 272 pixels.
        lastItemMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                136,
                context.getResources().getDisplayMetrics()
        );
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        // While an item is being removed its adapter position is NO_POSITION, so the position it
        // had before the change is used instead.
        int viewHolderAdapterPosition = viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION ? viewHolder.getOldPosition() : viewHolder.getAdapterPosition();
        int itemCount = parent.getAdapter().getItemCount();
        // With 5 items only position 4 equals itemCount - 1 and gets the margin.
        outRect.set(0, 0, 0, viewHolderAdapterPosition == itemCount - 1 ? lastItemMargin : 0);
    }
}
