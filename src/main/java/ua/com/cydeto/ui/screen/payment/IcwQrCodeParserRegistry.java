/*
 * Holds QR parsers under type keys and tries them in turn to turn scanned content into a box id.
 * create builds the default registry, and tryParseBoxId returns the first id any parser finds.
 */
package ua.com.cydeto.ui.screen.payment;

public interface IcwQrCodeParserRegistry {
    /**
     * Registration order is the order tryParseBoxId tries the parsers, because the implementation
     * keeps them in a LinkedHashMap.
     */
    static IcwQrCodeParserRegistry create() {
        IcwQrCodeParserRegistryImpl registry = new IcwQrCodeParserRegistryImpl();
        registry.register("icw", new BoxDescriptorQrCodeParser());
        registry.register("http", new HttpQrCodeParser());
        registry.register("uri", new UriQrCodeParser());
        return registry;
    }

    void register(final String type, IcwQrCodeParser parser);

    IcwQrCodeParser get(final String type);


    int tryParseBoxId(String inputQrCodeContent);
}
