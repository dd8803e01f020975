package ua.com.cydeto.util;

/**
 * A value that may be absent, for the Google Pay request builders.
 */
public final class Optional<T> {

    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    /** The value must not be null. */
    public static <T> Optional<T> of(T value) {
        if (value == null) throw new NullPointerException();
        return new Optional<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    public boolean isPresent() {
        return value != null;
    }

    /** Throws NoSuchElementException when empty. */
    public T get() {
        if (value == null) throw new java.util.NoSuchElementException("No value present");
        return value;
    }
}
