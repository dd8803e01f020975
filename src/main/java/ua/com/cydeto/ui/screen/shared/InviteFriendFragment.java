/*
 * Lets the user share an invite link through the system share sheet. Tapping the invite button
 * reads the local user from the database, parses its invite code into an int and asks
 * DynamicLinksHelper to create a link. The helper's LiveData, observed from onViewStateRestored,
 * then delivers the link, which is formatted into the invite text and sent with ACTION_SEND; after
 * the chooser starts, this screen pops itself off the back stack. A null link shows an error
 * dialog instead.
 */
package ua.com.cydeto.ui.screen.shared;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.squareup.phrase.Phrase;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.data.LocalUser;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.ui.SharedStateViewModel;
import ua.com.cydeto.util.DynamicLinksHelper;

public class InviteFriendFragment extends BaseFragment {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.labelNote) View labelNote;

    private SharedStateViewModel sharedStateViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this is the same instance that other fragments of this
        // activity get.
        sharedStateViewModel = new ViewModelProvider(requireActivity()).get(SharedStateViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite_friend, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        NavigationUI.setupWithNavController(toolbar, navController);
        // The toolbar gets top padding equal to the status bar height, and the note gets a bottom
        // margin equal to the navigation bar height.
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
                .applyToView(toolbar);
        Insetter.builder()
                .margin(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM)
                .applyToView(labelNote);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Observed with the view's lifecycle, so the observer goes away with the view. If the
        // LiveData already holds a value, LiveData delivers it as soon as the view becomes active,
        // even without a tap.
        DynamicLinksHelper.getInstance().getFirebaseDynamicLink().observe(getViewLifecycleOwner(), dynamicLinkUri -> {
            // A null link means link creation failed; the error dialog's OK button has no
            // listener, so it just closes the dialog.
            if (dynamicLinkUri == null) {
                new MaterialAlertDialogBuilder(requireContext())
                        .setMessage(R.string.error_tech_problems)
                        .setPositiveButton(R.string.button_ok, null)
                        .show();

                return;
            }

            // The text_invite_friend resource must contain an invite_link placeholder, which
            // Phrase replaces with the link.
            CharSequence inviteText = Phrase.from(getResources(), R.string.text_invite_friend)
                    .put("invite_link", dynamicLinkUri.toString())
                    .format();

            Intent inviteIntent = new Intent(Intent.ACTION_SEND);
            inviteIntent.setType("text/plain");
            inviteIntent.putExtra(Intent.EXTRA_TEXT, inviteText.toString());
            try {
                // The back stack is popped only if the chooser starts; if startActivity throws,
                // the screen stays open.
                requireContext().startActivity(Intent.createChooser(inviteIntent, getString(R.string.car_washes_button_invite_friend)));
                navController.popBackStack();
            } catch (Exception e) {
            }

        });
    }

    @SuppressWarnings("NullableProblems")
    @OnClick(R.id.buttonInvite)
    void onInviteClick() {
        LiveData<LocalUser> user = IcwApp.database().localUserDao().getLocalUser();
        user.observe(getViewLifecycleOwner(), localUser -> {
            // A null emission, meaning no user row yet, is skipped and observation continues. The
            // first non-null user removes this LiveData's observers for the view owner, so later
            // database changes do not request another link.
            if (localUser == null) {
                return;
            } else {
                user.removeObservers(getViewLifecycleOwner());
            }
            // -1 means "no usable code". A null or non-numeric code such as "12a" leaves it at -1,
            // so no link is requested, while "1234" becomes 1234. A stored code of "-1" is also
            // skipped.
            int inviteCode = -1;
            if (localUser.getInviteCode() != null) {
                try {
                    inviteCode = Integer.parseInt(localUser.getInviteCode());
                } catch (NumberFormatException ignored) {
                    // ignore
                }
            }
            if (inviteCode != -1) {
                DynamicLinksHelper.getInstance().createInviteDynamicLink(inviteCode);
            }
        });
    }
}
