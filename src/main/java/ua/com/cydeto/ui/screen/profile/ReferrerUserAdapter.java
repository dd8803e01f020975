/*
 * Lists referred users as rows that show the name, a masked phone number and whether the referral
 * bonus was already credited. Rows come from a ListAdapter list diffed by id and equals. Each
 * row's bonus amount comes from the bonusValues LiveData of a shared view model, observed with the
 * given lifecycle owner. Holders subscribe when created and again on each bind, and onViewRecycled
 * unsubscribes them, so only holders in use react to bonus updates. Tapping a row whose bonus is
 * not yet credited shows a suggestion dialog.
 */
package ua.com.cydeto.ui.screen.profile;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.squareup.phrase.Phrase;

import ua.com.cydeto.R;
import ua.com.cydeto.data.BonusValues;
import ua.com.cydeto.data.ReferrerUser;
import ua.com.cydeto.ui.SharedStateViewModel;

public class ReferrerUserAdapter extends ListAdapter<ReferrerUser, ReferrerUserAdapter.ViewHolder> {

  private static final String TEXT_DOT = "•";

  /**
   * Ids decide whether two entries are the same row for move and change animations; equals decides
   * whether a kept row needs rebinding.
   */
  private static final DiffUtil.ItemCallback<ReferrerUser> diffCallback = new DiffUtil.ItemCallback<ReferrerUser>() {
    @Override
    public boolean areItemsTheSame(@NonNull ReferrerUser oldItem, @NonNull ReferrerUser newItem) {
      return oldItem.getId() == newItem.getId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull ReferrerUser oldItem, @NonNull ReferrerUser newItem) {
      return oldItem.equals(newItem);
    }
  };

  /**
   * Both fields are read by the inner ViewHolder, which is non-static so it can use them and call
   * getItem.
   */
  private SharedStateViewModel sharedStateViewModel;
  private LifecycleOwner lifecycleOwner;

  public ReferrerUserAdapter(SharedStateViewModel sharedStateViewModel, LifecycleOwner lifecycleOwner) {
    super(diffCallback);
    this.sharedStateViewModel = sharedStateViewModel;
    this.lifecycleOwner = lifecycleOwner;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_friend, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    holder.bind(position);
  }

  @Override
  public void onViewRecycled(@NonNull ViewHolder holder) {
    // Pairs with the observe call in the ViewHolder constructor and in bind. Without it, every
    // recycled holder would stay subscribed to bonus updates.
    holder.unbind();
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.textName)    TextView textName;
    @BindView(R.id.textBonus)   TextView textBonus;
    @BindView(R.id.textNote)    TextView textNote;
    @BindView(R.id.imageCheck)  View imageCheck;
    @BindView(R.id.textPhone)   TextView textPhone;

    private Phrase bonusTextTemplate;
    /**
     * Created once per holder. It ignores a null value and otherwise fills the "bonus" placeholder
     * of the holder's template with the referral bonus, then sets the result as the bonus text.
     */
    private final Observer<BonusValues> bonusValuesObserver = bonusValues -> {
      if (bonusValues == null) return;
      textBonus.setText(bonusTextTemplate
          .put("bonus", bonusValues.getRefbonus())
          .format());
    };

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      itemView.setOnClickListener(v -> {
        // A holder whose item was just removed, or not yet laid out, has no adapter position, and
        // getItem would fail for it, so the tap is dropped.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
        ReferrerUser referrerUser = getItem(getAdapterPosition());
        if (!referrerUser.isReferrerBonusAdded()) {
          new MaterialAlertDialogBuilder(itemView.getContext())
              .setMessage(R.string.profile_my_friends_bonus_suggestion)
              .setPositiveButton(R.string.button_ok, null)
              .show();
        }
      });
      // Must be set before the observe call below: LiveData delivers its current value during
      // observe when the owner is already started, and the observer formats through this template.
      bonusTextTemplate = Phrase.from(itemView.getContext(), R.string.profile_my_friends_bonus_format);
      // One observer instance per holder, so observing it again in bind after a recycle keeps a
      // single observer per holder no matter how often it is rebound.
      sharedStateViewModel.getBonusValues().observe(lifecycleOwner, bonusValuesObserver);
    }

    void bind(int position) {
      ReferrerUser referrerUser = getItem(position);
      // A recycled holder was unsubscribed in onViewRecycled; the same observer is a no-op to add
      // again while subscribed.
      sharedStateViewModel.getBonusValues().observe(lifecycleOwner, bonusValuesObserver);

      textName.setText(referrerUser.getName());
      imageCheck.setVisibility(referrerUser.isReferrerBonusAdded() ? View.VISIBLE : View.INVISIBLE);
      // The bonus amount is hidden with INVISIBLE rather than GONE, so the row keeps its layout
      // either way; imageCheck is shown in exactly the opposite case.
      textBonus.setVisibility(referrerUser.isReferrerBonusAdded() ? View.INVISIBLE : View.VISIBLE);
      textNote.setText(referrerUser.isReferrerBonusAdded()
          ? R.string.profile_my_friends_bonus_taken
          : R.string.profile_my_friends_bonus_available);
      // A credited bonus dims the note to half opacity.
      textNote.setAlpha(referrerUser.isReferrerBonusAdded() ? .5f : 1f);

      if (!TextUtils.isEmpty(referrerUser.getPhone())) {
        // Keep the first 4 and last 4 characters, mask the rest with dots
        StringBuilder maskedPhone = new StringBuilder(referrerUser.getPhone().substring(0, 4));
        for (int i = 0; i < referrerUser.getPhone().length() - 8; i++)
          maskedPhone.append(TEXT_DOT);
        // After the loop the builder holds len − 4 characters, so this substring is the last 4; a
        // 13-character number becomes its first 4 characters, 5 dots, then substring(9).
        maskedPhone.append(referrerUser.getPhone().substring(maskedPhone.length()));
        textPhone.setText(maskedPhone);
      } else {
        // Clears text left over from the item this recycled holder showed before.
        textPhone.setText(null);
      }
    }

    void unbind() {
      // Pairs with both observe calls; the holder keeps its template and subscribes again on its
      // next bind.
      sharedStateViewModel.getBonusValues().removeObserver(bonusValuesObserver);
    }
  }

}
