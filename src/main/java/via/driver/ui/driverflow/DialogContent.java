/*
 * Holds a dialog's title, subtitle and button text as an immutable value, with equality over all
 * three fields, a hash that allows nulls and a string form.
 */
package via.driver.ui.driverflow;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import via.driver.model.BaseModel;

public final class DialogContent extends BaseModel {
    private final String buttonText;
    private final String subtitle;
    private final String title;

    public DialogContent(String title, String subtitle, String buttonText) {
        this.title = title;
        this.subtitle = subtitle;
        this.buttonText = buttonText;
    }

    /**
     * Strips every newline from the title, so "Hi\nthere" becomes "Hithere". The false flag only
     * turns off case-insensitive matching.
     */
    public final String getTitleWithoutNewlines() {
        return StringsKt.replace(this.title, "\n", "", false);
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getButtonText() {
        return this.buttonText;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Equal only when title, subtitle and button text all match. Intrinsics.areEqual counts two
     * nulls as a match.
     */
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof DialogContent) {
                DialogContent dialogContent = (DialogContent) object;
                if (!Intrinsics.areEqual(this.title, dialogContent.title) || !Intrinsics.areEqual(this.subtitle, dialogContent.subtitle) || !Intrinsics.areEqual(this.buttonText, dialogContent.buttonText)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Computes (title*31 + subtitle)*31 + buttonText, using 0 for a null field. For example, three
     * nulls give 0.
     */
    public int hashCode() {
        String title = this.title;
        int i = 0;
        int hashCode = (title != null ? title.hashCode() : 0) * 31;
        String subtitle = this.subtitle;
        int hashCode2 = (hashCode + (subtitle != null ? subtitle.hashCode() : 0)) * 31;
        String buttonText = this.buttonText;
        if (buttonText != null) {
            i = buttonText.hashCode();
        }
        return hashCode2 + i;
    }

    /**
     * The label reads UIData rather than DialogContent, so logs show that prefix.
     */
    public String toString() {
        return "UIData(title=" + this.title + ", subtitle=" + this.subtitle + ", buttonText=" + this.buttonText + ")";
    }
}
