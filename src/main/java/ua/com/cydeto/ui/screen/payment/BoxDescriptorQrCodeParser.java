/*
 * Recognises QR contents that start with "icw:" and have at least one character after it, then
 * reads the box id as the integer after the last colon, or -1 when that text is not a number.
 */
package ua.com.cydeto.ui.screen.payment;

public class BoxDescriptorQrCodeParser implements IcwQrCodeParser {
    @Override
    public boolean canParse(String inputQrCodeContent) {
        return inputQrCodeContent.startsWith("icw:") && inputQrCodeContent.length() > 4;
    }

    @Override
    public int parseBoxId(String inputQrCodeContent) {
        // The +1 starts the id just past the colon, so "icw:42" parses from index 4 to give 42,
        // and "icw:a:7" gives 7.
        int colonIndex = inputQrCodeContent.lastIndexOf(":") + 1;
        int boxId = -1;

        try {
            boxId = Integer.parseInt(inputQrCodeContent.substring(colonIndex));
        } catch (NumberFormatException ignored) {
            // no-op
        }

        return boxId;
    }
}
