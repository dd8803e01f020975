/*
 * Robolectric tests of sign-in, each starting at LauncherActivity and walking GuestActivity's
 * screens by typing into fields and clicking buttons. The current GuestActivity is kept in the
 * guest field, which start sets. view, type, click and await all act on the fragment currently
 * shown there, so a test must await a screen before typing into it. SMS codes come from the stub
 * server's lastCodeFor, and outside activities (card pre-authorisation, SMS consent) are answered
 * through Robolectric shadows.
 */
package ua.com.cydeto.ui.screen.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.portmone.ecomsdk.data.Bill;
import com.portmone.ecomsdk.ui.savecard.PreauthCardActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.TestHost;
import ua.com.cydeto.data.AuthResponse;
import ua.com.cydeto.data.Car;
import ua.com.cydeto.ui.GuestActivity;
import ua.com.cydeto.ui.LauncherActivity;
import ua.com.cydeto.ui.UserActivity;
import ua.com.cydeto.ui.screen.profile.PaymentMethodsFragment;
import ua.com.cydeto.ui.screen.shared.FullscreenSuccessDialogFragment;
import ua.com.cydeto.ui.screen.shared.PhoneAlreadySignedUpDialogFragment;

/**
 * The sign-in flow of GuestActivity from LauncherActivity, driven through its real screens (typed
 * fields, clicked buttons) against the stub server; SMS codes come from the server's log.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInTest {

    /**
     * Set by start or by following the launcher; every helper reaches the screen through it.
     */
    private GuestActivity guest;

    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    @Test
    public void fullSignInOpensUserActivityWithTokenStored() throws Exception {
        String phone = start(null);
        // The code the server logged for this phone is the right one.
        enterCode(TestHost.server().lastCodeFor(phone));
        await(NameInputFragment.class);
        type(R.id.editName, "Taras");
        click(R.id.buttonNext);
        await(CarRegistrationFragment.class);
        type(R.id.editCarModel, "Skoda Octavia");
        type(R.id.editCarNumber, "aa1234bb");
        click(R.id.buttonNext);
        await(PaymentMethodsFragment.class);
        // A Room LiveData loads only while observed, so an empty observer is attached to make it
        // run.
        LiveData<List<Car>> cars = IcwApp.database().carDao().getAllCars();
        cars.observeForever(c -> { });
        TestHost.waitUntil(() -> cars.getValue() != null && !cars.getValue().isEmpty());
        // The plate typed in lower case is stored in upper case.
        assertEquals("AA1234BB", cars.getValue().get(0).getLicenseNumber());

        // Google Pay, then "Add a card": the card screen's answer is made here, as only a test pays
        RecyclerView list = view().findViewById(R.id.recyclerPaymentMethods);
        TestHost.waitUntil(() -> list.getChildCount() == 2);
        // Row 1 is "Add a card", which starts the card pre-authorisation activity.
        list.getChildAt(1).performClick();
        Intent preauth = lastStartedForResult();
        assertEquals(PreauthCardActivity.class.getName(), preauth.getComponent().getClassName());
        // The app reads the result's Bill under the extra key "BILL" to add the card.
        Bill bill = new Bill("1", "ICW1", 1, "424242******4242", 0, null, "card-token", 0,
                null, null, null, null, null, null, null);
        shadowOf(guest).receiveResult(preauth, Activity.RESULT_OK, new Intent().putExtra("BILL", bill));
        // The saved card adds a third row.
        TestHost.waitUntil(() -> list.getChildCount() == 3);
        list.getChildAt(1).performClick();
        TestHost.waitUntil(() -> list.getChildAt(1).isSelected());
        click(R.id.buttonNext);
        // Next shows the success dialog while GuestActivity stays open.
        assertTrue(dialog(FullscreenSuccessDialogFragment.class));
        assertFalse(guest.isFinishing());
        // Advancing the main looper by 2250 ms lets the delayed step run, which finishes
        // GuestActivity and starts UserActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2250));

        assertTrue(guest.isFinishing());
        Intent next = shadowOf(guest).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        // A token is stored; after updateUserSignedUpIds the user counts as signed up before.
        assertFalse(IcwApp.accountRepository().getAuthToken().isEmpty());
        IcwApp.accountRepository().updateUserSignedUpIds();
        assertTrue(IcwApp.accountRepository().hasCurrentUserSignedUpBefore());
    }

    @Test
    public void phoneScreenRefusesShortNumberAndExplainsWhy() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        guest = TestHost.follow(launcher, GuestActivity.class);
        await(PhoneNumberInputFragment.class);
        // A number shorter than a full one keeps the phone screen open and shows the incomplete
        // message.
        type(R.id.editPhone, "+38067123");
        click(R.id.buttonNext);
        assertTrue(TestHost.current(guest) instanceof PhoneNumberInputFragment);
        assertTrue(TestHost.texts(guest.getWindow().getDecorView())
                .contains(guest.getString(R.string.sign_in_phone_incomplete)));

        click(R.id.labelWhyPhoneIsRequired);
        await(PhoneRequiredReasonFragment.class);
        assertEquals(guest.getString(R.string.sign_in_phone_required_reason_text),
                ((TextView) view().findViewById(R.id.labelReasonText)).getText().toString());
        // The reason screen hides the toolbar but keeps its space.
        assertEquals(View.INVISIBLE, guest.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void wrongCodeShowsErrorAndStaysThenResentCodeWorks() {
        String phone = start(null);
        // 0000 is expected to be refused, with the wrong-code alert shown as an AlertDialog.
        enterCode("0000");
        TestHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(TestHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(guest.getString(R.string.sign_in_sms_wrong_code_title)));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(TestHost.current(guest) instanceof CodeInputFragment);
        // After the alert is dismissed, the code fields are cleared for a new try.
        assertEquals("", ((TextView) view().findViewById(R.id.editCode1)).getText().toString());

        click(R.id.labelSmsNotReceived);
        // The visible resent label confirms a new code was asked for; the later lastCodeFor read
        // gets that newer code.
        TestHost.waitUntil(() -> view().findViewById(R.id.labelSmsResent).getVisibility() == View.VISIBLE);
        enterCode(TestHost.server().lastCodeFor(phone));
        await(NameInputFragment.class);
    }

    @Test
    public void consentSmsFillsAndVerifiesCode() {
        String phone = start(null);
        Intent consent = new Intent("consent.prompt");
        Bundle extras = new Bundle();
        // The broadcast carries SUCCESS and the consent intent, the two extras the SMS Retriever
        // sends.
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        extras.putParcelable(SmsRetriever.EXTRA_CONSENT_INTENT, consent);
        // The SMS Retriever of Play services sends it, holding the permission the receiver asks
        shadowOf(guest.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        guest.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));
        // The activity answers the broadcast by starting the consent intent for a result; peeking
        // leaves it queued, so each poll sees it.
        TestHost.waitUntil(() -> consent.equals(lastStartedForResult()));

        String code = TestHost.server().lastCodeFor(phone);
        shadowOf(guest).receiveResult(consent, Activity.RESULT_OK, new Intent().putExtra(
                SmsRetriever.EXTRA_SMS_MESSAGE, "Your sign-in code: " + code + ". Do not share it."));
        // The digits are taken from the message text, and the fourth field holds the last one,
        // e.g. "5" for the code "1235".
        assertEquals(code.substring(3), ((TextView) view().findViewById(R.id.editCode4)).getText().toString());
        await(NameInputFragment.class);
    }

    @Test
    public void carWithOneFieldAsksBeforeContinuing() {
        toCarScreen(null);
        type(R.id.editCarModel, "Skoda");
        click(R.id.buttonNext);
        // With a model but no number, the app asks whether to go on without a car.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestHost.texts(ask.getWindow().getDecorView())
                .contains(guest.getString(R.string.sign_in_continue_without_car_title)));
        // The negative button keeps the car screen and shows no success dialog.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestHost.settle(50);
        assertTrue(TestHost.current(guest) instanceof CarRegistrationFragment);
        assertFalse(dialog(FullscreenSuccessDialogFragment.class));

        // Next asks again; this time the positive button goes on to the success dialog.
        click(R.id.buttonNext);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(50);
        assertTrue(dialog(FullscreenSuccessDialogFragment.class));
    }

    @Test
    public void inviteLinkPrefillsReferralCodeAndSecondApplyWarns() throws Exception {
        AuthResponse inviter = TestHost.signIn();
        // Clears the inviter's local account data before the new user signs up through the link.
        IcwApp.accountRepository().clearAccountData(false);
        String code = inviter.getUser().getInviteCode();
        // The link's referrer query is the inviter's code, which toCarScreen expects prefilled.
        toCarScreen(Uri.parse("https://invite.example/invite?referrer=" + code));
        // The first apply is accepted, so no already-signed-up dialog appears.
        assertFalse(dialog(PhoneAlreadySignedUpDialogFragment.class));

        // The referrer is set now: back on the name screen the same code is refused with 409
        guest.getOnBackPressedDispatcher().onBackPressed();
        await(NameInputFragment.class);
        click(R.id.buttonNext);
        TestHost.waitUntil(() -> dialog(PhoneAlreadySignedUpDialogFragment.class));
        // The dialog shows over the car screen, which is reached anyway.
        await(CarRegistrationFragment.class);
        for (Fragment fragment : guest.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PhoneAlreadySignedUpDialogFragment) {
                fragment.requireView().findViewById(R.id.button1).performClick();
            }
        }
        TestHost.waitUntil(() -> !dialog(PhoneAlreadySignedUpDialogFragment.class));

        // No car: straight on to the payment methods of the sign-in flow
        click(R.id.buttonNext);
        await(PaymentMethodsFragment.class);
        // In the sign-in flow the payment screen shows its Next button.
        assertEquals(View.VISIBLE, view().findViewById(R.id.buttonNext).getVisibility());
    }

    /** Runs from the launcher to the car screen; with a link, checks the prefilled referral code. */
    private void toCarScreen(Uri link) {
        String phone = start(link);
        enterCode(TestHost.server().lastCodeFor(phone));
        await(NameInputFragment.class);
        TextView referral = view().findViewById(R.id.editReferralCode);
        // With a link the referral field is shown and prefilled; without one it is gone.
        if (link != null) {
            assertEquals(link.getQueryParameter("referrer"), referral.getText().toString());
            assertEquals(View.VISIBLE, view().findViewById(R.id.inputReferralCode).getVisibility());
        } else {
            assertEquals(View.GONE, view().findViewById(R.id.inputReferralCode).getVisibility());
        }
        type(R.id.editName, "Olena");
        click(R.id.buttonNext);
        await(CarRegistrationFragment.class);
    }

    /** Starts from the launcher, optionally with an invite link, and sends a new phone number. */
    private String start(Uri link) {
        // A null link gives a plain ACTION_VIEW intent with no data.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        guest = TestHost.follow(launcher, GuestActivity.class);
        await(PhoneNumberInputFragment.class);
        // A phone number new to the server, so the flow is that of a new user.
        String phone = TestHost.newPhone();
        type(R.id.editPhone, phone);
        click(R.id.buttonNext);
        await(CodeInputFragment.class);
        return phone;
    }

    /**
     * Types one digit per field, so the code must have at least four characters.
     */
    private void enterCode(String code) {
        int[] ids = {R.id.editCode1, R.id.editCode2, R.id.editCode3, R.id.editCode4};
        for (int i = 0; i < ids.length; i++) {
            type(ids[i], code.substring(i, i + 1));
        }
    }

    private void await(Class<? extends Fragment> screen) {
        // The fragment must also have its view, since view() calls requireView.
        TestHost.waitUntil(() -> screen.isInstance(TestHost.current(guest))
                && TestHost.current(guest).getView() != null);
    }

    private View view() {
        return TestHost.current(guest).requireView();
    }

    private void type(int id, String text) {
        ((TextView) view().findViewById(id)).setText(text);
    }

    private void click(int id) {
        view().findViewById(id).performClick();
        // The short settle lets the click's posted work run before the next step.
        TestHost.settle(50);
    }

    private Intent lastStartedForResult() {
        // Peeking leaves the intent queued, unlike getNext; null when nothing was started.
        ShadowActivity.IntentForResult last = shadowOf(guest).peekNextStartedActivityForResult();
        return last == null ? null : last.intent;
    }

    /**
     * True if any fragment of the given type is in GuestActivity's fragment manager.
     */
    private boolean dialog(Class<? extends Fragment> type) {
        for (Fragment fragment : guest.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return true;
            }
        }
        return false;
    }
}
