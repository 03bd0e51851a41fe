/*
 * Models each row of the menu list as a regular entry, a section header or a footer. Every row
 * exposes a string identity through getItemId, which MenuItemDiffCallback matches across list
 * updates, and a MenuCategory through getCategory. A ListMenuItem derives both from its
 * ListItemType: the id is the enum constant's name and the category comes from a fixed switch.
 * Headers take their id from their category, and footers share one constant id. Value equality in
 * each subclass decides whether a row's contents changed.
 */
package via.driver.menu2;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sealed: subclasses are only the nested ListMenuItem, SectionHeaderItem and
 * FooterItem. getItemId gives the row identity used across list updates. getCategory gives the
 * section a row belongs to.
 */
public abstract sealed class MenuItemV3 permits MenuItemV3.ListMenuItem, MenuItemV3.SectionHeaderItem, MenuItemV3.FooterItem {
    private MenuItemV3() {
    }

    /**
     * Subclasses pass null here to reach the private no-argument constructor.
     */
    public /* synthetic */ MenuItemV3(DefaultConstructorMarker marker) {
        this();
    }

    public abstract MenuCategory getCategory();

    public abstract String getItemId();

    public static final class ListMenuItem extends MenuItemV3 {
        private final int analyticsRes;
        private final Integer backgroundTint;
        /**
         * A badge number that getCountText turns into display text only when it is positive.
         */
        private final int count;
        private final int defaultIcon;
        private final boolean hasBackgroundColor;
        private final String iconUrl;
        private final Integer itemBackgroundTint;
        private final boolean isPending;
        private String text;
        private final ListItemType type;

        /**
         * The id is the enum name alone, so two items of the same ListItemType share an id even if
         * their text differs. A SETTINGS item always has the id "SETTINGS".
         */
        @Override // via.driver.menu2.MenuItemV3
        public String getItemId() {
            return this.type.name();
        }

        public final Integer getBackgroundTint() {
            return this.backgroundTint;
        }

        public final boolean getHasBackgroundColor() {
            return this.hasBackgroundColor;
        }

        public final Integer getItemBackgroundTint() {
            return this.itemBackgroundTint;
        }

        public final boolean isPending() {
            return this.isPending;
        }

        /**
         * A bit in mask resets the matching optional argument to its default: 4 sets count to 0,
         * 16 sets iconUrl to null, 32 sets isPending to false, 64 sets backgroundTint to null, 256
         * sets hasBackgroundColor to false and 512 sets itemBackgroundTint to null. type, text,
         * defaultIcon and analyticsRes have no default and are always used as passed. For example,
         * mask 20 (4 plus 16) gives count 0 and no icon URL.
         */
        public /* synthetic */ ListMenuItem(ListItemType type, String text, int count, int defaultIcon, String iconUrl, boolean isPending, Integer backgroundTint, int analyticsRes, boolean hasBackgroundColor, Integer itemBackgroundTint, int mask, DefaultConstructorMarker marker) {
            this(type, text, (mask & 4) != 0 ? 0 : count, defaultIcon, (mask & 16) != 0 ? null : iconUrl, (mask & 32) != 0 ? false : isPending, (mask & 64) != 0 ? null : backgroundTint, analyticsRes, (mask & 256) != 0 ? false : hasBackgroundColor, (mask & 512) != 0 ? null : itemBackgroundTint);
        }

        public ListMenuItem(ListItemType type, String text, int count, int defaultIcon, String iconUrl, boolean isPending, Integer backgroundTint, int analyticsRes, boolean hasBackgroundColor, Integer itemBackgroundTint) {
            super(null);
            // type and text must be non-null, and a null value for either throws. The remaining
            // object fields may be null.
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(text, "text");
            this.type = type;
            this.text = text;
            this.count = count;
            this.defaultIcon = defaultIcon;
            this.iconUrl = iconUrl;
            this.isPending = isPending;
            this.backgroundTint = backgroundTint;
            this.analyticsRes = analyticsRes;
            this.hasBackgroundColor = hasBackgroundColor;
            this.itemBackgroundTint = itemBackgroundTint;
        }

        public final ListItemType getType() {
            return this.type;
        }

        public final String getText() {
            return this.text;
        }

        public final int getCount() {
            return this.count;
        }

        /**
         * Zero and negative counts give null, so no badge is shown. For example, count 3 gives
         * "3", while 0 or -2 gives null.
         */
        public final String getCountText() {
            if (this.count <= 0) {
                return null;
            }
            return String.valueOf(this.count);
        }

        public final int getDefaultIcon() {
            return this.defaultIcon;
        }

        public final String getIconUrl() {
            return this.iconUrl;
        }

        public final int getAnalyticsRes() {
            return this.analyticsRes;
        }

        /**
         * getCountText returns either null or a non-empty string of digits, so this is true
         * exactly when count is greater than 0.
         */
        public final boolean hasCountText() {
            String countText = getCountText();
            return !(countText == null || countText.length() == 0);
        }

        /**
         * Maps every listed ListItemType to the section it appears under. EVENT_VALIDATION_ERROR
         * and MOCK_SERVER_SETTINGS both map to DEBUG, APP_UPDATE alone maps to UPDATE, and LOGOUT
         * alone maps to LOGOUT.
         */
        @Override // via.driver.menu2.MenuItemV3
        public MenuCategory getCategory() {
            switch (this.type) {
                case TYPE_STUDENT_ID:
                case DROP_OFF_ALL:
                case ADD_A_RIDE:
                case END_SHIFT:
                case LINE:
                case START_BREAK:
                case ADD_RIDER:
                case END_BREAK:
                case CANCEL_RIDE:
                case INCIDENT_REPORT:
                    return MenuCategory.ACTION;
                case EVENT_VALIDATION_ERROR:
                    return MenuCategory.DEBUG;
                case APP_UPDATE:
                    return MenuCategory.UPDATE;
                case VIACAL:
                case RENTAL:
                case CUSTOM_MENU_ITEM_ONE:
                case QUICK_PAY:
                case RIDE_PREFERENCES:
                case ACCOUNT:
                case APP_INBOX:
                case DRD:
                case DRR:
                case EARNINGS:
                case SHIFT_PLAN:
                case CUSTOM_MENU_ITEM_TWO:
                case TODAY_MANIFEST:
                case TOMORROW_MANIFEST:
                case PROMO_TRACKING:
                case HISTORY:
                    return MenuCategory.ACCOUNT;
                case SUPPORT:
                case SETTINGS:
                    return MenuCategory.OTHER;
                case LOGOUT:
                    return MenuCategory.LOGOUT;
                case MOCK_SERVER_SETTINGS:
                    return MenuCategory.DEBUG;
                // Any ListItemType constant not listed above lands here and throws
                // NoWhenBranchMatchedException. A newly added type therefore needs its own case,
                // or getCategory fails at runtime.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        /**
         * Applies the same non-null checks on type and text as the constructor before building the
         * new item.
         */
        public final ListMenuItem copy(ListItemType type, String text, int count, int defaultIcon, String iconUrl, boolean isPending, Integer backgroundTint, int analyticsRes, boolean hasBackgroundColor, Integer itemBackgroundTint) {
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(text, "text");
            return new ListMenuItem(type, text, count, defaultIcon, iconUrl, isPending, backgroundTint, analyticsRes, hasBackgroundColor, itemBackgroundTint);
        }

        /**
         * Mask bits follow the parameter order, from 1 for type up to 512 for itemBackgroundTint,
         * and each set bit takes the source item's value. For example, mask 1021 (every bit except
         * 2) keeps everything but text, which yields a renamed copy.
         */
        public static /* synthetic */ ListMenuItem copy$default(ListMenuItem listMenuItem, ListItemType type, String text, int count, int defaultIcon, String iconUrl, boolean isPending, Integer backgroundTint, int analyticsRes, boolean hasBackgroundColor, Integer itemBackgroundTint, int mask, Object marker) {
            if ((mask & 1) != 0) {
                type = listMenuItem.type;
            }
            if ((mask & 2) != 0) {
                text = listMenuItem.text;
            }
            if ((mask & 4) != 0) {
                count = listMenuItem.count;
            }
            if ((mask & 8) != 0) {
                defaultIcon = listMenuItem.defaultIcon;
            }
            if ((mask & 16) != 0) {
                iconUrl = listMenuItem.iconUrl;
            }
            if ((mask & 32) != 0) {
                isPending = listMenuItem.isPending;
            }
            if ((mask & 64) != 0) {
                backgroundTint = listMenuItem.backgroundTint;
            }
            if ((mask & 128) != 0) {
                analyticsRes = listMenuItem.analyticsRes;
            }
            if ((mask & 256) != 0) {
                hasBackgroundColor = listMenuItem.hasBackgroundColor;
            }
            if ((mask & 512) != 0) {
                itemBackgroundTint = listMenuItem.itemBackgroundTint;
            }
            return listMenuItem.copy(type, text, count, defaultIcon, iconUrl, isPending, backgroundTint, analyticsRes, hasBackgroundColor, itemBackgroundTint);
        }

        /**
         * Compares all ten fields, including text, count and isPending. A badge count change
         * therefore makes areContentsTheSame false while areItemsTheSame stays true, because the
         * type is unchanged.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof ListMenuItem) {
                    ListMenuItem listMenuItem = (ListMenuItem) obj;
                    if (!Intrinsics.areEqual(this.type, listMenuItem.type) || !Intrinsics.areEqual(this.text, listMenuItem.text) || this.count != listMenuItem.count || this.defaultIcon != listMenuItem.defaultIcon || !Intrinsics.areEqual(this.iconUrl, listMenuItem.iconUrl) || this.isPending != listMenuItem.isPending || !Intrinsics.areEqual(this.backgroundTint, listMenuItem.backgroundTint) || this.analyticsRes != listMenuItem.analyticsRes || this.hasBackgroundColor != listMenuItem.hasBackgroundColor || !Intrinsics.areEqual(this.itemBackgroundTint, listMenuItem.itemBackgroundTint)) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return true;
        }

        /**
         * Folds the same ten fields in the same order as equals, multiplying by 31 at each step.
         * The int fields count, defaultIcon and analyticsRes are added directly, and null
         * references add 0.
         */
        public int hashCode() {
            int result = (this.type != null ? this.type.hashCode() : 0) * 31;
            result = (((result + (this.text != null ? this.text.hashCode() : 0)) * 31 + this.count) * 31 + this.defaultIcon) * 31;
            result = (result + (this.iconUrl != null ? this.iconUrl.hashCode() : 0)) * 31;
            result = (result + (this.isPending ? 1 : 0)) * 31;
            result = ((result + (this.backgroundTint != null ? this.backgroundTint.hashCode() : 0)) * 31 + this.analyticsRes) * 31;
            result = (result + (this.hasBackgroundColor ? 1 : 0)) * 31;
            return result + (this.itemBackgroundTint != null ? this.itemBackgroundTint.hashCode() : 0);
        }

        public String toString() {
            return "ListMenuItem(type=" + this.type + ", text=" + this.text + ", count=" + this.count + ", defaultIcon=" + this.defaultIcon + ", iconUrl=" + this.iconUrl + ", isPending=" + this.isPending + ", backgroundTint=" + this.backgroundTint + ", analyticsRes=" + this.analyticsRes + ", hasBackgroundColor=" + this.hasBackgroundColor + ", itemBackgroundTint=" + this.itemBackgroundTint + ")";
        }
    }

    public static final class SectionHeaderItem extends MenuItemV3 {
        private final MenuCategory category;

        /**
         * A null category throws here.
         */
        public SectionHeaderItem(MenuCategory category) {
            super(null);
            Intrinsics.checkNotNullParameter(category, "category");
            this.category = category;
        }

        @Override // via.driver.menu2.MenuItemV3
        public MenuCategory getCategory() {
            return this.category;
        }

        /**
         * Joins the class's simple name, an underscore and the category name. A header for ACTION
         * gets the id "SectionHeaderItem_ACTION", so each category has exactly one header id.
         */
        @Override // via.driver.menu2.MenuItemV3
        public String getItemId() {
            return SectionHeaderItem.class.getSimpleName() + '_' + getCategory().name();
        }

        /**
         * Only category is compared, so two headers of the same category are equal both in
         * identity and in content.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if ((obj instanceof SectionHeaderItem) && Intrinsics.areEqual(getCategory(), ((SectionHeaderItem) obj).getCategory())) {
                    return true;
                }
                return false;
            }
            return true;
        }

        /**
         * Kept consistent with equals by hashing only the category.
         */
        public int hashCode() {
            MenuCategory category = getCategory();
            return category != null ? category.hashCode() : 0;
        }

        public String toString() {
            return "SectionHeaderItem(category=" + getCategory() + ")";
        }
    }

    public static final class FooterItem extends MenuItemV3 {
        private final FooterUiData footerUiData;

        public FooterItem(FooterUiData footerUiData) {
            super(null);
            Intrinsics.checkNotNullParameter(footerUiData, "footerUiData");
            this.footerUiData = footerUiData;
        }

        public final FooterUiData getFooterUiData() {
            return this.footerUiData;
        }

        /**
         * Every footer reports FOOTER whatever its footerUiData holds.
         */
        @Override // via.driver.menu2.MenuItemV3
        public MenuCategory getCategory() {
            return MenuCategory.FOOTER;
        }

        /**
         * Every footer has the id "FooterItem", so DiffUtil always matches an old footer to a new
         * one. Whether its content changed is then decided by equals on footerUiData.
         */
        @Override // via.driver.menu2.MenuItemV3
        public String getItemId() {
            String simpleName = FooterItem.class.getSimpleName();
            Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
            return simpleName;
        }

        /**
         * Equality rests entirely on footerUiData's own equals.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if ((obj instanceof FooterItem) && Intrinsics.areEqual(this.footerUiData, ((FooterItem) obj).footerUiData)) {
                    return true;
                }
                return false;
            }
            return true;
        }

        /**
         * Matches equals by hashing only footerUiData.
         */
        public int hashCode() {
            return this.footerUiData != null ? this.footerUiData.hashCode() : 0;
        }

        public String toString() {
            return "FooterItem(footerUiData=" + this.footerUiData + ")";
        }
    }
}
