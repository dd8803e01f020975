/*
 * Shows the signed-in user's profile: avatar, name, phone, bonus balance, email and city (or a
 * bonus offer while they are empty), and an optional Bonus Plus balance, and offers account
 * deletion. The shared state view model supplies the user, the bonus values and a deletion-running
 * flag as live data observed for the view's lifetime, and onStart asks it to reload the user each
 * time the screen starts. Deletion goes through a confirmation dialog whose answer reaches
 * onActivityResult and calls deleteAccount, while the running flag shows and hides a delayed
 * progress dialog. Taps on the rows open edit or history screens.
 */
package ua.com.cydeto.ui.screen.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.phrase.Phrase;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import java.text.NumberFormat;

import ua.com.cydeto.GlideApp;
import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.ui.SharedStateViewModel;
import ua.com.cydeto.ui.screen.shared.FullscreenDialogFragment;
import ua.com.cydeto.util.ContentUtils;
import ua.com.cydeto.util.DelayedProgressDialog;
import ua.com.cydeto.util.DialogHelper;
import ua.com.cydeto.util.Formatter;

public class PersonalDataFragment extends BaseFragment {

    @BindView(R.id.nestedScrollView)
    View nestedScrollView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imageAvatar)
    ImageView imageAvatar;
    @BindView(R.id.textSetting1)
    TextView textSetting1;
    @BindView(R.id.textSetting2)
    TextView textSetting2;
    @BindView(R.id.textSetting3)
    TextView textSetting3;
    @BindView(R.id.textSetting4)
    TextView textSetting4;
    @BindView(R.id.textSetting5)
    TextView textSetting5;
    @BindView(R.id.textSetting8)
    TextView textSetting8;
    @BindView(R.id.itemBonusPlus)
    View itemBonusPlus;

    private static final String PROGRESS_DIALOG_ID = "ProgressDialog";

    private SharedStateViewModel sharedStateViewModel;
    private DelayedProgressDialog progressDialog;
    private DialogHelper dialogHelper;
    /**
     * Built once in onCreate; each use replaces the "bonus" value before formatting, so email and
     * city share one template.
     */
    private Phrase bonusTextTemplate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedStateViewModel = new ViewModelProvider(requireActivity()).get(SharedStateViewModel.class);

        int accentColor = ContentUtils.getThemeColor(requireContext(), R.attr.colorSecondary);
        SpannableString text = SpannableString.valueOf(getText(R.string.profile_get_bonus));
        // Each span whose style is exactly BOLD gets an accent foreground colour over the same
        // range, so the bold parts of the offer text appear in the theme's secondary colour.
        for (StyleSpan span: text.getSpans(0, text.length(), StyleSpan.class)) {
            if (span.getStyle() == Typeface.BOLD) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(accentColor);
                text.setSpan(colorSpan, text.getSpanStart(span), text.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The template keeps the added colour spans, so every formatted offer is coloured the same
        // way.
        bonusTextTemplate = Phrase.from(text);

        dialogHelper = new DialogHelper(getParentFragmentManager());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_personal, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        NavigationUI.setupWithNavController(toolbar, navController);

        Insetter.builder().padding(WindowInsetsCompat.Type.statusBars(), Side.TOP).applyToView(toolbar);
        Insetter.builder().margin(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM).applyToView(nestedScrollView);

        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.actionDeleteAccount) {
                FullscreenDialogFragment dlg = FullscreenDialogFragment.newInstance(R.string.
                        profile_confirm_account_deletion, R.string.button_yes, R.string.button_no);
                // The menu item id doubles as the request code, which onActivityResult matches.
                dlg.setTargetFragment(this, R.id.actionDeleteAccount);
                dlg.show(getParentFragmentManager(), null);
                return true;
            }
            return false;
        });
        toolbar.post(toolbar::requestLayout);

        // The dash shows whenever the email or city text is empty.
        this.textSetting2.setHint("–");
        this.textSetting4.setHint("–");

        sharedStateViewModel.getLocalUser().observe(getViewLifecycleOwner(), user -> {
            if (user == null) return;

            // User Avatar and Controls
            GlideApp.with(PersonalDataFragment.this).load(user.getPhoto())
                    .placeholder(R.drawable.ic_user_avatar)
                    .circleCrop().into(imageAvatar);
            // Name, phone and balance are rewritten on every user emission, including after the
            // onStart refresh.
            textSetting1.setText(user.getName());
            textSetting3.setText(user.getPhone());
            textSetting5.setText(Formatter.formatBonusAmount(user.getBonusBalance(), getText(R.string.uah_format)));

            // Additional settings and bonuses
            sharedStateViewModel.getBonusValues().removeObservers(getViewLifecycleOwner());
            // Each user emission first removes this view owner's bonus observers and then adds one
            // that captures the current user, so one bonus observer remains and it reads the
            // latest user.
            sharedStateViewModel.getBonusValues().observe(getViewLifecycleOwner(), bonuses -> {
                if (bonuses == null) return;

                int emailBonus = bonuses.getEmailBonus();
                int cityBonus = bonuses.getCityBonus();
                // An empty email whose bonus was not yet added shows the offer, e.g. with an email
                // bonus of 20 the template gets 20; otherwise the email itself is shown, and if it
                // is empty the dash hint appears.
                textSetting2.setText(TextUtils.isEmpty(user.getEmail()) && !user.isEmailBonusAdded()?
                        bonusTextTemplate.put("bonus", emailBonus).format() : user.getEmail());
                textSetting4.setText(TextUtils.isEmpty(user.getCity()) && !user.isCityBonusAdded()?
                        bonusTextTemplate.put("bonus", cityBonus).format() : user.getCity());
            });

            // Bonus +
            if (user.getAgentId() != null && user.getBonusPlusBalance() != null) {
                // The Bonus Plus row is shown only when both the agent id and the Bonus Plus
                // balance are non-null; otherwise it is removed from the layout.
                itemBonusPlus.setVisibility(View.VISIBLE);
                NumberFormat numberFormat = NumberFormat.getNumberInstance();
                // Two decimals at least, so a Bonus Plus balance of 5 reads 5.00 in an English
                // locale.
                numberFormat.setMinimumFractionDigits(2);
                CharSequence text = Phrase.from(getResources(), R.string.home_format_bonus)
                        .put("bonus_amount", numberFormat.format(user.getBonusPlusBalance())).format();
                textSetting8.setText(SpannableString.valueOf(text).toString());
            } else {
                itemBonusPlus.setVisibility(View.GONE);
            }
        });

        sharedStateViewModel.getAccountDeletionRequestRunningState().observe(getViewLifecycleOwner(), state -> {
            if (state) {
                // Any dialog still open is dismissed before a new one is shown, so this field
                // holds one dialog at most.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressDialog = DelayedProgressDialog.showDelayed(requireContext(),
                        null, getText(R.string.message_delete_account_progress), true);
            } else if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from the edit screens reloads the user shown here.
        sharedStateViewModel.fetchLocalUserData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the deletion dialog's answer is handled, and only OK starts the deletion.
        if (requestCode == R.id.actionDeleteAccount) {
            if (resultCode == Activity.RESULT_OK) {
                sharedStateViewModel.deleteAccount();
            }
        }
    }

    @OnClick(R.id.itemUser)
    void onUserItemClick() {
        navController.navigate(R.id.editUserFragment);
    }

    @OnClick({R.id.itemEmail, R.id.itemCity})
    void onFieldClick(View view) {
        // Any view other than itemEmail means CITY; only the email and city rows are bound to this
        // handler.
        EditFieldViewModel.Mode mode = (view.getId() == R.id.itemEmail)?
                EditFieldViewModel.Mode.EMAIL : EditFieldViewModel.Mode.CITY;
        EditFieldFragmentArgs args = new EditFieldFragmentArgs.Builder(mode).build();
        navController.navigate(R.id.editFieldFragment, args.toBundle());
    }

    @OnClick(R.id.itemBonus)
    void onBonusItemClick() {
        // Opens the history screen at its bonus segment.
        navController.navigate(R.id.historyFragment, new HistoryFragmentArgs.Builder()
                .setViewSegment(HistoryViewModel.ViewSegment.BONUS).build().toBundle());
    }

}
