/*
 * Base type for rows in the login selection list. It exposes the id used for diffing, the text
 * shown and announced, and a mutable selection flag.
 */
package via.driver.v2.launch;

import kotlin.jvm.internal.DefaultConstructorMarker;

import via.driver.model.BaseModel;

public abstract class SelectionUiData extends BaseModel {
    public final String getTextToDisplay() {
        return this.textToDisplay;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final String getId() {
        return this.id;
    }

    private final String id;
    private final String textToDisplay;
    private boolean isSelected;

    /**
     * The name argument is accepted but not stored. Only the id, the display text and the
     * selection flag are kept.
     */
    private SelectionUiData(String name, String id, boolean isSelected, String textToDisplay) {
        this.id = id;
        this.isSelected = isSelected;
        this.textToDisplay = textToDisplay;
    }

    /**
     * The only constructor subclasses can reach; it forwards to the private one.
     */
    public /* synthetic */ SelectionUiData(String name, String id, boolean isSelected, String textToDisplay, DefaultConstructorMarker defaultConstructorMarker){
        this(name, id, isSelected, textToDisplay);
    }
}
