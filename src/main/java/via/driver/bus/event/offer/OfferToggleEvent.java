/*
 * Carries whether offers are toggled on or off, read through getEnabled.
 */
package via.driver.bus.event.offer;

public class OfferToggleEvent {
    private boolean enabled;

    public OfferToggleEvent(boolean toggle) {
        this.enabled = toggle;
    }

    public boolean getEnabled() {
        return this.enabled;
    }
}
