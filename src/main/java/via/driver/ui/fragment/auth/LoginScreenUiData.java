/*
 * Mutable model of a login screen's title, subtitle and help flag, with helpers that test which
 * texts are present and join them into one line, plus equality over all three fields.
 */
package via.driver.ui.fragment.auth;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import via.driver.model.BaseModel;

public final class LoginScreenUiData extends BaseModel {
    private String title, subTitle;
    private boolean isHelpVisible;

    public LoginScreenUiData(String title, String subTitle, boolean isHelpVisible) {
        this.title = title;
        this.subTitle = subTitle;
        this.isHelpVisible = isHelpVisible;
    }

    /**
     * Null parts become empty strings and are joined by one space, so a title "Sign in" with no
     * subtitle gives "Sign in " with a trailing space.
     */
    public final String getFullTitle() {
        String t = title == null ? "" : title;
        String s = subTitle == null ? "" : subTitle;
        return t + " " + s;
    }

    public final String getSubTitle() { return subTitle; }

    public final boolean hasFullTitle() { return getFullTitle().length() > 0; }

    public final boolean hasSubTitle() {
        // Null and empty both count as missing; a string of spaces counts as present.
        return !(subTitle == null || subTitle.length() == 0);
    }

    public final boolean hasTitle() {
        return !(title == null || title.length() == 0);
    }

    public final void setHelpVisible(boolean isHelpVisible) { this.isHelpVisible = isHelpVisible; }

    public final void setSubTitle(String subTitle) { this.subTitle = subTitle; }

    public final String getTitle() { return title; }

    public final void setTitle(String title) { this.title = title; }

    // Bits set in mask mark arguments that take their default value.
    public LoginScreenUiData(String title, String subTitle, boolean isHelpVisible, int mask, DefaultConstructorMarker marker) {
        // Bits 1 and 2 null the title and subtitle, and bit 4 turns help on. The no-argument
        // constructor passes mask 7, so a fresh instance has no texts and visible help.
        this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : subTitle, (mask & 4) != 0 ? true : isHelpVisible);
    }

    public LoginScreenUiData() {
        this(null, null, false, 7, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoginScreenUiData)) {
            return false;
        }
        LoginScreenUiData other = (LoginScreenUiData) o;
        return Intrinsics.areEqual(title, other.title) && Intrinsics.areEqual(subTitle, other.subTitle) && isHelpVisible == other.isHelpVisible;
    }

    @Override
    public int hashCode() {
        int result = (title != null ? title.hashCode() : 0) * 31;
        // Folds the three fields as (31 * hash(title) + hash(subTitle)) * 31, plus 1 when help is
        // visible and 0 otherwise.
        result = (result + (subTitle != null ? subTitle.hashCode() : 0)) * 31;
        return result + (isHelpVisible ? 1 : 0);
    }

    @Override
    public String toString() {
        return "LoginScreenUiData(title=" + title + ", subTitle=" + subTitle + ", isHelpVisible=" + isHelpVisible + ")";
    }
}
