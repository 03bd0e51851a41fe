/*
 * Observable UI state for the payroll indicator. Each setter stores a text field and fires a
 * data-binding notification by numeric id, and isActive derives from the current IndicatorState
 * and from whether offline display is allowed.
 */
package via.driver.payroll;

import androidx.databinding.BaseObservable;

public class PayrollIndicatorState extends BaseObservable {

    private String title;
    private String amount;
    private String iconUrl;
    /**
     * Starts true; the view model clears it while its auto-close countdown runs and sets it back
     * on a close click.
     */
    private boolean visible = true;
    private String subtitle;
    private String label;
    private String statusText;
    private IndicatorState state = IndicatorState.NOT_INITIALIZE;
    private boolean offlineAllowed;

    /**
     * offlineAllowed is fixed here for the object's lifetime. The constructor fires the same
     * notification id that setState fires second.
     */
    public PayrollIndicatorState(boolean offlineAllowed) {
        this.offlineAllowed = offlineAllowed;
        notifyPropertyChanged(287);
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLabel() {
        return label;
    }

    public String getStatusText() {
        return statusText;
    }

    public IndicatorState getState() {
        return state;
    }

    public boolean isOfflineAllowed() {
        return offlineAllowed;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * NOT_INITIALIZE is never active, and OFFLINE is active only when offlineAllowed is set.
     * ONLINE_OFF_RIDE, ONLINE_IN_RIDE and ERROR are always active, while OFFLINE with
     * offlineAllowed false gives false.
     */
    public boolean isActive() {
        if (state == IndicatorState.NOT_INITIALIZE) {
            return false;
        }
        if (state == IndicatorState.OFFLINE) {
            return offlineAllowed;
        }
        return true;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(38);
    }

    public void setAmount(String amount) {
        this.amount = amount;
        notifyPropertyChanged(39);
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        notifyPropertyChanged(74);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        notifyPropertyChanged(197);
    }

    public void setSubtitle(String subTitle) {
        this.subtitle = subTitle;
        notifyPropertyChanged(198);
    }

    public void setLabel(String text) {
        this.label = text;
        notifyPropertyChanged(239);
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
        notifyPropertyChanged(240);
    }

    /**
     * Fires two ids, the second shared with the constructor, so bindings on either are refreshed
     * whenever the state changes.
     */
    public void setState(IndicatorState state) {
        this.state = state;
        notifyPropertyChanged(254);
        notifyPropertyChanged(287);
    }

    public enum IndicatorState {
        NOT_INITIALIZE, OFFLINE, ONLINE_OFF_RIDE, ONLINE_IN_RIDE, ERROR
    }

}
