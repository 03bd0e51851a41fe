/*
 * Observable view state for a turn instruction row: a title, a subtitle and an icon resource, with
 * setters that notify bound views.
 */
package via.driver.navigation.instruction;

import androidx.databinding.BaseObservable;

import via.driver.general.ViaDriverApp;
import via.driver.model.route.TurnInstruction;
import via.viavan.driver.R;

public class TurnInstructionViewModel extends BaseObservable {

    private String subtitle;
    private String title;
    private int iconRes;

    public int getIconRes() {
        return iconRes;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        notifyPropertyChanged(267);
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(280);
    }

    public void setInstruction(TurnInstruction turnInstruction) {
        // While the route manager reports a break, the coffee icon replaces the instruction's
        // icon. Otherwise the icon comes from the instruction type, called with the flags true and
        // false.
        iconRes = ViaDriverApp.getRouteManager().isOnBreak() ?
                R.drawable.nav_coffee_icon :
                turnInstruction.getTurnInstructionType().getIcon(true, false);
        notifyPropertyChanged(267);
    }
}
