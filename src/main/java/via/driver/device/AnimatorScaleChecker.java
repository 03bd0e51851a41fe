package via.driver.device;

import android.content.Context;
import android.provider.Settings;
import timber.log.Timber;

/**
 * Checks whether animator scale is on.
 */
public class AnimatorScaleChecker {

    /**
     * A scale of 0 means animations are off. Any positive scale, and a missing setting, count as
     * on.
     */
    public static Boolean isAnimatorDurationOn(final Context context) {
        float currentAnimatorScale = Settings.Global.getFloat(context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, -999);
        //Should always find animation scale config, but if didn't (that would be weird), animations are enabled
        if (currentAnimatorScale == -999) {
            currentAnimatorScale = 1;
            Timber.e("isDeviceAnimatorDurationOn didn't found animation scale, turning on animations");
        }

        return currentAnimatorScale > 0;
    }
}
