/*
 * Pairs a list of map markers with the change action to apply to them; both references are stored
 * as given and only read back.
 */
package via.driver.i.change;

import com.pelvevan.mapprovider.data.MapMarker;

import java.util.List;

public class ArrowChange {

    private ChangeAction action;
    private List<MapMarker> arrows;

    public ArrowChange(List<MapMarker> arrows, ChangeAction action) {
        this.arrows = arrows;
        this.action = action;
    }

    public ChangeAction getAction() {
        return action;
    }

    public List<MapMarker> getArrows() {
        return arrows;
    }
}
