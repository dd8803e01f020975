/*
 * Checks that the parser registry returns the box id for each accepted QR text form and -1 for any
 * text it does not accept.
 */
package ua.com.cydeto.ui.screen.payment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The box id lookup of a scanned QR code, through the registry PaymentViewModel creates.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeParserTest {

    /**
     * Built by the same factory PaymentViewModel uses, so these cases cover the forms the app
     * accepts.
     */
    private final IcwQrCodeParserRegistry registry = IcwQrCodeParserRegistry.create();

    @Test
    public void eachKnownFormGivesItsBoxId() {
        assertEquals(42, registry.tryParseBoxId("icw:42"));
        assertEquals(7, registry.tryParseBoxId("https://boxpay.example/pay?id=7"));
        assertEquals(42, registry.tryParseBoxId("qrpay.example/pay?id=42"));
    }

    @Test
    public void otherCodesGiveNoBox() {
        // An unknown host, a non-numeric id and free text all give -1 rather than an exception.
        assertEquals(-1, registry.tryParseBoxId("https://elsewhere.example/pay?id=7"));
        assertEquals(-1, registry.tryParseBoxId("icw:abc"));
        assertEquals(-1, registry.tryParseBoxId("hello"));
    }
}
