/*
 * Callback contract for asking the host screen to start card tokenization.
 */
package ua.com.cydeto.ui;

public interface CardTokenizationHandler {

    void requestTokenizeCard();

}
