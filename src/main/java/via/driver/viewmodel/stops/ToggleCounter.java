/*
 * Holds an enabled flag that callers may change and a count fixed at construction, since only the
 * flag has a setter.
 */
package via.driver.viewmodel.stops;

public final class ToggleCounter {
    private boolean enabled;
    private int count;

    public final int getCount() {
        return this.count;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ToggleCounter(boolean enabled, int count) {
        this.enabled = enabled;
        this.count = count;
    }
}
