/*
 * Locates the day-mode and night-mode JSON files in the app's internal files directory and reads
 * each as a string. A read returns null when its file does not exist and does not create the file.
 */
package via.driver.navigation;

import java.io.File;

import via.driver.general.ViaAppContext;
import via.driver.location.FileUtils;

public class MapModeStorage {

    public static File getDayModeFile() {
        return new File(ViaAppContext.getApp().getFilesDir(), "dayMode.json");
    }

    public static String readDayModeJson() {
        File file = getDayModeFile();

        if (!file.exists())
            return null;

        return FileUtils.readFileToString(file);
    }

    public static File getNightModeFile() {
        return new File(ViaAppContext.getApp().getFilesDir(), "nightMode.json");
    }

    public static String readNightModeJson() {
        File file = getNightModeFile();

        if (!file.exists())
            return null;

        return FileUtils.readFileToString(file);
    }
}
