/*
 * Hands a text field's trimmed text to a consumer on every change; only afterTextChanged does any
 * work.
 */
package ua.com.cydeto.util;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.util.Consumer;

/**
 * Hands the trimmed text to the consumer after every change.
 */
public class TrimTextWatcher implements TextWatcher {

    private final Consumer<String> consumer;

    public TrimTextWatcher(Consumer<String> consumer) {
        this.consumer = consumer;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Leading and trailing whitespace is dropped, so "  abc " gives "abc" and a field of
        // spaces gives "".
        consumer.accept(s.toString().trim());
    }
}
