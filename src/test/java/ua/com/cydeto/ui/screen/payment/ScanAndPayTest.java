/*
 * Runs the scan-to-pay flow end to end, as a user would. Each test creates a fresh user with
 * newUser and writes a QR picture to the file the camera reads, named by a system property. It
 * then opens the Scan tab and follows the screens the app moves to. Stub server switches such as a
 * busy box, failing activation or a custom payment gateway are set inside tests and reset in
 * finally blocks or in close, so the next test sees the defaults. Amounts in the assertions follow
 * from the 50 UAH registration bonus and the per-box limits the stub server sets.
 */
package ua.com.cydeto.ui.screen.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.camera.core.FileCamera;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.TestHost;
import ua.com.cydeto.data.CarwashPaymentDetailsHolder;
import ua.com.cydeto.stubserver.StubServer;
import ua.com.cydeto.ui.UserActivity;
import ua.com.cydeto.ui.screen.home.HomeFragment;

/**
 * The Scan tab as a user meets it: a QR picture in front of the stand-in camera, the box lookup,
 * the payment screen, activation, card and Google Pay payment, results and refunds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanAndPayTest {

    /**
     * Null until scan runs; close checks for that before tearing down.
     */
    private ActivityController<UserActivity> controller;
    private UserActivity activity;

    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    @After
    public void close() {
        // Tests may replace the gateway, so it is set back to the refusing default after each
        // test.
        TestHost.server().setPortmone(StubServer.REFUSING);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Signs a new user up (50 bonus from registration) and selects the payment method id, if any. */
    private static void newUser(Integer methodId) throws Exception {
        // Every call signs a new user up, so the bonus starts at 50 and no card is left over from
        // another test.
        int userId = TestHost.signIn().getUser().getId();
        // Null leaves no method selected; -1 stores a selection without adding a card; a positive
        // id first adds one card.
        if (methodId != null) {
            if (methodId > 0) {
                // The first card of a fresh database gets id 1.
                IcwApp.getPaymentMethodRepository().addPaymentMethod(userId, "4111 11** **** 1111", "card-token");
            }
            IcwApp.getPaymentMethodRepository().persistSelection(userId, methodId);
        }
    }

    /** Puts a QR code of the text in front of the camera and opens the Scan tab. */
    private void scan(String text) throws Exception {
        // The picture must be in place before the activity starts its camera.
        show(text);
        // Without the camera permission granted beforehand, the Scan tab could not start its
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(UserActivity.class).setup();
        activity = controller.get();
        TestHost.settle(200);
        activity.findViewById(R.id.destinationScan).performClick();
        // The code may be read and its box opened within the same main-loop pass as the tab.
        TestHost.waitUntil(() -> screen() != null && !(screen() instanceof HomeFragment));
    }

    /** Makes a picture of the text's QR code the camera's view. */
    private static void show(String text) throws Exception {
        // 300 by 300 pixels, one bit per pixel of the code.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Set modules become black and the rest white, a plain picture a QR reader can
                // decode.
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera takes its frames from the file at this path; it stays set until the next call
        // to show replaces it.
        System.setProperty(FileCamera.FRAME_FILE_PROPERTY, file.getPath());
    }

    /** Scans the box's code and waits for its payment screen. */
    private void openPayment(int boxId) throws Exception {
        // The icw: form with a number is one that the parser registry turns into that box id.
        scan("icw:" + boxId);
        TestHost.waitUntil(() -> screen() instanceof PaymentFragment);
        // Extra time for the box's details and amounts to load into the screen.
        TestHost.settle(300);
    }

    private Fragment screen() {
        return TestHost.current(activity);
    }

    private String shown() {
        // All texts of the window's views, one per line, which contains() checks search.
        return TestHost.texts(activity.getWindow().getDecorView());
    }

    /** Taps the view; the next frame lets ButterKnife's once-per-frame click guard take taps again. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        // Running the main loop idle also lets any work the tap posted finish before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty string stands for no dialog, so the waits on its text keep polling until one is
        // showing.
        return dialog != null && dialog.isShowing() ? TestHost.texts(dialog.getWindow().getDecorView()) : "";
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void qrCodeOpensPaymentForItsBox() throws Exception {
        newUser(-1);
        openPayment(101);

        assertEquals("Kyiv, Khreshchatyk St, 22, box Box 1", text(R.id.textPlace));
        // The preset amounts are listed one per line in this order.
        assertTrue(shown(), shown().contains("20\n40\n60\n80\n100\n"));
        assertTrue(shown(), shown().contains("You have 50 UAH of bonus"));
    }

    @Test
    public void unknownBoxShowsInvalidCodeDialogThenScansAgain() throws Exception {
        newUser(-1);
        scan("icw:999");
        TestHost.waitUntil(() -> dialogText().contains("does not belong"));
        assertTrue(screen() instanceof ScanCodeFragment);

        // OK starts the camera again; it now sees a busy box, which ends on a failure screen.
        TestHost.server().setBoxBusy(102, true);
        try {
            show("icw:102");
            ShadowDialog.getLatestDialog().dismiss();
            TestHost.waitUntil(() -> screen() instanceof PaymentResultFragment);
            TestHost.settle(200);
            assertTrue(shown(), shown().contains(activity.getString(R.string.payment_result_payment_failed)));
        } finally {
            TestHost.server().setBoxBusy(102, false);
        }
    }

    @Test
    public void bonusIsCappedByTheBoxPercentAndAmountByThePayLimit() throws Exception {
        newUser(-1);
        openPayment(101);
        // After this pick the amount is 40, as the 12 bonus plus the 28 to pay shows.
        click(R.id.label25);
        click(R.id.checkPayWithBonus);
        TestHost.settle(100);
        // 30 % of 40 is 12 of the 50 bonus the user has.
        assertEquals("12", text(R.id.editBonusShare));
        assertEquals("Pay 28 UAH", text(R.id.buttonPay));

        ((TextView) activity.findViewById(R.id.editBonusShare)).setText("20");
        TestHost.settle(100);
        assertEquals(activity.getString(R.string.message_bonus_restriction), ShadowToast.getTextOfLatestToast());
        assertEquals("12", text(R.id.editBonusShare));
        assertEquals("Pay 28 UAH", text(R.id.buttonPay));

        // 300 allows 90 bonus, but the user has 50; 250 to pay is over the limit of 200.
        ((TextView) activity.findViewById(R.id.editAmount)).setText("300");
        TestHost.settle(100);
        assertEquals("50", text(R.id.editBonusShare));
        click(R.id.buttonPay);
        TestHost.waitUntil(() -> dialogText().contains("may not exceed 200 UAH"));
        // No order was started.
        assertNull(CarwashPaymentDetailsHolder.INSTANCE.getPaymentAmount());
    }

    @Test
    public void boxWithoutSelectedMethodOpensMethodNotSelected() throws Exception {
        // With no selection stored, the box opens the method-not-selected screen instead of the
        // payment screen.
        newUser(null);
        scan("icw:401");
        TestHost.waitUntil(() -> screen() instanceof PaymentMethodNotSelectedFragment);
        TestHost.settle(200);
        assertEquals("Lviv, Horodotska St, 120, box Box 1", text(R.id.textPlace));
    }

    @Test
    public void payingFullyWithBonusActivatesTheWash() throws Exception {
        newUser(-1);
        openPayment(103);
        click(R.id.label10);
        click(R.id.checkPayWithBonus);
        TestHost.settle(100);
        // The 20 UAH amount fits within the user's 50 bonus, so nothing is left to pay by card.
        assertEquals("20", text(R.id.editBonusShare));
        click(R.id.buttonPay);

        TestHost.waitUntil(() -> screen() instanceof PaymentResultFragment);
        TestHost.settle(200);
        // The result screen's arguments carry the server status, 200 for a started wash.
        assertEquals(200, PaymentResultFragmentArgs.fromBundle(screen().requireArguments()).getStatusCode());
        assertTrue(shown(), shown().contains(activity.getString(R.string.payment_result_successful)));
    }

    @Test
    public void cardPaymentRefusedShowsMappedErrorThenPaidCompletes() throws Exception {
        // A positive id adds the card, which gets id 1 in a fresh database, and selects it.
        newUser(1);
        openPayment(101);
        click(R.id.label25);
        // With no bonus used, the whole 40 is charged.
        assertEquals("Pay 40 UAH", text(R.id.buttonPay));
        click(R.id.buttonPay);

        // The default refusing gateway makes the app show entry 1 of its mapped error texts.
        String mapped = activity.getResources().getStringArray(R.array.portmone_error_messages)[1];
        TestHost.waitUntil(() -> dialogText().contains(mapped));
        assertTrue(screen() instanceof PaymentFragment);
        ShadowDialog.getLatestDialog().dismiss();

        // A gateway that pays: the same order is paid with the card's token, then the wash starts.
        List<JsonObject> requests = new CopyOnWriteArrayList<>();
        // The gateway method fails the test if called, so the card payment must go through the
        // recurrent endpoint.
        TestHost.server().setPortmone(new StubServer.Portmone() {
            @Override
            public JsonObject gateway(JsonObject request) {
                throw new AssertionError("card payments use the recurrent endpoint");
            }

            @Override
            public JsonObject recurrent(JsonObject request) {
                requests.add(request);
                JsonObject result = new JsonObject();
                result.addProperty("result", "PAYED");
                // The reply echoes the request's order number, so the app can match it to its own
                // order.
                result.add("shopOrderNumber", request.getAsJsonObject("params").get("shopOrderNumber"));
                JsonObject body = new JsonObject();
                body.add("result", result);
                return body;
            }
        });
        click(R.id.buttonPay);
        TestHost.waitUntil(() -> screen() instanceof PaymentResultFragment);
        // The first request is the one that paid the order.
        JsonObject params = requests.get(0).getAsJsonObject("params");
        assertEquals("card-token", params.get("token").getAsString());
        // The bill amount is sent as a decimal string: 40 becomes 40.0.
        assertEquals("40.0", params.get("billAmount").getAsString());
        assertEquals(200, PaymentResultFragmentArgs.fromBundle(screen().requireArguments()).getStatusCode());
    }

    @Test
    public void failedActivationOffersRefundsAndRefundOpensItsResult() throws Exception {
        newUser(-1);
        // Activation of box 103 fails until the finally block turns it back.
        TestHost.server().setActivationFails(103, true);
        try {
            openPayment(103);
            click(R.id.label10);
            click(R.id.checkPayWithBonus);
            TestHost.settle(100);
            click(R.id.buttonPay);

            TestHost.waitUntil(() -> screen() instanceof PaymentResultFragment);
            TestHost.settle(200);
            assertTrue(shown(), shown().contains(activity.getString(R.string.payment_result_activation_failed)));
            // Nothing was paid by card, so only the refund to bonus is offered.
            assertEquals(activity.getString(R.string.payment_result_refund_to_bonus), text(R.id.button1));
            assertFalse(shown().contains(activity.getString(R.string.payment_result_refund_to_card)));

            click(R.id.button1);
            TestHost.waitUntil(() -> screen() instanceof RefundResultFragment);
            TestHost.settle(200);
            // All 20 UAH paid in bonus comes back as bonus.
            assertTrue(shown(), shown().contains("20 UAH has been returned to your bonus"));
        } finally {
            TestHost.server().setActivationFails(103, false);
        }
    }

    @Test
    public void busyBoxRetryScreenCountsItsResultOnceAndRetriesAfterTheAppComesBack() throws Exception {
        newUser(-1);
        openPayment(103);
        // The box turns busy only after its payment screen has loaded, so the failure comes at
        // activation.
        TestHost.server().setBoxBusy(103, true);
        try {
            click(R.id.label10);
            click(R.id.checkPayWithBonus);
            TestHost.settle(100);
            click(R.id.buttonPay);
            TestHost.waitUntil(() -> screen() instanceof PaymentResultFragment);
            String retry = activity.getString(R.string.payment_result_activation_failed_retry);
            // Turning the device shows the same result again, not the refund offered after three retries.
            for (int i = 0; i < 3; i++) {
                TestHost.settle(200);
                assertTrue(shown(), shown().contains(retry));
                controller.recreate();
                activity = controller.get();
            }
            TestHost.settle(200);
            assertTrue(shown(), shown().contains(retry));

            // The system closes the activity while the user is away. Back in the app, Retry (after
            // its 10 s wait) returns to the payment screen, which starts the wash.
            Bundle saved = new Bundle();
            // The saved state is taken before destroy and passed to a new controller, as when the
            // system closes the activity.
            controller.pause().stop().saveInstanceState(saved).destroy();
            controller = Robolectric.buildActivity(UserActivity.class).setup(saved);
            activity = controller.get();
            TestHost.settle(200);
            assertTrue(shown(), shown().contains(retry));
            TestHost.server().setBoxBusy(103, false);
            // Moving the clock 10 s past the wait makes the Retry button act.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            click(R.id.button1);
            TestHost.waitUntil(() -> screen() instanceof PaymentResultFragment
                    && PaymentResultFragmentArgs.fromBundle(screen().requireArguments()).getStatusCode() == 200);
        } finally {
            TestHost.server().setBoxBusy(103, false);
        }
    }

    @Test
    public void googlePayRefusalLeavesThePaymentUnmade() throws Exception {
        newUser(-1);
        List<JsonObject> requests = new CopyOnWriteArrayList<>();
        // Both endpoints record each request and then answer as the refusing default does.
        TestHost.server().setPortmone(new StubServer.Portmone() {
            @Override
            public JsonObject gateway(JsonObject request) {
                requests.add(request);
                return StubServer.REFUSING.gateway(request);
            }

            @Override
            public JsonObject recurrent(JsonObject request) {
                requests.add(request);
                return StubServer.REFUSING.recurrent(request);
            }
        });
        openPayment(101);
        click(R.id.label10);
        click(R.id.buttonGooglePay);
        // One second lets any request the button could send reach the server.
        TestHost.settle(1000);

        assertTrue(screen() instanceof PaymentFragment);
        // An empty list shows no request reached either endpoint, and no dialog was raised.
        assertTrue(requests.isEmpty());
        assertEquals("", dialogText());
    }
}
