package ua.com.cydeto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ua.com.cydeto.data.AuthResponse;
import ua.com.cydeto.stubserver.StubServer;

/**
 * What the tests share: the stub server the app talks to, waiting for the app's background work,
 * and reading or saving what a screen shows.
 */
public final class TestHost {

    private static StubServer server;

    private TestHost() {}

    /**
     * Starts the stub server once and points the app's settings at it. Call it before the app is
     * created (in @BeforeClass), as IcwApp reads the settings in onCreate.
     */
    public static StubServer server() {
        if (server == null) {
            server = new StubServer(0);
            server.start();
        }
        // Set each time: each Robolectric sandbox has a server of its own.
        System.setProperty("icw.backendUrl", "http://localhost:" + server.getPort() + "/api/");
        System.setProperty("icw.portmoneUrl", "http://localhost:" + server.getPort());
        // The invite link helper is a process-wide singleton: screens that earlier test classes
        // left open would still observe it and take its one-time link.
        try {
            java.lang.reflect.Field instance = ua.com.cydeto.util.DynamicLinksHelper.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** Runs the main looper until the condition holds; HTTP and Room answer on other threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets background work and delayed main-thread work of the given span run. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A phone number no other test has used, so each test signs up a new user. */
    public static String newPhone() {
        return "+38067" + (1000000 + new java.util.Random().nextInt(8999999));
    }

    /** Signs a new user up on the server as the app does and stores the account in the app. */
    public static AuthResponse signIn() throws IOException {
        String phone = newPhone();
        post("", "auth/send-code", new FormBody.Builder().add("phone", phone).build());
        String body = post("", "auth/verify", new FormBody.Builder().add("phone", phone)
                .add("code", server().lastCodeFor(phone)).build());
        AuthResponse auth = new com.google.gson.Gson().fromJson(body, AuthResponse.class);
        IcwApp.accountRepository().saveAccountData(auth);
        // Room refuses the main thread, which is the test's thread.
        Thread save = new Thread(() -> IcwApp.database().localUserDao().saveUser(auth.getUser()));
        save.start();
        try {
            save.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return auth;
    }

    /**
     * Posts a form to the stub server's backend, with the user's token unless it is empty, and
     * returns the answer, which must be a success.
     */
    public static String post(String token, String path, FormBody body) throws IOException {
        Request.Builder request = new Request.Builder()
                .url("http://localhost:" + server().getPort() + "/api/" + path).post(body);
        if (!token.isEmpty()) {
            request.header("Authorization", "Bearer " + token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new AssertionError(path + " answered " + response.code());
            }
            return response.body().string();
        }
    }

    /** Starts the activity that the given one started last, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The fragment shown by the activity's NavHostFragment. */
    public static Fragment current(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NavHostFragment) {
                return fragment.getChildFragmentManager().getPrimaryNavigationFragment();
            }
        }
        return null;
    }

    /** The texts of every shown TextView below the view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collectTexts(view, out);
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file (the test needs native graphics). */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
