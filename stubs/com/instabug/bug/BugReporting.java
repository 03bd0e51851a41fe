// Stands in for Instabug's bug reporting (the SDK is not served): there is no report screen to show.
package com.instabug.bug;

public class BugReporting {
    public static void setReportTypes(int... types) {
    }

    public static void setAttachmentTypesEnabled(boolean screenshot, boolean extraScreenshot, boolean galleryImage, boolean screenRecording) {
    }

    public static void show(int reportType, int... options) {
    }
}
