package ua.com.cydeto.ui.screen.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.TestHost;
import ua.com.cydeto.data.PaymentMethod;
import ua.com.cydeto.ui.LauncherActivity;
import ua.com.cydeto.ui.SharedStateViewModel;
import ua.com.cydeto.ui.UserActivity;
import ua.com.cydeto.ui.screen.signin.AddCarFragment;

/** My cars (add, delete) and payment methods (select, add a card through Portmone) from the profile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCarsAndPaymentsTest {

    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    /** Starts the app for the signed-in user and opens the profile section at the given row. */
    static UserActivity openSection(int row) {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        UserActivity activity = TestHost.follow(launcher, UserActivity.class);
        TestHost.settle(300);
        activity.findViewById(R.id.destinationProfile).performClick();
        TestHost.waitUntil(() -> TestHost.current(activity) instanceof ProfileFragment);
        clickRow(activity.findViewById(R.id.recyclerSections), row);
        TestHost.settle(300);
        return activity;
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestHost.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the last row and back three times, so rows are bound in holders others had. */
    static void scrollToEndAndBack(RecyclerView list) {
        for (int i = 0; i < 3; i++) {
            row(list, list.getAdapter().getItemCount() - 1);
            TestHost.settle(100);
            row(list, 0);
            TestHost.settle(100);
        }
    }

    static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** A finger's tap, which a disabled view ignores. */
    private static void tap(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void addedCarIsShownAndDeletedCarGoes() throws Exception {
        TestHost.signIn();
        UserActivity a = openSection(1);
        View empty = a.findViewById(R.id.emptyContainer);
        TestHost.waitUntil(() -> empty.getVisibility() == View.VISIBLE
                && text(a.getWindow().getDecorView(), R.id.textEmpty).contains("15 UAH"));

        a.findViewById(R.id.buttonAdd).performClick();
        TestHost.waitUntil(() -> TestHost.current(a) instanceof AddCarFragment);
        TestHost.settle(300);
        TextView model = a.findViewById(R.id.editCarModel);
        TextView number = a.findViewById(R.id.editCarNumber);
        // A blank number is ignored: the screen stays.
        model.setText("Toyota");
        number.setText("  ");
        a.findViewById(R.id.buttonNext).performClick();
        TestHost.settle(300);
        assertTrue(TestHost.current(a) instanceof AddCarFragment);
        number.setText("aa1234bb");
        assertEquals("AA1234BB", number.getText().toString());
        TestHost.screenshot(a, new File("target/screens/addcar.png"));
        // A second tap before the answer sends no second car and closes no second screen.
        View next = a.findViewById(R.id.buttonNext);
        next.performClick();
        tap(next);
        TestHost.waitUntil(() -> TestHost.current(a) instanceof MyCarsFragment);
        TestHost.settle(500);
        assertTrue(TestHost.current(a) instanceof MyCarsFragment);
        RecyclerView cars = a.findViewById(R.id.recyclerCars);
        TestHost.waitUntil(() -> cars.getChildCount() == 1 && cars.getVisibility() == View.VISIBLE);
        assertEquals("Toyota", text(cars.getChildAt(0), R.id.textModel));
        assertEquals("AA1234BB", text(cars.getChildAt(0), R.id.textLicenseNumber));
        assertEquals(View.GONE, a.findViewById(R.id.emptyContainer).getVisibility());
        TestHost.screenshot(a, new File("target/screens/cars.png"));

        // Delete from the row menu: "No" keeps the car, "Yes" removes it here and on the server.
        View more = cars.getChildAt(0).findViewById(R.id.iconMore);
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            more.performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(popup).getOnMenuItemClickListener()
                    .onMenuItemClick(popup.getMenu().findItem(R.id.actionDelete));
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(TestHost.texts(confirm.getWindow().getDecorView()).contains("Delete"));
            confirm.getButton(button).performClick();
            TestHost.settle(500);
        }
        TestHost.waitUntil(() -> cars.getChildCount() == 0);
        // A tap on the more icon of the row as it goes does nothing.
        PopupMenu last = ShadowPopupMenu.getLatestPopupMenu();
        more.performClick();
        assertSame(last, ShadowPopupMenu.getLatestPopupMenu());
        // After the last car the incentive shows again rather than a blank list.
        TestHost.waitUntil(() -> a.findViewById(R.id.emptyContainer).getVisibility() == View.VISIBLE);

        // Coming back, the list is read from the server again: still empty.
        a.onBackPressed();
        TestHost.waitUntil(() -> TestHost.current(a) instanceof ProfileFragment);
        clickRow(a.findViewById(R.id.recyclerSections), 1);
        TestHost.waitUntil(() -> TestHost.current(a) instanceof MyCarsFragment
                && a.findViewById(R.id.emptyContainer).getVisibility() == View.VISIBLE);
    }

    /** The Portmone screen as the system would run it; its result goes back to the app. */
    private static Intent runPreauth(UserActivity a) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PreauthCardActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity preauth = Robolectric.buildActivity(PreauthCardActivity.class, started.intent).setup().get();
        assertTrue(preauth.isFinishing());
        shadowOf(a).receiveResult(started.intent, shadowOf(preauth).getResultCode(), shadowOf(preauth).getResultIntent());
        return started.intent;
    }

    @Test
    public void selectedMethodPersistsAndPortmoneRefusesCards() throws Exception {
        int userId = TestHost.signIn().getUser().getId();
        UserActivity a = openSection(2);
        RecyclerView methods = a.findViewById(R.id.recyclerPaymentMethods);
        TestHost.waitUntil(() -> methods.getAdapter().getItemCount() == 2);
        assertEquals("Google Pay", text(row(methods, 0), R.id.textItem));
        clickRow(methods, 0);
        TestHost.waitUntil(() -> row(methods, 0).isSelected());
        LiveData<PaymentMethod> selected = IcwApp.getPaymentMethodRepository().getSelectedPaymentMethod(userId);
        selected.observeForever(m -> { });
        TestHost.waitUntil(() -> selected.getValue() != null && selected.getValue().getId() == -1);
        TestHost.screenshot(a, new File("target/screens/payment.png"));

        // Add a card: the Portmone stand-in answers cancelled and no card is added.
        clickRow(methods, 1);
        Intent preauth = runPreauth(a);
        TestHost.settle(500);
        assertEquals(2, methods.getAdapter().getItemCount());

        // A card Portmone saved (test-made result) is listed, can be chosen and deleted.
        shadowOf(a).receiveResult(preauth, Activity.RESULT_OK, new Intent().putExtra("BILL", new Bill("", "", 0,
                "411111******1111", 0, "", "token-1", 0, "", "", null, null, null, null, null)));
        TestHost.waitUntil(() -> methods.getAdapter().getItemCount() == 3);
        assertEquals("VISA", text(row(methods, 1), R.id.textItem));
        assertEquals("411111******1111", text(row(methods, 1), R.id.textDetail));
        clickRow(methods, 1);
        TestHost.waitUntil(() -> row(methods, 1).isSelected() && !row(methods, 0).isSelected());

        // The choice survives leaving the screen.
        a.onBackPressed();
        TestHost.waitUntil(() -> TestHost.current(a) instanceof ProfileFragment);
        clickRow(a.findViewById(R.id.recyclerSections), 2);
        TestHost.waitUntil(() -> TestHost.current(a) instanceof PaymentMethodsFragment);
        RecyclerView again = a.findViewById(R.id.recyclerPaymentMethods);
        TestHost.waitUntil(() -> again.getAdapter().getItemCount() == 3 && row(again, 1).isSelected());

        // Long press asks first; cancelling keeps the card, confirming deletes it.
        for (int button : new int[]{R.id.buttonNegative, R.id.buttonPositive}) {
            row(again, 1).performLongClick();
            TestHost.settle(300);
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertTrue(TestHost.texts(confirm.getWindow().getDecorView()).contains("Delete this payment method?"));
            confirm.findViewById(button).performClick();
            TestHost.settle(500);
        }
        TestHost.waitUntil(() -> again.getAdapter().getItemCount() == 2);
        assertFalse(TestHost.texts(again).contains("VISA"));
    }

    @Test
    public void nonCashBalanceStaysOnItsRowWhenRowsAreReused() throws Exception {
        int userId = TestHost.signIn().getUser().getId();
        TestHost.server().setAgent(userId, 9, 12.5);
        for (int i = 10; i < 22; i++) {
            IcwApp.getPaymentMethodRepository().addPaymentMethod(userId, "4111 11** **** 11" + i, "token-" + i);
        }
        UserActivity a = openSection(2);
        RecyclerView methods = a.findViewById(R.id.recyclerPaymentMethods);
        // Google Pay, non-cash, the 12 cards and the add row.
        TestHost.waitUntil(() -> methods.getAdapter().getItemCount() == 15);
        assertEquals("12.50 UAH", text(row(methods, 1), R.id.textDetail));
        // Scrolling to the end and back binds the non-cash row anew, in other rows' holders.
        scrollToEndAndBack(methods);

        // A new balance is shown on the non-cash row and leaves the cards' numbers alone.
        TestHost.server().setAgent(userId, 9, 20);
        new ViewModelProvider(a).get(SharedStateViewModel.class).fetchLocalUserData();
        TestHost.waitUntil(() -> text(row(methods, 1), R.id.textDetail).equals("20.00 UAH"));
        TestHost.settle(100);
        for (int i = 0; i < methods.getChildCount(); i++) {
            int position = methods.getChildAdapterPosition(methods.getChildAt(i));
            if (position >= 2 && position < 14) {
                assertEquals("4111 11** **** 11" + (position + 8), text(methods.getChildAt(i), R.id.textDetail));
            }
        }
    }
}
