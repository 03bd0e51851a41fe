/*
 * Holds the text, button value and type for an app-update dialog as an immutable value with
 * field-wise equality and hashing.
 */
package via.driver.v2.forceupdate;

import kotlin.jvm.internal.Intrinsics;

/**
 * title and message are passed to Intrinsics.checkNotNullParameter in the constructor; dialogType has no such call and may be
 * null.
 */
public final class AppUpdateDialogAssets {

    private final String title;
    private final String message;
    /**
     * An int, unlike the title and message; the class only stores it and returns it.
     */
    private final int buttonText;
    private final UpdateDialogType dialogType;

    public AppUpdateDialogAssets(String title, String message, int buttonText, UpdateDialogType dialogType) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.dialogType = dialogType;
    }

    public final int getButtonText() {
        return this.buttonText;
    }

    public final String getMessage() {
        return this.message;
    }

    public final boolean isInstallOrQuit() {
        // Identity comparison on the enum constant, so a null dialogType and every other
        // UpdateDialogType give false.
        return this.dialogType == UpdateDialogType.INSTALL_OR_QUIT;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * All four fields must match; dialogType is compared with Intrinsics.areEqual, like the strings.
     */
    @Override
    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof AppUpdateDialogAssets) {
                AppUpdateDialogAssets appUpdateDialogAssets = (AppUpdateDialogAssets)other;
                return Intrinsics.areEqual(this.title, appUpdateDialogAssets.title) && Intrinsics.areEqual(this.message, appUpdateDialogAssets.message) && this.buttonText == appUpdateDialogAssets.buttonText && Intrinsics.areEqual(this.dialogType, appUpdateDialogAssets.dialogType);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String title = this.title;
        // Folds the fields in declaration order with multiplier 31. Example: a title hash of 1, a
        // message hash of 2, buttonText 3 and a null dialogType give ((1*31+2)*31+3)*31+0 = 31806.
        int result = (title != null ? title.hashCode() : 0) * 31;
        String message = this.message;
        result = ((result + (message != null ? message.hashCode() : 0)) * 31 + this.buttonText) * 31;
        UpdateDialogType dialogType = this.dialogType;
        return result + (dialogType != null ? dialogType.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "InAppUpdateDialogAssets(title=" + this.title + ", message=" + this.message + ", buttonText=" + this.buttonText + ", dialogType=" + this.dialogType + ")";
    }
}
