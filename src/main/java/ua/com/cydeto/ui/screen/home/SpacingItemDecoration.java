/*
 * Adds horizontal gaps around RecyclerView items: the first item gets a 26dp left gap, every other
 * item a 10dp left gap, and the last item also gets a 10dp right gap. Both dp values are converted
 * to pixels once in the constructor with the context's display metrics.
 */
package ua.com.cydeto.ui.screen.home;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
  private int firstItemMargin;
  private int regularItemMargin;

  public SpacingItemDecoration(Context context) {
    firstItemMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        26.0F, context.getResources().getDisplayMetrics());
    regularItemMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        10.0F, context.getResources().getDisplayMetrics());
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
    int position;
    // While a holder is being removed its adapter position is NO_POSITION, so its old position is
    // used to pick the gaps.
    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
      position = holder.getAdapterPosition();
    } else {
      position = holder.getOldPosition();
    }
    int left = position == 0 ? firstItemMargin : regularItemMargin;
    // With 3 items, item 0 gets (26dp, 0), item 1 gets (10dp, 0) and item 2 gets (10dp, 10dp); a
    // single item gets 26dp on the left and 10dp on the right.
    int right = position == parent.getAdapter().getItemCount() - 1 ? regularItemMargin : 0;

    outRect.set(left, 0, right, 0);
  }
}
