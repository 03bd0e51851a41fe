/*
 * Models support menu entries as a closed set of six value classes, each carrying only what one
 * kind of entry needs: visibility or enabled flags, display text, string or drawable resource ids,
 * a SupportItem or an IssueType. The base class is sealed and has no state of its own, so code
 * that checks the type of a MenuItemData can rely on these six subclasses being the whole set.
 * Each subclass defines equals, hashCode and toString over all of its fields. Two items with the
 * same field values therefore compare equal and hash alike wherever equality is used.
 */
package via.driver.ui.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import via.driver.network.response.config.features.SupportItem;
import via.viavan.driver.R;

public abstract sealed class MenuItemData permits MenuItemData.OngoingSupportCallItem, MenuItemData.ReportAppIssueItem,
        MenuItemData.ReportMapIssueItem, MenuItemData.SupportMenuItem, MenuItemData.SupportCallMenuItem, MenuItemData.SupportEmailLinkItem {

    private MenuItemData() {
    }

    /**
     * The marker argument is ignored, and each subclass passes null here; it only gives the public
     * constructor a signature distinct from the private one. It is the sealed permits clause, not
     * constructor visibility, that limits subclasses to the six listed.
     */
    public MenuItemData(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Entry holding a visibility flag and the text to show; both are final, so its equality and
     * hash are fixed at construction.
     */
    public static final class OngoingSupportCallItem extends MenuItemData {

        private final boolean isVisible;
        private final String textToDisplay;

        public OngoingSupportCallItem(boolean isVisible,
                                      String textToDisplay) {
            super((DefaultConstructorMarker) null);
            // A null text throws before any field is set, so textToDisplay is never null
            // afterwards.
            Intrinsics.checkNotNullParameter(textToDisplay, "textToDisplay");
            this.isVisible = isVisible;
            this.textToDisplay = textToDisplay;
        }

        public final String getTextToDisplay() {
            return this.textToDisplay;
        }

        public final boolean isVisible() {
            return this.isVisible;
        }

        /**
         * Identical references are equal at once; otherwise the other object must be an
         * OngoingSupportCallItem with the same flag and an equal text, compared with the
         * null-tolerant Intrinsics.areEqual. Any other type, including the other MenuItemData
         * subclasses, is unequal.
         */
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof MenuItemData.OngoingSupportCallItem) {
                    MenuItemData.OngoingSupportCallItem other = (MenuItemData.OngoingSupportCallItem) o;
                    if (this.isVisible != other.isVisible || !Intrinsics.areEqual(this.textToDisplay, other.textToDisplay)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            return true;
        }

        /**
         * Combines the fields with the usual multiplier 31: visible true and text "ab" give 1 * 31
         * + 3105 = 3136.
         */
        public int hashCode() {
            int visibleHash = this.isVisible ? 1 : 0;
            int result = visibleHash * 31;
            String text = this.textToDisplay;
            return result + (text != null ? text.hashCode() : 0);
        }

        public String toString() {
            return "OnGoingSupportCallDataItem(isVisible=" + this.isVisible + ", textToDisplay=" + this.textToDisplay + ")";
        }
    }

    /**
     * Entry with an enabled flag, a flag for whether the map-issue report is visible, and a string
     * resource id for its title. isReportMapIssueVisible can change through its setter, and it
     * takes part in equals and hashCode. Changing it while the item is held in a hash-based
     * collection leaves the item filed under its old hash.
     */
    public static final class ReportAppIssueItem extends MenuItemData {

        private boolean isEnabled;
        private boolean isReportMapIssueVisible;
        private final int titleStringId;

        public final int getTitleStringId() {
            return this.titleStringId;
        }

        public final boolean isEnabled() {
            return this.isEnabled;
        }

        public final boolean isReportMapIssueVisible() {
            return this.isReportMapIssueVisible;
        }

        public final void setReportMapIssueVisible(boolean isReportMapIssueVisible) {
            this.isReportMapIssueVisible = isReportMapIssueVisible;
        }

        public ReportAppIssueItem(boolean isEnabled, boolean isReportMapIssueVisible, int titleStringId) {
            super((DefaultConstructorMarker) null);
            this.isEnabled = isEnabled;
            this.isReportMapIssueVisible = isReportMapIssueVisible;
            this.titleStringId = titleStringId;
        }

        // Kotlin default-argument constructor: bit 4 of the mask selects the default title
        public ReportAppIssueItem(boolean isEnabled, boolean isReportMapIssueVisible, int titleStringId, int mask, DefaultConstructorMarker marker) {
            // Only the value 4 in the mask matters. With mask 4 and titleStringId 0, the item
            // stores R.string.report_app_issue; with mask 0 or 3, it stores the passed id
            // unchanged; marker is unused.
            this(isEnabled, isReportMapIssueVisible, (mask & 4) != 0 ? R.string.report_app_issue : titleStringId);
        }

        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof ReportAppIssueItem) {
                    ReportAppIssueItem other = (ReportAppIssueItem) o;
                    if (this.isEnabled != other.isEnabled || this.isReportMapIssueVisible != other.isReportMapIssueVisible || this.titleStringId != other.titleStringId) {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            return true;
        }

        /**
         * Folds the three fields in declaration order with multiplier 31: enabled true, map-issue
         * visible false and title id 5 give (1 * 31 + 0) * 31 + 5 = 966.
         */
        public int hashCode() {
            int result = (this.isEnabled ? 1 : 0) * 31;
            int reportMapIssueVisibleInt = this.isReportMapIssueVisible ? 1 : 0;

            return (result + reportMapIssueVisibleInt) * 31 + this.titleStringId;
        }

        public String toString() {
            return "ReportAppIssueDataItem(isEnabled=" + this.isEnabled + ", isReportMapIssueVisible=" + this.isReportMapIssueVisible + ", titleStringId=" + this.titleStringId + ")";
        }
    }

    /**
     * Same shape as ReportAppIssueItem, but both flags have setters: isEnabled and
     * isOngoingVisible can change after construction, while the title id stays fixed. Both flags
     * feed equals and hashCode, so the item's hash changes along with them.
     */
    public static final class ReportMapIssueItem extends MenuItemData {

        private boolean isEnabled;
        private boolean isOngoingVisible;
        private final int titleStringId;

        public final int getTitleStringId() {
            return this.titleStringId;
        }

        public final boolean isEnabled() {
            return this.isEnabled;
        }

        public final boolean isOngoingVisible() {
            return this.isOngoingVisible;
        }

        public final void setEnabled(boolean isEnabled) {
            this.isEnabled = isEnabled;
        }

        public final void setOngoingVisible(boolean isOngoingVisible) {
            this.isOngoingVisible = isOngoingVisible;
        }

        public ReportMapIssueItem(boolean isEnabled, boolean isOngoingVisible, int titleStringId) {
            super((DefaultConstructorMarker) null);
            this.isEnabled = isEnabled;
            this.isOngoingVisible = isOngoingVisible;
            this.titleStringId = titleStringId;
        }

        // Kotlin default-argument constructor: bit 4 of the mask selects the default title
        public ReportMapIssueItem(boolean isEnabled, boolean isOngoingVisible, int titleStringId, int mask, DefaultConstructorMarker marker) {
            // Mask 4 puts R.string.report_map_issue in place of the passed title; without that
            // value, the given titleStringId is kept.
            this(isEnabled, isOngoingVisible, (mask & 4) != 0 ? R.string.report_map_issue : titleStringId);
        }

        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof ReportMapIssueItem) {
                    ReportMapIssueItem other = (ReportMapIssueItem) o;
                    if (this.isEnabled != other.isEnabled || this.isOngoingVisible != other.isOngoingVisible || this.titleStringId != other.titleStringId) {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            return true;
        }

        /**
         * Same folding as ReportAppIssueItem: enabled false, ongoing visible true and title id 2
         * give (0 * 31 + 1) * 31 + 2 = 33.
         */
        public int hashCode() {
            int result = (this.isEnabled ? 1 : 0) * 31;
            int ongoingVisibleInt = this.isOngoingVisible ? 1 : 0;

            return (result + ongoingVisibleInt) * 31 + this.titleStringId;
        }

        public String toString() {
            return "ReportMapIssueDataItem(isEnabled=" + this.isEnabled + ", isOngoingVisible=" + this.isOngoingVisible + ", titleStringId=" + this.titleStringId + ")";
        }
    }

    /**
     * Wraps one SupportItem; equality, hash and text form all come from that item's own equals,
     * hashCode and toString.
     */
    public static final class SupportMenuItem extends MenuItemData {

        private final SupportItem supportItem;

        public final SupportItem getSupportItem() {
            return this.supportItem;
        }

        public SupportMenuItem(SupportItem supportItem) {
            super((DefaultConstructorMarker) null);
            // A null SupportItem is rejected here, so getSupportItem never returns null.
            Intrinsics.checkNotNullParameter(supportItem, "supportItem");
            this.supportItem = supportItem;
        }

        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof SupportMenuItem) {
                    SupportMenuItem other = (SupportMenuItem) o;
                    if (!Intrinsics.areEqual(this.supportItem, other.supportItem)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            return true;
        }

        public int hashCode() {
            SupportItem item = this.supportItem;
            return item != null ? item.hashCode() : 0;
        }

        public String toString() {
            return "SupportMenuItemDataItem(supportItem=" + this.supportItem + ")";
        }
    }

    /**
     * Entry carrying only a visibility flag; its hash is 1 when visible and 0 when hidden.
     */
    public static final class SupportCallMenuItem extends MenuItemData {

        private final boolean isVisible;

        public final boolean isVisible() {
            return this.isVisible;
        }

        public SupportCallMenuItem(boolean isVisible) {
            super((DefaultConstructorMarker) null);
            this.isVisible = isVisible;
        }

        // Kotlin default-argument constructor: bit 1 of the mask makes the item visible
        public SupportCallMenuItem(boolean isVisible, int mask, DefaultConstructorMarker marker) {
            // With mask 1, passing false still yields a visible item; with mask 0, the argument is
            // used as given.
            this((mask & 1) != 0 ? true : isVisible);
        }

        /**
         * Defaults to visible: it passes false with mask 1, and the mask wins, so new
         * SupportCallMenuItem().isVisible() is true.
         */
        public SupportCallMenuItem() {
            this(false, 1, (DefaultConstructorMarker) null);
        }

        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof SupportCallMenuItem) {
                    SupportCallMenuItem other = (SupportCallMenuItem) o;
                    if (this.isVisible != other.isVisible) {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            return true;
        }

        public int hashCode() {
            return this.isVisible ? 1 : 0;
        }

        public String toString() {
            return "SupportCallMenuItemDataItem(isVisible=" + this.isVisible + ")";
        }
    }

    /**
     * Entry tied to one SupportMenuAdapter.IssueType, with a title string, a drawable resource id
     * for its icon and a visibility flag, all four final.
     */
    public static final class SupportEmailLinkItem extends MenuItemData {

        private final SupportMenuAdapter.IssueType type;
        private final String title;
        private final int iconDrawableId;
        private final boolean isVisible;

        public final SupportMenuAdapter.IssueType getType() {
            return this.type;
        }

        public final String getTitle() {
            return this.title;
        }

        public final int getIconDrawableId() {
            return this.iconDrawableId;
        }

        public final boolean isVisible() {
            return this.isVisible;
        }

        public SupportEmailLinkItem(SupportMenuAdapter.IssueType type,
                                    String title,
                                    int iconDrawableId,
                                    boolean isVisible) {
            super((DefaultConstructorMarker) null);
            // type and title must be non-null; either one being null throws before any field is
            // assigned.
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(title, "title");
            this.type = type;
            this.title = title;
            this.iconDrawableId = iconDrawableId;
            this.isVisible = isVisible;
        }

        // Kotlin default-argument constructor: bit 8 of the mask makes the item visible
        public SupportEmailLinkItem(SupportMenuAdapter.IssueType type, String title, int iconDrawableId, boolean isVisible, int mask, DefaultConstructorMarker marker) {
            // Mask 8 forces isVisible to true; the other three arguments pass through unchanged
            // whatever the mask.
            this(type, title, iconDrawableId, (mask & 8) != 0 ? true : isVisible);
        }

        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof MenuItemData.SupportEmailLinkItem) {
                    MenuItemData.SupportEmailLinkItem other = (MenuItemData.SupportEmailLinkItem) o;
                    if (!Intrinsics.areEqual(this.type, other.type) || !Intrinsics.areEqual(this.title, other.title) || this.iconDrawableId != other.iconDrawableId || this.isVisible != other.isVisible) {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            return true;
        }

        /**
         * Folds type, title, icon id and visibility in that order with multiplier 31. Two items
         * that differ only in icon id therefore differ in hash by that difference times 31.
         */
        public int hashCode() {
            SupportMenuAdapter.IssueType issueType = this.type;
            int result = (issueType != null ? issueType.hashCode() : 0) * 31;
            String titleText = this.title;
            result = ((result + (titleText != null ? titleText.hashCode() : 0)) * 31 + this.iconDrawableId) * 31;
            int visibleHash = this.isVisible ? 1 : 0;
            return result + visibleHash;
        }

        public String toString() {
            return "SupportEmailLinkDataItem(type=" + this.type + ", title=" + this.title + ", iconDrawableId=" + this.iconDrawableId + ", isVisible=" + this.isVisible + ")";
        }
    }
}
