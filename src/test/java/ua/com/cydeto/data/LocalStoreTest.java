/*
 * Exercises the Room database through the app's DAOs and repositories under Robolectric, with the
 * stub server started once for the class. Writes go through io(), which runs blocking DAO work on
 * the app's IO thread and blocks until the result is stored. Reads go through next(), which
 * observes a LiveData and waits until its newest value meets a condition. count() sends a raw
 * COUNT(*) query down the same IO path, so a test can check how many rows a table holds after a
 * save or a wipe.
 */
package ua.com.cydeto.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.TestHost;
import ua.com.cydeto.data.room.IcwDatabase;

/**
 * The Room layer as the view models use it: the signed-in user, the account wipe and the payment
 * method selection.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    /**
     * Tables the account wipe must empty. The wipe test seeds one row in each, expects 1 before
     * and 0 after, and checks PaymentMethod and PaymentMethodSelection separately because it
     * expects them to survive.
     */
    private static final String[] ACCOUNT_TABLES = {"LocalUser", "ReferrerUser", "Car", "CarBrand",
            "Offer", "CityModel", "CarWashModel", "CarWashReview", "BonusValues"};

    @BeforeClass
    public static void startServer() {
        // Called before any test runs, so the stub server is up for every repository call in the
        // class.
        TestHost.server();
    }

    /** Every field set, each number distinct, so a column read into the wrong field shows. */
    private static LocalUser user(int id, Integer agentId) {
        // Arguments follow the LocalUser constructor order. Only id and agentId vary, so a test
        // can build an agent user (agentId 44) or a plain one (null).
        return new LocalUser(id, "http://localhost/p.jpg", 120, "a@b.ua", "Olena", 1, 2, 3, 4,
                "+380671234567", "Kyiv", "123456", 12.5, 2, agentId, 300, 150);
    }

    /** Runs blocking DAO work on the app's IO thread, as the app does, and returns its result. */
    private static <T> T io(Supplier<T> work) {
        // The result is wrapped in a one-element array so that a null result still sets the
        // reference and ends the wait. The DAO writes below return null, and a bare reference
        // holding null would look unset forever.
        AtomicReference<Object[]> result = new AtomicReference<>();
        IcwApp.ioThread(() -> result.set(new Object[]{work.get()}));
        TestHost.waitUntil(() -> result.get() != null);
        // The cast holds because index 0 only ever receives work.get(), which is typed T.
        @SuppressWarnings("unchecked") T value = (T) result.get()[0];
        return value;
    }

    /**
     * Returns the newest emission once it meets the condition, skipping earlier ones such as the
     * null Room emits before its query finishes. The observer is never removed, so it stays
     * attached for the rest of the test.
     */
    private static <T> T next(LiveData<T> liveData, java.util.function.Predicate<T> condition) {
        List<T> seen = new ArrayList<>();
        liveData.observeForever(seen::add);
        // Only the latest value is tested, so a condition met by an older emission but not the
        // newest keeps waiting.
        TestHost.waitUntil(() -> !seen.isEmpty() && condition.test(seen.get(seen.size() - 1)));
        return seen.get(seen.size() - 1);
    }

    private static int count(String table) {
        return io(() -> {
            // The table name is spliced into the SQL between backticks, so it must be a literal
            // table name such as those in ACCOUNT_TABLES.
            try (Cursor cursor = IcwApp.database().query("SELECT COUNT(*) FROM `" + table + "`", null)) {
                // COUNT(*) always returns exactly one row, so the result of moveToFirst is not
                // checked.
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        });
    }

    @Test
    public void savedUserIsReadBackWithEveryFieldAndReplacesTheLastOne() {
        LocalUser first = user(7, 44);
        // The second user has a different id and mostly null or zero fields. Reading it back
        // checks that nulls round-trip and that saving replaces the first user instead of adding a
        // row.
        LocalUser second = new LocalUser(8, null, 0, null, null, 0, 0, 0, 0, "+380500000000", null,
                null, null, null, null, null, null);
        io(() -> {
            IcwApp.database().localUserDao().saveUser(first);
            return null;
        });
        // u != null skips the initial null emission.
        assertEquals(first, next(IcwApp.database().localUserDao().getLocalUser(), u -> u != null));

        io(() -> {
            IcwApp.database().localUserDao().saveUser(second);
            return null;
        });
        assertEquals(second, next(IcwApp.database().localUserDao().getLocalUser(), u -> u != null));
        // Two saves with different ids leave one row, so saveUser drops the previous user rather
        // than only replacing by primary key.
        assertEquals(1, count("LocalUser"));
    }

    @Test
    public void clearAccountDataEmptiesTheAccountTablesAndKeepsPaymentMethods() {
        IcwDatabase db = IcwApp.database();
        // Stores the token and user id that clearAccountData must reset.
        IcwApp.accountRepository().saveAccountData(new AuthResponse("token-1", user(7, null)));
        // All seed rows go in one transaction. The selection row for user 7 uses -1 as its
        // selection id.
        IcwApp.dbTransaction(() -> {
            db.localUserDao().saveUser(user(7, null));
            db.referrerUserDao().insert(new ReferrerUser(9, null, "Taras", "+380", "1", 30));
            db.carDao().insert(new Car(1, "Audi", "AA1234BB"));
            db.carBrandDao().insert(new CarBrand(1, "Audi"));
            db.offerDao().insert(new Offer(3, "u", "c", "t", "x", 1717200000L, 1));
            db.cityDao().insert(new CityModel(1, "Kyiv", 50.45, 30.52));
            db.carWashDao().insert(new CarWashModel());
            db.carWashReviewDao().insert(new CarWashReview(1, 1, 7, 1717232400L, 5.0, null, "Olena"));
            db.bonusValuesDao().insert(new BonusValues(1, 50, 30, 20, 10, 15, 200));
            db.paymentMethodDao().insert(new PaymentMethod(null, 7, PaymentMethod.CardNetwork.VISA, "4111", "t"));
            db.paymentMethodSelectionDao().insert(new PaymentMethodSelection(7, -1));
        });
        // Confirms every account table got its row, so the zero counts after the wipe mean
        // something.
        for (String table : ACCOUNT_TABLES) {
            assertEquals(table, 1, count(table));
        }

        IcwApp.accountRepository().clearAccountData();

        // After the wipe the token reads as an empty string and the user id as -1.
        assertEquals("", IcwApp.accountRepository().getAuthToken());
        assertEquals(-1, IcwApp.accountRepository().getUserId());
        for (String table : ACCOUNT_TABLES) {
            assertEquals(table, 0, count(table));
        }
        // The payment method and its selection outlive the wipe.
        assertEquals(1, count("PaymentMethod"));
        assertEquals(1, count("PaymentMethodSelection"));
    }

    @Test
    public void paymentMethodSelectionIsKeptPerUser() {
        PaymentMethodRepository repository = IcwApp.getPaymentMethodRepository();
        io(() -> {
            IcwApp.database().localUserDao().saveUser(user(7, 44));
            return null;
        });
        // The network is not passed in, yet the test expects VISA for this masked number. For an
        // agent user the items list has four entries, so a size of 4 means the card has landed.
        repository.addPaymentMethod(7, "4111 11** **** 1111", "card-token");
        List<PaymentMethodItem> items = next(repository.getPaymentMethodItems(7), list -> list.size() == 4);
        // Index 2 is the card, per the type order asserted at the end of the test.
        PaymentMethod card = items.get(2).getPaymentMethod();
        assertEquals(PaymentMethod.CardNetwork.VISA, card.getNetwork());

        repository.persistSelection(7, card.getId());
        // -2 has no PaymentMethod row behind it, yet the selected method for user 8 still comes
        // back with id -2.
        repository.persistSelection(8, -2);
        // m -> true accepts the first value emitted.
        assertEquals(card, next(repository.getSelectedPaymentMethod(7), m -> true));
        assertEquals(-2, (int) next(repository.getSelectedPaymentMethod(8), m -> true).getId());
        assertEquals(-2, next(repository.getSelection(8), s -> s != null).getSelectionId());
        // User 9 has no stored selection, so the selected method is null.
        assertNull(next(repository.getSelectedPaymentMethod(9), m -> true));

        // The items list marks the user's stored choice: Google Pay, non-cash (agent), card, add.
        repository.persistSelection(7, -1);
        // Waits for the first item to report itself selected, since a list emitted before the -1
        // selection lands can still mark the card.
        items = next(repository.getPaymentMethodItems(7), list -> list.get(0).getSelected());
        assertEquals(Arrays.asList(PaymentMethodItem.Type.GOOGLE_PLAY_ITEM, PaymentMethodItem.Type.NONCASH,
                PaymentMethodItem.Type.ITEM, PaymentMethodItem.Type.ADD_ITEM),
                Arrays.asList(items.get(0).getType(), items.get(1).getType(), items.get(2).getType(),
                        items.get(3).getType()));
        // Switching to -1 removes the card's mark, so only one item is selected.
        assertFalse(items.get(2).getSelected());
    }
}
