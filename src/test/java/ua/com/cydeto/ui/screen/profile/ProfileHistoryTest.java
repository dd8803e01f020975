/*
 * Robolectric UI tests of the profile history screen, run against TestHost's stub server. The
 * first test seeds two paid washes through the API and opens the history from the profile's
 * section list. It then narrows the list by typing date ranges into the Material range picker and
 * switches to the bonus segment. The second test reaches the same screen from the bonus row of the
 * personal data screen.
 */
package ua.com.cydeto.ui.screen.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.FormBody;
import ua.com.cydeto.R;
import ua.com.cydeto.TestHost;
import ua.com.cydeto.ui.UserActivity;

/** The history of washes and bonus, filtered by a date range. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileHistoryTest {

    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    /** A wash paid as the payment screen pays it: wash/init, then wash/complete. */
    private static void wash(String token, int boxId, int bonus, int card) throws IOException {
        // wash/init answers with JSON whose shop_order_number ties the payment together, so
        // wash/complete can only run after init has returned it.
        String order = JsonParser.parseString(TestHost.post(token, "wash/init", new FormBody.Builder()
                .add("box_id", "" + boxId).add("bonus", "" + bonus).add("card", "" + card).add("non_cash", "0").build()))
                .getAsJsonObject().get("shop_order_number").getAsString();
        TestHost.post(token, "wash/complete", new FormBody.Builder().add("shop_order_number", order).build());
    }

    @Test
    public void historyListsWashesInRangeAndSwitchesToBonus() throws Exception {
        String token = TestHost.signIn().getToken();
        // The first wash is paid fully by card (60); the second spends 20 bonus and 40 by card,
        // and that is the row checked after the range change.
        wash(token, 101, 0, 60);
        wash(token, 401, 20, 40);
        // Row 3 of the profile sections opens the history, as the next line asserts.
        UserActivity activity = ProfilePersonalTest.openSection(token, 3);
        assertTrue(TestHost.current(activity) instanceof HistoryFragment);
        RecyclerView list = activity.findViewById(R.id.recyclerHistory);
        // Both washes show before any filtering, with the washes segment selected by default.
        TestHost.waitUntil(() -> list.getChildCount() == 2);
        assertTrue(activity.findViewById(R.id.segmentWashes).isSelected());

        // A range of past days holds none of them; a range ending today (the picker gives its
        // midnight) holds both.
        pickRange(activity, "1/1/20", "1/31/20");
        // Neither wash falls in January 2020, so the list empties and the empty message shows.
        TestHost.waitUntil(() -> activity.findViewById(R.id.textEmpty).getVisibility() == View.VISIBLE);
        // The label shows the picked range as dd.MM.yyyy, not in the typed M/d/yy form.
        assertEquals("01.01.2020 – 31.01.2020", text(activity, R.id.textDateRange));
        // Today is typed in the picker's M/d/yy text form and in UTC, the zone MaterialDatePicker
        // keeps its dates in, so the end day is the picker's today.
        SimpleDateFormat format = new SimpleDateFormat("M/d/yy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        pickRange(activity, "1/1/20", format.format(new Date()));
        TestHost.waitUntil(() -> list.getChildCount() == 2);
        assertTrue(TestHost.texts(list).contains("Lviv, Horodotska St, 120\n– 40\nBonus spent\n– 20"));

        activity.findViewById(R.id.segmentBonus).performClick();
        // Bonus gains only: the 20 spent shows with its wash.
        TestHost.waitUntil(() -> TestHost.texts(list).endsWith("Registration bonus\n+ 50\n"));
        // Only the registration gain is left; spending shows with the wash, not as a bonus row.
        assertEquals(1, list.getChildCount());
        assertTrue(activity.findViewById(R.id.segmentBonus).isSelected());
        // The balance of 30 is the registration 50 less the 20 spent by the second wash.
        assertEquals("30", text(activity, R.id.textBonus));
    }

    @Test
    public void bonusOfPersonalDataOpensHistoryOnBonus() throws Exception {
        // Row 0 of the profile sections is the personal data screen.
        UserActivity activity = ProfilePersonalTest.openSection(0);
        activity.findViewById(R.id.itemBonus).performClick();
        TestHost.waitUntil(() -> TestHost.current(activity) instanceof HistoryFragment);
        RecyclerView list = activity.findViewById(R.id.recyclerHistory);
        TestHost.waitUntil(() -> TestHost.texts(list).endsWith("Registration bonus\n+ 50\n"));
        // Opened this way, the history starts on the bonus segment instead of the washes default.
        assertTrue(activity.findViewById(R.id.segmentBonus).isSelected());
    }

    private static String text(UserActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the range picker, types the range in its text mode and saves it. */
    private static void pickRange(UserActivity activity, String from, String to) {
        // The picker shows as a dialog fragment in the current screen's own fragment manager, so
        // it is looked up there.
        activity.findViewById(R.id.textDateRange).performClick();
        TestHost.settle(300);
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) TestHost.current(activity).getParentFragmentManager()
                .getFragments().stream().filter(f -> f instanceof MaterialDatePicker).findFirst().get();
        View view = picker.requireDialog().getWindow().getDecorView();
        // The header toggle swaps the calendar for two text fields; the settle after it lets that
        // swap finish before the fields are looked up.
        view.findViewById(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick();
        TestHost.settle(300);
        ((TextInputLayout) view.findViewById(com.google.android.material.R.id.mtrl_picker_text_input_range_start))
                .getEditText().setText(from);
        ((TextInputLayout) view.findViewById(com.google.android.material.R.id.mtrl_picker_text_input_range_end))
                .getEditText().setText(to);
        // Confirm saves the range and closes the dialog; the last settle lets the screen reload
        // its list.
        view.findViewById(com.google.android.material.R.id.confirm_button).performClick();
        TestHost.settle(300);
    }
}
