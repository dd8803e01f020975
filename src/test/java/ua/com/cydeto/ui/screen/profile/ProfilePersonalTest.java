/*
 * Robolectric tests of the personal data screens. Each test starts the app for a fresh signed-in
 * user, walks from the profile tab to a section or item, acts on it, then checks the result both
 * in Room and in the stub server's profile. openSection is the shared entry point, also used by
 * ProfileHistoryTest. It stores the user's token and the activity controller in static fields that
 * serverUser and the camera test read later, so it must run before them. The photo tests feed a
 * generated picture through the gallery or camera result and expect a 500 x 500 upload.
 */
package ua.com.cydeto.ui.screen.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CompletableFuture;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.TestHost;
import ua.com.cydeto.data.LocalUser;
import ua.com.cydeto.ui.GuestActivity;
import ua.com.cydeto.ui.LauncherActivity;
import ua.com.cydeto.ui.UserActivity;
import ua.com.cydeto.ui.screen.shared.FullscreenDialogFragment;

/** Personal data in the profile: name and photo, email, city and account deletion. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilePersonalTest {

    /**
     * Bearer token of the user last opened by openSection; serverUser sends it, so its answer is
     * about that user.
     */
    private static String token;
    /**
     * Controller of the last UserActivity started by openSection, kept so a test can drive its
     * lifecycle.
     */
    private static ActivityController<UserActivity> controller;

    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    /** Signs a new user in, starts the app and opens the profile section at the given row. */
    static UserActivity openSection(int row) throws Exception {
        return openSection(TestHost.signIn().getToken(), row);
    }

    /** Starts the app for the signed-in user and opens the profile section at the given row. */
    static UserActivity openSection(String userToken, int row) throws Exception {
        token = userToken;
        // The launcher is set up only for the intent it starts next, which is then used to build
        // UserActivity exactly as the launcher asked.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        controller = Robolectric.buildActivity(UserActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        UserActivity activity = controller.get();
        TestHost.settle(300);
        activity.findViewById(R.id.destinationProfile).performClick();
        TestHost.waitUntil(() -> TestHost.current(activity) instanceof ProfileFragment);
        RecyclerView sections = activity.findViewById(R.id.recyclerSections);
        // Waits until the list holds the wanted row, since getChildAt beyond the laid-out rows
        // returns null.
        TestHost.waitUntil(() -> sections.getChildCount() > row);
        sections.getChildAt(row).performClick();
        TestHost.settle(300);
        return activity;
    }

    /**
     * Opens section row 0, checks that it is the personal data screen, then clicks the given item
     * id there.
     */
    private static UserActivity openPersonalItem(int item) throws Exception {
        UserActivity activity = openSection(0);
        assertTrue(TestHost.current(activity) instanceof PersonalDataFragment);
        activity.findViewById(item).performClick();
        TestHost.settle(300);
        return activity;
    }

    /** The user as the server holds it, or null once the token is no longer valid. */
    private static JsonObject serverUser() throws IOException {
        // The profile is read straight over HTTP, bypassing the app, so checks see what the server
        // holds.
        Request request = new Request.Builder().header("Authorization", "Bearer " + token)
                .url("http://localhost:" + TestHost.server().getPort() + "/api/user/profile").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Any unsuccessful answer gives null; the delete test relies on this once the account
            // is gone.
            return response.isSuccessful() ? JsonParser.parseString(response.body().string()).getAsJsonObject() : null;
        }
    }

    private static LocalUser roomUser() {
        // Room refuses reads on the main thread, which is the test's.
        return CompletableFuture.supplyAsync(() -> IcwApp.database().localUserDao().getLocalUserNow()).join();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the row with the given text in the popup list shown last. */
    private static void clickPopupRow(Activity activity, String text) {
        View content = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is either the ListView itself or a container holding it under
        // android.R.id.list.
        ListView list = content instanceof ListView ? (ListView) content : content.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is rendered through the adapter and matched by its trimmed text, so the row
            // does not need to be laid out on screen.
            if (TestHost.texts(list.getAdapter().getView(i, null, list)).trim().equals(text)) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        // With no match the test fails instead of going on with nothing clicked.
        throw new AssertionError("no row " + text);
    }

    /**
     * Writes a solid red PNG of the given size; only its dimensions matter to the tests. Closing
     * the stream also completes a ContentResolver output before the result is delivered.
     */
    private static void writePicture(OutputStream out, int width, int height) throws IOException {
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Waits for the new photo in Room and checks the server holds it as a 500 x 500 square. */
    private static void assertUploadedSquare() throws IOException {
        // Polls Room until the photo URL appears; the server's URL must then equal it.
        TestHost.waitUntil(() -> roomUser().getPhoto() != null);
        String photo = serverUser().get("photo").getAsString();
        assertEquals(photo, roomUser().getPhoto());
        // The photo is downloaded from the server's URL and decoded; it must be 500 on each side
        // whatever the source size (1200 x 800 from the gallery, 600 x 900 from the camera).
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(photo).build()).execute()) {
            Bitmap uploaded = BitmapFactory.decodeStream(response.body().byteStream());
            assertEquals(500, uploaded.getWidth());
            assertEquals(500, uploaded.getHeight());
        }
    }

    @Test
    public void editedNameReachesServerAndRoom() throws Exception {
        UserActivity activity = openPersonalItem(R.id.itemUser);
        assertTrue(TestHost.current(activity) instanceof EditUserFragment);
        ((EditText) activity.findViewById(R.id.editName)).setText("  Taras ");
        activity.findViewById(R.id.buttonSave).performClick();

        TestHost.waitUntil(() -> "Taras".equals(roomUser().getName()));
        assertEquals("Taras", serverUser().get("firstname").getAsString());
        // Saving returns to the personal data screen, whose first setting line shows the new name.
        TestHost.waitUntil(() -> TestHost.current(activity) instanceof PersonalDataFragment
                && text(activity, R.id.textSetting1).equals("Taras"));
    }

    @Test
    public void galleryImageIsCroppedSquareAndUploaded() throws Exception {
        UserActivity activity = openPersonalItem(R.id.itemUser);
        activity.findViewById(R.id.imageProfile).performClick();
        clickPopupRow(activity, "Choose from gallery");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The gallery is reached with ACTION_GET_CONTENT; the result intent carries the picked
        // file as its data Uri.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        File picked = new File(activity.getCacheDir(), "picked.png");
        // A 1200 x 800 landscape picture, so the square crop has to cut its width.
        writePicture(new FileOutputStream(picked), 1200, 800);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertUploadedSquare();
    }

    @Test
    public void cameraOpensOnceGrantedAndItsPhotoIsUploaded() throws Exception {
        UserActivity activity = openPersonalItem(R.id.itemUser);
        activity.findViewById(R.id.imageProfile).performClick();
        clickPopupRow(activity, "Take a picture");
        TestHost.settle(100);
        // The app asks for CAMERA first and does not start the camera before that.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The permission dialog opens, not the camera.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // The user allows it in the system dialog, which pauses the app's screen.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Pausing and resuming stands for the closing system dialog; only after this, with the
        // permission granted, is the camera intent started.
        controller.pause().resume();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri belongs to the app's FileProvider, and the test writes the picture into
        // it as a camera app would.
        assertEquals("ua.com.cydeto.fileprovider", output.getAuthority());

        writePicture(activity.getContentResolver().openOutputStream(output), 600, 900);
        // A camera that writes to EXTRA_OUTPUT returns no data, hence the null intent; the app
        // reads the picture from its own Uri.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertUploadedSquare();
    }

    @Test
    public void invalidEmailIsRefusedAndValidOneSaved() throws Exception {
        UserActivity activity = openPersonalItem(R.id.itemEmail);
        assertTrue(TestHost.current(activity) instanceof EditFieldFragment);
        EditText edit = activity.findViewById(R.id.editName);
        // Without a dot after the at sign the address is refused and the screen stays open.
        edit.setText("taras@mail");
        activity.findViewById(R.id.buttonSubmit).performClick();
        TestHost.settle(300);
        assertTrue(TestHost.texts(activity.getWindow().getDecorView()).contains("Enter a valid email address"));
        assertTrue(TestHost.current(activity) instanceof EditFieldFragment);

        edit.setText("taras@mail.ua");
        activity.findViewById(R.id.buttonSubmit).performClick();
        TestHost.waitUntil(() -> TestHost.current(activity) instanceof PersonalDataFragment);
        assertEquals("taras@mail.ua", roomUser().getEmail());
        // The 70 UAH checked below is the registration bonus of 50 plus the 20 for the email.
        assertEquals("taras@mail.ua", serverUser().get("email").getAsString());
        // The bonus prompt gives way to the email, and the email bonus (20) is added.
        TestHost.waitUntil(() -> text(activity, R.id.textSetting2).equals("taras@mail.ua")
                && text(activity, R.id.textSetting5).equals("70 UAH"));
    }

    @Test
    public void cityIsChosenFromAutocomplete() throws Exception {
        UserActivity activity = openPersonalItem(R.id.itemCity);
        AutoCompleteTextView edit = activity.findViewById(R.id.editName);
        View submit = activity.findViewById(R.id.buttonSubmit);
        // Typing before the adapter is set would leave nothing to filter.
        TestHost.waitUntil(() -> edit.getAdapter() != null);
        // The host gives windows no focus; the dropdown shows only in a focused window.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView(),
                "getViewRootImpl"), "windowFocusChanged", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        edit.requestFocus();
        // Spaces alone do not count as a city, so submit stays disabled.
        edit.setText("  ");
        assertFalse(submit.isEnabled());
        edit.setText("od");
        TestHost.waitUntil(edit::isPopupShowing);
        // "od" matches a single city, Odesa.
        assertEquals(1, edit.getAdapter().getCount());
        clickPopupRow(activity, "Odesa");
        assertEquals("Odesa", edit.getText().toString());
        // Submit becomes enabled once a suggestion fills the field.
        assertTrue(submit.isEnabled());

        submit.performClick();
        TestHost.waitUntil(() -> TestHost.current(activity) instanceof PersonalDataFragment);
        assertEquals("Odesa", roomUser().getCity());
        assertEquals("Odesa", serverUser().get("city").getAsString());
    }

    @Test
    public void deletingAccountAfterConfirmationOpensGuestActivity() throws Exception {
        // The delete action is in the toolbar menu of the personal data section.
        UserActivity activity = openSection(0);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        // "No" keeps the account.
        toolbar.getMenu().performIdentifierAction(R.id.actionDeleteAccount, 0);
        TestHost.settle(300);
        confirmationView(activity).findViewById(R.id.buttonNegative).performClick();
        TestHost.settle(300);
        // After "No" the activity keeps running and the server still accepts the token.
        assertFalse(activity.isFinishing());
        assertNotNull(serverUser());

        toolbar.getMenu().performIdentifierAction(R.id.actionDeleteAccount, 0);
        TestHost.settle(300);
        View dialog = confirmationView(activity);
        assertTrue(TestHost.texts(dialog).startsWith("Delete your account?"));
        dialog.findViewById(R.id.buttonPositive).performClick();
        // Confirming finishes UserActivity, which must lead on to GuestActivity.
        TestHost.waitUntil(activity::isFinishing);
        TestHost.follow(activity, GuestActivity.class);
        // The server no longer accepts the token, so serverUser gives null.
        assertNull(serverUser());
    }

    /**
     * The confirmation is a FullscreenDialogFragment in the current screen's fragment manager; the
     * buttons are in its dialog window.
     */
    private static View confirmationView(UserActivity activity) {
        FullscreenDialogFragment dialog = (FullscreenDialogFragment) TestHost.current(activity)
                .getParentFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FullscreenDialogFragment).findFirst().get();
        return dialog.requireDialog().getWindow().getDecorView();
    }
}
