/*
 * Tells RecyclerView's DiffUtil how to compare menu rows. Two rows are the same item when their
 * getItemId strings match, and their content is unchanged only when the two MenuItemV3 objects are
 * equal.
 */
package via.driver.menu2;

import androidx.recyclerview.widget.DiffUtil;
import kotlin.jvm.internal.Intrinsics;

public final class MenuItemDiffCallback extends DiffUtil.ItemCallback<MenuItemV3> {
    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public boolean areItemsTheSame(MenuItemV3 oldItem, MenuItemV3 newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.getItemId(), newItem.getItemId());
    }

    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public boolean areContentsTheSame(MenuItemV3 oldItem, MenuItemV3 newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Uses each subclass's full equals. A ListMenuItem whose count changed keeps its id but
        // fails this check.
        return Intrinsics.areEqual(oldItem, newItem);
    }
}
