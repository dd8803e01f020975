/*
 * Lists reviews as rows, with the review form as row 0 when withHeader is set, which shifts every
 * review down by one. getItemViewType picks the header type only for that row, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder dispatches by holder class. submitList
 * replaces all reviews and redraws everything, while setCanComment redraws only the header, whose
 * bind locks or unlocks the form. A submit tap collects each bar's value into a new map and hands
 * it, with the comment text, to the listener from withListener.
 */
package ua.com.cydeto.ui.screen.rating;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ua.com.cydeto.R;
import ua.com.cydeto.data.CarWashReview;
import ua.com.cydeto.util.Formatter;

/**
 * A car wash's reviews, optionally below a header with the review form. The form rates five
 * criteria; the ratings go to the listener keyed by the criteria's string resource ids.
 */
public class UserReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * ratings holds one entry per criterion, keyed by its string resource id; comment is the edit
     * field's text and may be empty.
     */
    public interface OnSubmitListener {
        void onSubmit(Map<Integer, Float> ratings, String comment);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_REVIEW = 1;

    // The criteria in form order; their string ids are also the keys of the submitted map.
    private static final int[] CRITERIA = {R.string.rate_quality, R.string.rate_cleanness,
            R.string.rate_staff_service, R.string.rate_equipment_performance, R.string.rate_easy_payment};
    /**
     * RATING_BARS and LABELS line up with CRITERIA by index, so all three arrays must keep the
     * same length and order: the i-th label shows CRITERIA[i], and the i-th bar's value is stored
     * under that key.
     */
    private static final int[] RATING_BARS = {R.id.ratingBar1, R.id.ratingBar2, R.id.ratingBar3,
            R.id.ratingBar4, R.id.ratingBar5};
    private static final int[] LABELS = {R.id.labelRate1, R.id.labelRate2, R.id.labelRate3,
            R.id.labelRate4, R.id.labelRate5};

    private final boolean withHeader;
    private final List<CarWashReview> reviews = new ArrayList<>();
    /**
     * Must be set whenever withHeader is true, because a submit tap calls it directly.
     */
    private OnSubmitListener listener;
    // False until the car wash says otherwise, so nothing can be sent before that is known.
    private boolean canComment;

    public UserReviewAdapter(boolean withHeader) {
        this.withHeader = withHeader;
    }

    /**
     * Returns this, so the call can be chained onto the constructor.
     */
    public UserReviewAdapter withListener(OnSubmitListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the passed list don't
     * show until the next call; list must not be null. The full refresh also rebinds the header.
     */
    public void submitList(List<CarWashReview> list) {
        reviews.clear();
        reviews.addAll(list);
        notifyDataSetChanged();
    }

    public void setCanComment(boolean canComment) {
        this.canComment = canComment;
        // Only the header shows canComment, so only position 0 is rebound; without a header the
        // flag is stored but nothing displays it.
        if (withHeader) notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is the form and positions 1..n are reviews; without one, every
        // position is a review.
        return withHeader && position == 0 ? TYPE_HEADER : TYPE_REVIEW;
    }

    @Override
    public int getItemCount() {
        // For example, 3 reviews with a header give 4 items, and 3 without one give 3.
        return reviews.size() + (withHeader ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.layout_add_review, parent, false));
        }
        return new ReviewViewHolder(inflater.inflate(R.layout.item_user_review, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header offset is undone here: with a header, position 3 shows reviews.get(2).
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind();
        } else {
            ((ReviewViewHolder) holder).bind(reviews.get(position - (withHeader ? 1 : 0)));
        }
    }

    /** The form keeps what the user entered in its views; binding only applies canComment. */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled in the constructor in CRITERIA order, so index i of this array belongs to
         * CRITERIA[i].
         */
        private final RatingBar[] ratingBars = new RatingBar[CRITERIA.length];
        private final EditText editReview;
        private final View inputReview;
        private final View buttonSubmit;
        private final View labelUseBeforeReview;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            for (int i = 0; i < CRITERIA.length; i++) {
                ratingBars[i] = itemView.findViewById(RATING_BARS[i]);
                ((TextView) itemView.findViewById(LABELS[i])).setText(CRITERIA[i]);
            }
            editReview = itemView.findViewById(R.id.editReview);
            inputReview = itemView.findViewById(R.id.inputReview);
            buttonSubmit = itemView.findViewById(R.id.buttonSubmit);
            labelUseBeforeReview = itemView.findViewById(R.id.labelUseBeforeReview);
            // The map is built fresh on each tap from the bars' current values, so it reflects
            // what is on screen at that moment.
            buttonSubmit.setOnClickListener(v -> {
                Map<Integer, Float> ratings = new HashMap<>();
                for (int i = 0; i < CRITERIA.length; i++) {
                    ratings.put(CRITERIA[i], ratingBars[i].getRating());
                }
                listener.onSubmit(ratings, editReview.getText().toString());
            });
        }

        /**
         * When canComment is false, the bars become display-only, the input and button are
         * disabled, and the hint label is shown; when true, the reverse. Entered values are left
         * as they are either way.
         */
        void bind() {
            for (RatingBar ratingBar : ratingBars) {
                ratingBar.setIsIndicator(!canComment);
            }
            inputReview.setEnabled(canComment);
            editReview.setEnabled(canComment);
            buttonSubmit.setEnabled(canComment);
            labelUseBeforeReview.setVisibility(canComment ? View.GONE : View.VISIBLE);
        }
    }

    class ReviewViewHolder extends RecyclerView.ViewHolder {

        private final RatingBar ratingBar;
        private final TextView textName;
        private final TextView textTimestamp;
        private final TextView textReview;

        ReviewViewHolder(@NonNull View itemView) {
            super(itemView);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            textName = itemView.findViewById(R.id.textName);
            textTimestamp = itemView.findViewById(R.id.textTimestamp);
            textReview = itemView.findViewById(R.id.textReview);
        }

        void bind(CarWashReview review) {
            // The rating is cast to float because RatingBar takes a float.
            ratingBar.setRating((float) review.getRating());
            textName.setText(review.getUsername());
            // The date is in epoch seconds.
            textTimestamp.setText(Formatter.formatDateEpochSeconds(review.getDate()));
            // A review may have stars only; its text row is then hidden.
            textReview.setText(review.getText());
            textReview.setVisibility(TextUtils.isEmpty(review.getText()) ? View.GONE : View.VISIBLE);
        }
    }
}
