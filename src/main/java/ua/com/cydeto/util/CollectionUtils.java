package ua.com.cydeto.util;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Small static helpers for lists and the id sets kept in SharedPreferences.
 */
public final class CollectionUtils {

    /**
     * Gives 0 for the item being looked for.
     */
    public interface CompareFunction<T> {
        int compare(T item);
    }

    private CollectionUtils() {
    }

    /**
     * Returns the first item for which the function gives 0, or null when there is none or the
     * list itself is null.
     */
    public static <T> T findByCompare(List<T> list, CompareFunction<T> compareFunction) {
        if (list == null) return null;
        for (T item : list) {
            if (compareFunction.compare(item) == 0) {
                return item;
            }
        }
        return null;
    }

    public static Set<Integer> numericStringSetToIntSet(Set<String> strings) {
        Set<Integer> result = new HashSet<>();
        for (String s : strings) {
            result.add(Integer.parseInt(s));
        }
        return result;
    }

    public static Set<String> intSetToStringSet(Set<Integer> ints) {
        Set<String> result = new HashSet<>();
        for (Integer i : ints) {
            result.add(String.valueOf(i));
        }
        return result;
    }
}
