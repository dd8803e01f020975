package ua.com.cydeto.util;

import androidx.core.util.Pair;

import com.squareup.phrase.Phrase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Display texts for ratings, distances, dates and amounts, in the device locale.
 */
public final class Formatter {

    private static final String DATE_PATTERN = "dd.MM.yyyy";

    private Formatter() {
    }

    /**
     * One decimal: 4.25 gives "4.3" ("4,3" where the locale uses a comma).
     */
    public static CharSequence formatCarWashRating(double rating) {
        return String.format(Locale.getDefault(), "%.1f", rating);
    }

    /**
     * Kilometres with one decimal and the unit after a space: 2500 m and "km" give "2.5 km".
     */
    public static CharSequence formatMetersToKmWithUnit(double meters, String unit) {
        return formatMetersToKmNoUnit((float) meters) + " " + unit;
    }

    public static CharSequence formatMetersToKmNoUnit(float meters) {
        return String.format(Locale.getDefault(), "%.1f", meters / 1000f);
    }

    public static CharSequence formatDateEpochSeconds(long epochSeconds) {
        return formatDate(TimeUnit.SECONDS.toMillis(epochSeconds));
    }

    /**
     * "first – second", both as dates.
     */
    public static CharSequence formatDateRangeMilliseconds(Pair<Long, Long> range) {
        return formatDate(range.first) + " – " + formatDate(range.second);
    }

    /**
     * Puts the amount into the format's {bonus_amount} placeholder, keeping the format's styling.
     */
    public static CharSequence formatBonusAmount(int amount, CharSequence format) {
        return Phrase.from(format).put("bonus_amount", amount).format();
    }

    private static String formatDate(long millis) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date(millis));
    }
}
