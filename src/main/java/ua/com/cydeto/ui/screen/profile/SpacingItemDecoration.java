/*
 * Adds empty space below the last item of a RecyclerView and no offset to any other item. The gap
 * is fixed at 136dp and converted to pixels once, when the decoration is created.
 */
package ua.com.cydeto.ui.screen.profile;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

  private int lastItemMargin;

  public SpacingItemDecoration(Context context) {
    // Converts dp to pixels for the current density, e.g. 272 px at a density of 2.0.
    lastItemMargin = (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        136,
        context.getResources().getDisplayMetrics());
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
    // During removal animations the adapter position is NO_POSITION, so the pre-layout position is
    // used to keep the gap under the item that was last.
    int position = viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION
        ? viewHolder.getAdapterPosition()
        : viewHolder.getOldPosition();

    outRect.set(0, 0, 0, position == parent.getAdapter().getItemCount() - 1 ? lastItemMargin : 0);
  }

}
