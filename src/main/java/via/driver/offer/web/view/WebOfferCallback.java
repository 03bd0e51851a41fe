/*
 * Page events the JavaScript bridge forwards: page loaded, a close request and a beep.
 */
package via.driver.offer.web.view;

public interface WebOfferCallback {

    void onPageLoaded();
    void onClose();
    void onPlayBeep();
}
