/*
 * Checks, under Robolectric, the formatters' strings and span, that a SingleLiveEvent hands each
 * value to one observer only once, and the match, miss and null-list cases of
 * CollectionUtils.findByCompare.
 */
package ua.com.cydeto.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ua.com.cydeto.R;
import ua.com.cydeto.TestHost;

/**
 * The util rules the screens rest on: display texts, one-off events and list lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /** 2024-07-01 12:00 UTC: the same calendar day in every time zone from -11 to +11. */
    private static final long JULY_1_NOON = 1719835200L;

    /**
     * A lifecycle owner that is RESUMED from the start, so LiveData treats its observers as active
     * and delivers to them at once.
     */
    private static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        Owner() {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void formatterTexts() {
        assertEquals("01.07.2024", Formatter.formatDateEpochSeconds(JULY_1_NOON).toString());
        // The end adds 30 days (30 × 86400 s) to 1 July noon, giving 31 July; the sum is long
        // before the ×1000, so it does not overflow.
        assertEquals("01.07.2024 – 31.07.2024", Formatter.formatDateRangeMilliseconds(
                Pair.create(JULY_1_NOON * 1000, (JULY_1_NOON + 30 * 86400) * 1000)).toString());
        assertEquals("2.5 km", Formatter.formatMetersToKmWithUnit(2500, "km").toString());
        // 949 m is 0.949 km, shown with one decimal as 0.9, not 1.0.
        assertEquals("0.9", Formatter.formatMetersToKmNoUnit(949f).toString());
        // 4.25 is exact in double, so expecting 4.3 means the rating rounds halves up.
        assertEquals("4.3", Formatter.formatCarWashRating(4.25).toString());
        // Zero still keeps its one decimal.
        assertEquals("0.0", Formatter.formatCarWashRating(0).toString());

        // The expected text depends on the app's uah_format string resource.
        CharSequence amount = Formatter.formatBonusAmount(120,
                RuntimeEnvironment.getApplication().getText(R.string.uah_format));
        assertEquals("120 UAH", amount.toString());
        // The currency keeps the format's <small> styling.
        RelativeSizeSpan[] spans = ((Spanned) amount).getSpans(0, amount.length(), RelativeSizeSpan.class);
        // Exactly one RelativeSizeSpan, and it covers only the currency, not the number.
        assertEquals(1, spans.length);
        assertEquals("UAH", amount.subSequence(((Spanned) amount).getSpanStart(spans[0]),
                ((Spanned) amount).getSpanEnd(spans[0])).toString());
    }

    @Test
    public void singleLiveEventDeliversEachValueOnce() {
        SingleLiveEvent<Integer> event = new SingleLiveEvent<>();
        List<Integer> first = new ArrayList<>();
        List<Integer> later = new ArrayList<>();
        event.observe(new Owner(), first::add);
        event.setValue(1);
        // A later observer (e.g. after rotation) does not get the event again.
        event.observe(new Owner(), later::add);
        assertEquals(Arrays.asList(1), first);
        // Observing after setValue must not replay 1 to the new observer.
        assertTrue(later.isEmpty());

        // Posted from a background thread, the next value reaches one observer once.
        new Thread(() -> event.postValue(2)).start();
        // The posted value reaches the main thread later, so the test waits until either list has
        // it.
        TestHost.waitUntil(() -> first.size() + later.size() == 2);
        TestHost.settle(50);
        // Checking after settle means a second delivery of 2 would show as a total of 3.
        assertEquals(2, first.size() + later.size());
    }

    @Test
    public void findByCompare() {
        List<String> list = Arrays.asList("a", "bb", "cc");
        // Lengths 1, 2, 2 compared with 2 give -1, 0, 0, and the expected match is "bb".
        assertEquals("bb", CollectionUtils.findByCompare(list, s -> Integer.compare(s.length(), 2)));
        // Every element compares as -1, so no match gives null.
        assertNull(CollectionUtils.findByCompare(list, s -> Integer.compare(s.length(), 5)));
        // A null list gives null rather than throwing.
        assertNull(CollectionUtils.findByCompare(null, s -> 0));
    }
}
