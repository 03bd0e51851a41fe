/*
 * Two file helpers: one deletes two cached images from the app's external cache directory, and the
 * other reads a whole file as a string through StreamUtils, logging the error and returning null
 * if reading fails.
 */
package via.driver.location;

import java.io.File;
import java.io.FileInputStream;

import timber.log.Timber;

import via.driver.general.ViaAppContext;

public class FileUtils {
    public static void deleteCachedImages() {
        File cachedSkylineFile = new File(ViaAppContext.getApp().getExternalCacheDir(), "skyline.png");
        // The result of delete is ignored, so a file that does not exist is not an error.
        cachedSkylineFile.delete();

        File brandLogoFile = new File(ViaAppContext.getApp().getExternalCacheDir(), "brand_logo.png");
        brandLogoFile.delete();
    }

    public static String readFileToString(File file) {
        FileInputStream f = null;
        try {
            f = new FileInputStream(file);
            return StreamUtils.readToString(f);
        } catch (Exception e) {
            Timber.e(e, "Couldn't get content of file, %s", file.getAbsolutePath());
        } finally {
            StreamUtils.closeQuietly(f);
        }
        return null;
    }
}
