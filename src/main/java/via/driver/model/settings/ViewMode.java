/*
 * A 2D/3D map view setting keyed by its string form, which is also its Gson name. The string
 * lookup never returns null, and each constant maps to its own label resource.
 */
package via.driver.model.settings;

import com.google.gson.annotations.SerializedName;

import via.viavan.driver.R;

public enum ViewMode {
    @SerializedName("3D")
    MODE_3D("3D"),
    @SerializedName("2D")
    MODE_2D("2D");

    private String mode;

    ViewMode(String mode) {
        this.mode = mode;
    }

    /**
     * Compares each stored string with the argument, so null or an unknown value such as "4D"
     * matches nothing and yields MODE_3D.
     */
    public static ViewMode getViewModeByStringMode(String viewModeString) {
        for (ViewMode mode : values()) {
            if (mode.mode.equals(viewModeString)) {
                return mode;
            }
        }
        return ViewMode.MODE_3D;
    }

    public String getMode() {
        return mode;
    }

    public Integer viewModeStateToResId() {
        switch (this) {
            case MODE_3D:
                return R.string.a_val_settings_view_mode_3d;
            case MODE_2D:
                return R.string.a_val_settings_view_mode_2d;
            default:
                return R.string.a_val_settings_auto;
        }
    }
}
