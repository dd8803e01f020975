package ua.com.cydeto;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import ua.com.cydeto.ui.GuestActivity;
import ua.com.cydeto.ui.LauncherActivity;
import ua.com.cydeto.ui.screen.signin.PhoneNumberInputFragment;

/**
 * The app's start in its host: IcwApp, then LauncherActivity, against the stub server. Saves the
 * screen it reaches as target/screens/start.png and prints its texts (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    @Test
    public void newUserLandsOnPhoneInput() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        GuestActivity guest = TestHost.follow(launcher, GuestActivity.class);
        TestHost.settle(300);

        assertTrue(TestHost.current(guest) instanceof PhoneNumberInputFragment);
        TestHost.screenshot(guest, new File("target/screens/start.png"));
        System.out.println("Screen after start:\n" + TestHost.texts(guest.getWindow().getDecorView()));
    }
}
