package ua.com.cydeto.ui.screen.payment;

public interface IcwQrCodeParserRegistry {
    /**
     * Parsers are tried in registration order: icw, http, then uri.
     */
    static IcwQrCodeParserRegistry create() {
        IcwQrCodeParserRegistryImpl icwQrCodeParserFactory = new IcwQrCodeParserRegistryImpl();
        icwQrCodeParserFactory.register("icw", new BoxDescriptorQrCodeParser());
        icwQrCodeParserFactory.register("http", new HttpQrCodeParser());
        icwQrCodeParserFactory.register("uri", new UriQrCodeParser());
        return icwQrCodeParserFactory;
    }

    /**
     * Registering an existing type replaces its parser but keeps its original position in the
     * order.
     */
    void register(final String type, IcwQrCodeParser parser);

    /**
     * Returns null for a type that was never registered.
     */
    IcwQrCodeParser get(final String type);


    int tryParseBoxId(String inputQrCodeContent);
}
