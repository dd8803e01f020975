/*
 * Robolectric UI tests for the profile's notifications, friends, invite and info sections, run
 * against the stub server. Each test signs in, seeds data on the server or in the local database,
 * and opens a section by its row index through the shared helpers in MyCarsAndPaymentsTest. It
 * then polls with TestHost until the UI settles and asserts on views, dialogs, started intents and
 * WebView loads. The friend helper signs up referred users over raw HTTP before the section opens,
 * so the first load of the list already includes them.
 */
package ua.com.cydeto.ui.screen.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.com.cydeto.ui.screen.profile.MyCarsAndPaymentsTest.clickRow;
import static ua.com.cydeto.ui.screen.profile.MyCarsAndPaymentsTest.openSection;
import static ua.com.cydeto.ui.screen.profile.MyCarsAndPaymentsTest.row;
import static ua.com.cydeto.ui.screen.profile.MyCarsAndPaymentsTest.scrollToEndAndBack;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

import okhttp3.FormBody;
import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.TestHost;
import ua.com.cydeto.data.BonusValues;
import ua.com.cydeto.data.room.BonusValuesDao;
import ua.com.cydeto.ui.UserActivity;
import ua.com.cydeto.ui.screen.rating.CarWashRatingFragment;
import ua.com.cydeto.ui.screen.rating.CarWashRatingFragmentArgs;
import ua.com.cydeto.ui.screen.shared.InviteFriendFragment;
import ua.com.cydeto.ui.screen.shared.PageViewFragment;

/** Notifications, friends, invite and info from the profile, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationsFriendsInfoTest {

    /**
     * Runs once before any test in the class, so the stub server exists before the first sign-in
     * launches the app.
     */
    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    /**
     * Throws if the id is absent under root or the view is not a TextView, which fails the test at
     * that line.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationsPageOnScrollAndOpenTheirTargets() throws Exception {
        // The user id scopes the seeded notifications to the signed-in account.
        int userId = TestHost.signIn().getUser().getId();
        // The four seeded ones and twenty more: a full first page of 20, then 4.
        for (int i = 1; i <= 20; i++) {
            // The first added notification gets a distinct body, which the detail loop below looks
            // for in the loaded HTML.
            TestHost.server().addNotification(userId, i == 1 ? "Мийка −50% у неділю #1" : "News " + i);
        }
        // Row 4 of the profile sections opens the notifications list.
        UserActivity a = openSection(4);
        RecyclerView list = a.findViewById(R.id.recyclerNotifications);
        TestHost.waitUntil(() -> list.getAdapter().getItemCount() == 20);
        TestHost.settle(300);
        // Repeated after the settle to show that opening the screen alone does not fetch a second
        // page.
        assertEquals(20, list.getAdapter().getItemCount());
        TestHost.screenshot(a, new File("target/screens/notifications.png"));

        // Scrolling to position 19, the last of the first page, is what triggers the request for
        // the next page.
        row(list, 19);
        TestHost.waitUntil(() -> list.getAdapter().getItemCount() == 24);
        // Position 23, the last of the 24 rows, holds the last added notification.
        assertEquals("News 20", text(row(list, 23), R.id.textTitle));
        // The short page was the last: reaching its end asks for nothing more.
        TestHost.settle(500);
        assertEquals(24, list.getAdapter().getItemCount());

        // A review notification opens that wash's rating.
        clickRow(list, 2);
        TestHost.waitUntil(() -> TestHost.current(a) instanceof CarWashRatingFragment);
        // The car wash id comes from the arguments of the current back stack entry, which shows
        // the row passed its target to the rating screen.
        assertEquals(1, CarWashRatingFragmentArgs.fromBundle(Navigation.findNavController(a, R.id.navHostFragment)
                .getCurrentBackStackEntry().getArguments()).getCarWashId());

        // A link one shows its HTML, a message its text, as written; the list keeps its pages
        // meanwhile.
        String[] bodies = {"Мийка −50% у неділю #1", "Every fifth wash brings 20 extra bonus.",
                "Box 2 on Khreshchatyk is closed"};
        // Paired with bodies by index: row 4 shows the first body, row 3 the second and row 1 the
        // third. Each pass goes back first and waits for all 24 rows, so a reload to one page
        // would time out.
        int[] rows = {4, 3, 1};
        for (int i = 0; i < rows.length; i++) {
            a.onBackPressed();
            TestHost.waitUntil(() -> TestHost.current(a) instanceof NotificationsFragment);
            RecyclerView again = a.findViewById(R.id.recyclerNotifications);
            TestHost.waitUntil(() -> again.getAdapter().getItemCount() == 24);
            clickRow(again, rows[i]);
            TestHost.waitUntil(() -> TestHost.current(a) instanceof NotificationDetailsFragment);
            WebView body = a.findViewById(R.id.textBody);
            // The body is loaded into the WebView as data with a base URL rather than as a URL, so
            // the shadow's last data load is checked.
            assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains(bodies[i]));
        }
        // After the loop the open detail is row 1's, whose title is checked.
        assertEquals("Maintenance", text(a.getWindow().getDecorView(), R.id.textTitle));
        TestHost.screenshot(a, new File("target/screens/notification.png"));
    }

    /** A friend signs up with the user's invite code; returns the friend's phone. */
    private static String friend(String code, String name) throws IOException {
        // Follows the server's sign-up order: send a code, verify with the code the stub recorded
        // for that phone, set the name, then redeem the inviter's code.
        String phone = TestHost.newPhone();
        TestHost.post("", "auth/send-code", new FormBody.Builder().add("phone", phone).build());
        // The empty first argument posts without a token. The token read from the verify reply
        // authorises the two calls that follow.
        String token = JsonParser.parseString(TestHost.post("", "auth/verify", new FormBody.Builder().add("phone", phone)
                .add("code", TestHost.server().lastCodeFor(phone)).build())).getAsJsonObject().get("token").getAsString();
        TestHost.post(token, "user/update", new FormBody.Builder().add("firstname", name).build());
        TestHost.post(token, "auth/referral", new FormBody.Builder().add("code", code).build());
        return phone;
    }

    @Test
    public void friendsListSuggestsTheBonusAndInviteSharesTheCode() throws Exception {
        // The signed-in user's invite code links the new friend to this account.
        String code = TestHost.signIn().getUser().getInviteCode();
        String phone = friend(code, "Oksana");
        UserActivity a = openSection(5);
        RecyclerView friends = a.findViewById(R.id.recyclerFriends);
        TestHost.waitUntil(() -> friends.getChildCount() == 1 && friends.getVisibility() == View.VISIBLE);
        View friend = friends.getChildAt(0);
        TestHost.waitUntil(() -> text(friend, R.id.textBonus).equals("+30 UAH"));
        assertEquals("Oksana", text(friend, R.id.textName));
        // The phone is masked by keeping its first four characters and everything from index 9 on,
        // with five dots in place of indices 4 to 8.
        assertEquals(phone.substring(0, 4) + "•••••" + phone.substring(9), text(friend, R.id.textPhone));
        assertEquals("Bonus after the first wash", text(friend, R.id.textNote));
        TestHost.screenshot(a, new File("target/screens/friends.png"));
        // A tap on a friend's row opens a dialog that explains when the bonus is paid.
        friend.performClick();
        Dialog suggestion = ShadowDialog.getLatestDialog();
        assertTrue(TestHost.texts(suggestion.getWindow().getDecorView())
                .contains("You get the bonus when your friend pays for the first wash in the app."));
        suggestion.dismiss();

        // The same button id is used on both screens: here it opens the invite screen, and on the
        // invite screen it shares and returns to the friends list.
        a.findViewById(R.id.buttonInvite).performClick();
        TestHost.waitUntil(() -> TestHost.current(a) instanceof InviteFriendFragment);
        a.findViewById(R.id.buttonInvite).performClick();
        TestHost.waitUntil(() -> TestHost.current(a) instanceof MyFriendsFragment);
        // The share goes through a chooser that wraps an ACTION_SEND intent carrying the text with
        // the code.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Join me at Cydeto car wash and get a bonus: https://invite.example/invite?referrer=" + code,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void reusedFriendRowsFollowTheBonusValues() throws Exception {
        String code = TestHost.signIn().getUser().getInviteCode();
        // Fifteen friends give enough rows for scrolling to recycle holders.
        for (int i = 0; i < 15; i++) {
            friend(code, "Friend " + i);
        }
        UserActivity a = openSection(5);
        RecyclerView friends = a.findViewById(R.id.recyclerFriends);
        TestHost.waitUntil(() -> friends.getAdapter().getItemCount() == 15);
        // Scrolling to the end and back binds rows in holders that other rows had.
        scrollToEndAndBack(friends);

        // The bonus for a friend rises, as the app stores it when it reads the settings.
        Thread save = new Thread(() -> {
            // Runs on its own thread because Room by default refuses queries on the main thread.
            // The join makes the insert finish before the checks.
            BonusValuesDao dao = IcwApp.database().bonusValuesDao();
            BonusValues b = dao.getBonusValuesNow();
            // Copies every field of the stored values except the friend bonus, the third argument,
            // which becomes 45.
            dao.insert(new BonusValues(b.getId(), b.getRegbonus(), 45, b.getEmailBonus(), b.getCityBonus(),
                    b.getCarRegBonus(), b.getPayLimit()));
        });
        save.start();
        save.join();
        TestHost.settle(300);
        // Every attached row, including those rebound in reused holders, must show the new value.
        for (int i = 0; i < friends.getChildCount(); i++) {
            assertEquals("+45 UAH", text(friends.getChildAt(i), R.id.textBonus));
        }
    }

    @Test
    public void supportOpensTheServersPageAndOtherInfoItemsTheirTargets() throws Exception {
        TestHost.signIn();
        // Row 6 of the profile sections opens the info screen.
        UserActivity a = openSection(6);
        TestHost.screenshot(a, new File("target/screens/info.png"));

        // Rate: its button goes to the store; about: the version.
        a.findViewById(R.id.itemRateApp).performClick();
        TestHost.settle(300);
        // The rate dialog's go button starts a view intent whose data is the store's details URI
        // for the app's package.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonGo).performClick();
        assertEquals("market://details?id=ua.com.cydeto", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.itemAboutApp).performClick();
        TestHost.settle(300);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(TestHost.texts(about.getWindow().getDecorView()).contains("Version 1.1.3"));
        about.dismiss();
        // Terms open the browser.
        a.findViewById(R.id.itemTerms).performClick();
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The terms address is read from resources, so the check follows whatever the string
        // holds.
        assertEquals(a.getString(R.string.terms_url), browser.getDataString());
        // ButterKnife takes one click per frame.
        TestHost.settle(100);

        a.findViewById(R.id.itemSupport).performClick();
        TestHost.waitUntil(() -> TestHost.current(a) instanceof PageViewFragment);
        assertEquals("Support", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
        // The support page loads from the stub server's local port, which shows the URL came from
        // the server and not from a fixed address.
        assertEquals("http://localhost:" + TestHost.server().getPort() + "/pages/1",
                shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        TestHost.screenshot(a, new File("target/screens/support.png"));
        // A mail link on the page goes to the mail app.
        WebView web = a.findViewById(R.id.webView);
        // Returning true means the client handles the mail link itself by starting an activity,
        // whose data is the same URI.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:help@cydeto.test"));
        assertEquals("mailto:help@cydeto.test", shadowOf(a).getNextStartedActivity().getDataString());
    }
}
