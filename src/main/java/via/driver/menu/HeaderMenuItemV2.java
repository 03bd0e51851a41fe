/*
 * Menu item that pairs a menu item type with a MenuHeaderUiData value and compares by both.
 * equals, hashCode and toString all read the same two values, so equal items hash alike.
 */
package via.driver.menu;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import via.driver.v2.menu.MenuViewModel.MenuHeaderUiData;

public final class HeaderMenuItemV2 extends MenuItem {
    @NotNull
    private final MenuItem.MenuItemType type2;

    @NotNull
    private final MenuHeaderUiData data;

    @NotNull
    public final MenuHeaderUiData getData() {
        return this.data;
    }

    /**
     * True for the same object, or for another HeaderMenuItemV2 whose type and data both compare
     * equal with areEqual, which also counts two nulls as equal.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof HeaderMenuItemV2) {
                HeaderMenuItemV2 other = (HeaderMenuItemV2) o;
                if (Intrinsics.areEqual(this.getType(), other.getType())) {
                    if (Intrinsics.areEqual(this.data, other.data)) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Computed as typeHash × 31 + dataHash, with a null counted as 0, matching the two values
     * equals compares.
     */
    @Override
    public int hashCode() {
        MenuItem.MenuItemType type = this.getType();
        int result = ((type != null) ? type.hashCode() : 0) * 31;
        MenuHeaderUiData headerData = this.data;
        result += ((headerData != null) ? headerData.hashCode() : 0);
        return result;
    }

    @Override
    @NotNull

    public String toString() {
        return "HeaderMenuItemV2(type=" + this.getType() + ", data=" + this.data + ")";
    }

    @Override
    @NotNull
    public MenuItem.MenuItemType getType() {
        return this.type2;
    }

    public HeaderMenuItemV2(@NotNull MenuItemType type, @NotNull MenuHeaderUiData data) {
        super(type);
        this.type2 = type;
        this.data = data;
    }
}
