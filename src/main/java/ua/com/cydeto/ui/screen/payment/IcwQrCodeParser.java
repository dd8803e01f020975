/*
 * Contract for one QR format: canParse checks the shape of the content, and parseBoxId extracts
 * the box id, with -1 meaning none was found.
 */
package ua.com.cydeto.ui.screen.payment;

public interface IcwQrCodeParser {
    boolean canParse(String inputQrCodeContent);

    int parseBoxId(String inputQrCodeContent);
}
