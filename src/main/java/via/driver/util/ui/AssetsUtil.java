package via.driver.util.ui;

import android.content.Context;

import java.io.IOException;

import timber.log.Timber;

/**
 * Finds bundled images in the app's assets by name.
 */
public final class AssetsUtil {
    private static final String ASSET_URL_PREFIX = "file:///android_asset/";

    private AssetsUtil() {
    }

    /**
     * Returns the loadable url of the asset named "prefix_key" with any extension, or an empty
     * string when the assets hold no such image.
     */
    public static String resolveImageName(Context context, String prefix, String key) {
        String baseName = prefix + "_" + key;
        try {
            String[] names = context.getAssets().list("");
            if (names != null) {
                for (String name : names) {
                    int dot = name.lastIndexOf('.');
                    if ((dot >= 0 ? name.substring(0, dot) : name).equals(baseName)) {
                        return ASSET_URL_PREFIX + name;
                    }
                }
            }
        } catch (IOException e) {
            Timber.e(e, "Failed to list assets for %s", baseName);
        }
        return "";
    }
}
