// Stands in for Instabug's bug reporting (the SDK is not served): there is no report screen to show; the reports asked for are counted.
package com.instabug.bug;

public class BugReporting {
    private static int shown;

    public static void setReportTypes(int... types) {
    }

    public static void setAttachmentTypesEnabled(boolean screenshot, boolean extraScreenshot, boolean galleryImage, boolean screenRecording) {
    }

    public static void show(int reportType, int... options) {
        shown++;
    }

    /** How many report screens were asked for. */
    public static int shownReports() {
        return shown;
    }
}
