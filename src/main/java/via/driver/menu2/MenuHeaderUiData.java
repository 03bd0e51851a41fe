/*
 * Holds everything the menu header shows: online state, title, a status text resource with its
 * accessibility text, and the optional line name, plate and van id, each with its own visibility
 * flag, plus whether the plate can be changed. All fields are set once in the constructor and only
 * read afterwards; getStatusIcon derives a drawable from isOnline rather than storing one. To
 * change a value you build a new instance with copy or copy$default. equals, hashCode and toString
 * all cover the same thirteen fields, so two headers are equal only when every field matches.
 */
package via.driver.menu2;

import kotlin.jvm.internal.Intrinsics;
import via.viavan.driver.R;

public final class MenuHeaderUiData {
    private final boolean changePlateAvailable;
    private final boolean isOnline;
    private final boolean showLineName;
    private final boolean showPlateNumber;
    private final boolean showVanId;
    /**
     * An Android string resource id, kept separate from statusAccessibilityText, which is already
     * a plain string.
     */
    private final int statusTextRes;
    private final String lineName;
    private final String lineNameAccessibilityText;
    private final String plate;
    private final String plateAccessibilityText;
    private final String statusAccessibilityText;
    private final String title;
    private final String vanId;

    public MenuHeaderUiData(boolean isOnline, String title, int statusTextRes, String statusAccessibilityText, boolean showLineName, String lineName, String lineNameAccessibilityText, String plate, String plateAccessibilityText, boolean changePlateAvailable, boolean showPlateNumber, String vanId, boolean showVanId) {
        // statusAccessibilityText is the only argument checked here, and a null value throws at
        // once. The other strings, such as title, lineName, plate and vanId, may be null.
        Intrinsics.checkNotNullParameter(statusAccessibilityText, "statusAccessibilityText");
        this.isOnline = isOnline;
        this.title = title;
        this.statusTextRes = statusTextRes;
        this.statusAccessibilityText = statusAccessibilityText;
        this.showLineName = showLineName;
        this.lineName = lineName;
        this.lineNameAccessibilityText = lineNameAccessibilityText;
        this.plate = plate;
        this.plateAccessibilityText = plateAccessibilityText;
        this.changePlateAvailable = changePlateAvailable;
        this.showPlateNumber = showPlateNumber;
        this.vanId = vanId;
        this.showVanId = showVanId;
    }

    public final boolean isChangePlateAvailable() {
        return this.changePlateAvailable;
    }

    public final String getLineName() {
        return this.lineName;
    }

    public final String getLineNameAccessibilityText() {
        return this.lineNameAccessibilityText;
    }

    public final String getPlate() {
        return this.plate;
    }

    public final String getPlateAccessibilityText() {
        return this.plateAccessibilityText;
    }

    public final boolean getShowLineName() {
        return this.showLineName;
    }

    public final boolean getShowPlateNumber() {
        return this.showPlateNumber;
    }

    public final boolean getShowVanId() {
        return this.showVanId;
    }

    public final String getStatusAccessibilityText() {
        return this.statusAccessibilityText;
    }

    /**
     * No icon is stored, so the icon always follows isOnline: true gives the online drawable and
     * false gives the offline one.
     */
    public final int getStatusIcon() {
        if (this.isOnline) {
            return R.drawable.menu_header_status_online;
        }
        return R.drawable.menu_header_status_offline;
    }

    public final int getStatusTextRes() {
        return this.statusTextRes;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getVanId() {
        return this.vanId;
    }

    /**
     * Each bit of mask, in parameter order, swaps the passed argument for the source instance's
     * value: 1 is isOnline, 2 is title, 4 is statusTextRes, and so on up to 4096 for showVanId.
     * For example, mask 3 keeps isOnline and title from menuHeaderUiData and takes the other
     * eleven values as passed.
     */
    public static MenuHeaderUiData copy$default(MenuHeaderUiData menuHeaderUiData, boolean isOnline, String title, int statusTextRes, String statusAccessibilityText, boolean showLineName, String lineName, String lineNameAccessibilityText, String plate, String plateAccessibilityText, boolean changePlateAvailable, boolean showPlateNumber, String vanId, boolean showVanId, int mask, Object marker) {
        if ((mask & 1) != 0) {
            isOnline = menuHeaderUiData.isOnline;
        }
        if ((mask & 2) != 0) {
            title = menuHeaderUiData.title;
        }
        if ((mask & 4) != 0) {
            statusTextRes = menuHeaderUiData.statusTextRes;
        }
        if ((mask & 8) != 0) {
            statusAccessibilityText = menuHeaderUiData.statusAccessibilityText;
        }
        if ((mask & 16) != 0) {
            showLineName = menuHeaderUiData.showLineName;
        }
        if ((mask & 32) != 0) {
            lineName = menuHeaderUiData.lineName;
        }
        if ((mask & 64) != 0) {
            lineNameAccessibilityText = menuHeaderUiData.lineNameAccessibilityText;
        }
        if ((mask & 128) != 0) {
            plate = menuHeaderUiData.plate;
        }
        if ((mask & 256) != 0) {
            plateAccessibilityText = menuHeaderUiData.plateAccessibilityText;
        }
        if ((mask & 512) != 0) {
            changePlateAvailable = menuHeaderUiData.changePlateAvailable;
        }
        if ((mask & 1024) != 0) {
            showPlateNumber = menuHeaderUiData.showPlateNumber;
        }
        if ((mask & 2048) != 0) {
            vanId = menuHeaderUiData.vanId;
        }
        if ((mask & 4096) != 0) {
            showVanId = menuHeaderUiData.showVanId;
        }
        // Routing through copy means the non-null check on statusAccessibilityText still applies
        // to the merged values.
        return menuHeaderUiData.copy(isOnline, title, statusTextRes, statusAccessibilityText, showLineName, lineName, lineNameAccessibilityText, plate, plateAccessibilityText, changePlateAvailable, showPlateNumber, vanId, showVanId);
    }

    /**
     * The null check runs here and again in the constructor, so a null statusAccessibilityText
     * fails before any instance is built.
     */
    public final MenuHeaderUiData copy(boolean isOnline, String title, int statusTextRes, String statusAccessibilityText, boolean showLineName, String lineName, String lineNameAccessibilityText, String plate, String plateAccessibilityText, boolean changePlateAvailable, boolean showPlateNumber, String vanId, boolean showVanId) {
        Intrinsics.checkNotNullParameter(statusAccessibilityText, "statusAccessibilityText");
        return new MenuHeaderUiData(isOnline, title, statusTextRes, statusAccessibilityText, showLineName, lineName, lineNameAccessibilityText, plate, plateAccessibilityText, changePlateAvailable, showPlateNumber, vanId, showVanId);
    }

    /**
     * Same-reference objects return true at once. String fields are compared with the null-safe
     * areEqual, so two headers whose title is null both times count as equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MenuHeaderUiData) {
                MenuHeaderUiData menuHeaderUiData = (MenuHeaderUiData) obj;
                if ((this.isOnline == menuHeaderUiData.isOnline) && Intrinsics.areEqual(this.title, menuHeaderUiData.title) && this.statusTextRes == menuHeaderUiData.statusTextRes && Intrinsics.areEqual(this.statusAccessibilityText, menuHeaderUiData.statusAccessibilityText) && this.showLineName == menuHeaderUiData.showLineName && Intrinsics.areEqual(this.lineName, menuHeaderUiData.lineName) && Intrinsics.areEqual(this.lineNameAccessibilityText, menuHeaderUiData.lineNameAccessibilityText) && Intrinsics.areEqual(this.plate, menuHeaderUiData.plate) && Intrinsics.areEqual(this.plateAccessibilityText, menuHeaderUiData.plateAccessibilityText) && this.changePlateAvailable == menuHeaderUiData.changePlateAvailable && this.showPlateNumber == menuHeaderUiData.showPlateNumber && Intrinsics.areEqual(this.vanId, menuHeaderUiData.vanId) && this.showVanId == menuHeaderUiData.showVanId) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Hashes are built in the same field order that equals uses, and each step multiplies by
        // 31. Booleans add 1 or 0, and null strings add 0. For example, isOnline true gives 31
        // before title's hash is added. Int overflow wraps silently, which is acceptable for a
        // hash.
        int result = (this.isOnline ? 1 : 0) * 31;
        // Two fields are folded in here. The title hash is added, the sum is multiplied by 31,
        // statusTextRes is added, and then the total is multiplied by 31 again before the next
        // field.
        result = ((result + (this.title != null ? this.title.hashCode() : 0)) * 31 + this.statusTextRes) * 31;
        result = (result + (this.statusAccessibilityText != null ? this.statusAccessibilityText.hashCode() : 0)) * 31;
        result = (result + (this.showLineName ? 1 : 0)) * 31;
        result = (result + (this.lineName != null ? this.lineName.hashCode() : 0)) * 31;
        result = (result + (this.lineNameAccessibilityText != null ? this.lineNameAccessibilityText.hashCode() : 0)) * 31;
        result = (result + (this.plate != null ? this.plate.hashCode() : 0)) * 31;
        result = (result + (this.plateAccessibilityText != null ? this.plateAccessibilityText.hashCode() : 0)) * 31;
        result = (result + (this.changePlateAvailable ? 1 : 0)) * 31;
        result = (result + (this.showPlateNumber ? 1 : 0)) * 31;
        result = (result + (this.vanId != null ? this.vanId.hashCode() : 0)) * 31;
        // The last field is added without a trailing multiplication, so showVanId true raises the
        // hash by exactly 1.
        return result + (this.showVanId ? 1 : 0);
    }

    /**
     * Lists every field, including the accessibility texts. Null strings print as "null", which is
     * handy for logging but also exposes the header contents.
     */
    public String toString() {
        boolean isOnline = this.isOnline;
        String title = this.title;
        int statusTextRes = this.statusTextRes;
        String statusAccessibilityText = this.statusAccessibilityText;
        boolean showLineName = this.showLineName;
        String lineName = this.lineName;
        String lineNameAccessibilityText = this.lineNameAccessibilityText;
        String plate = this.plate;
        String plateAccessibilityText = this.plateAccessibilityText;
        boolean changePlateAvailable = this.changePlateAvailable;
        boolean showPlateNumber = this.showPlateNumber;
        String vanId = this.vanId;
        boolean showVanId = this.showVanId;
        return "MenuHeaderUiData(isOnline=" + isOnline + ", title=" + title + ", statusTextRes=" + statusTextRes + ", statusAccessibilityText=" + statusAccessibilityText + ", showLineName=" + showLineName + ", lineName=" + lineName + ", lineNameAccessibilityText=" + lineNameAccessibilityText + ", plate=" + plate + ", plateAccessibilityText=" + plateAccessibilityText + ", changePlateAvailable=" + changePlateAvailable + ", showPlateNumber=" + showPlateNumber + ", vanId=" + vanId + ", showVanId=" + showVanId + ")";
    }
}
