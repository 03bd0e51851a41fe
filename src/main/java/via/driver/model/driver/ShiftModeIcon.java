/*
 * Maps icon names from JSON, through Gson's serialized names, to an animated raw resource and a
 * static drawable. NONE carries zero for both and is the only value for which hasIcon is false,
 * and TIMED_BLUE reuses BLUE's animation with a different static drawable.
 */
package via.driver.model.driver;

import com.google.gson.annotations.SerializedName;

import via.viavan.driver.R;

public enum ShiftModeIcon {
    @SerializedName("blue")
    BLUE(R.raw.earn_by_the_hour, R.drawable.by_the_hour_icon),
    @SerializedName("flex")
    FLEX(R.raw.earn_by_the_ride, R.drawable.by_the_ride_icon),
    @SerializedName("no_icon")
    NONE(0, 0),
    @SerializedName("timed_blue")
    TIMED_BLUE(R.raw.earn_by_the_hour, R.drawable.by_the_hour_flash_icon);

    private int mIcon;
    private int mStaticIcon;
    private ShiftModeIcon(int animatedRes, int staticRes) {
        this.mIcon = animatedRes;
        this.mStaticIcon = staticRes;
    }

    public int getIcon() {
        return this.mIcon;
    }

    public int getStaticIcon() {
        return this.mStaticIcon;
    }

    public boolean hasIcon() {
        return this != NONE;
    }
}
