/*
 * Stores parsers by type key and resolves scanned content by asking each registered parser in
 * insertion order. The first parser that accepts the content and returns an id other than -1 wins.
 */
package ua.com.cydeto.ui.screen.payment;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class IcwQrCodeParserRegistryImpl implements IcwQrCodeParserRegistry {
    /**
     * A LinkedHashMap keeps insertion order; registering an existing type again replaces its
     * parser but keeps its original place in that order.
     */
    private final Map<String, IcwQrCodeParser> parsers = new LinkedHashMap<>();

    @Override
    public void register(final String type, IcwQrCodeParser parser) {
        parsers.put(type, parser);
    }

    @Override
    public IcwQrCodeParser get(final String type) {
        return parsers.get(type);
    }


    @Override
    public int tryParseBoxId(String inputQrCodeContent) {
        // Null or empty content returns -1 without calling any parser, because TextUtils.isEmpty
        // treats both as empty.
        if (!TextUtils.isEmpty(inputQrCodeContent)) {
            for (IcwQrCodeParser parser : parsers.values()) {
                if (!parser.canParse(inputQrCodeContent))
                    continue;

                int boxId = parser.parseBoxId(inputQrCodeContent);
                // A parser that accepts the content but returns -1 does not end the search, so the
                // next matching parser still gets a try.
                if (boxId != -1) return boxId;

            }
        }

        return -1;
    }
}
