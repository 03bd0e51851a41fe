/*
 * Tells DiffUtil how to match menu rows between two lists. Two items count as the same row
 * whenever their runtime classes are equal, so two items of one class are always treated as one
 * row. Contents are then compared with equals to decide whether that row needs rebinding, and each
 * identity check is logged at debug level.
 */
package via.driver.ui.adapter;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import logging.core.Logger;

final class ItemDiffCallback extends DiffUtil.ItemCallback<MenuItemData> {

    @Override
    public boolean areItemsTheSame(MenuItemData oldItem, MenuItemData newItem) {
        final KClass<?> onUpToDateHeaderClasses = Reflection.getOrCreateKotlinClass(oldItem.getClass());
        final KClass<?> onUpToDateHeaderClassesNew = Reflection.getOrCreateKotlinClass(newItem.getClass());

        final boolean sameType = Intrinsics.areEqual(onUpToDateHeaderClasses, onUpToDateHeaderClassesNew);

        Logger.d("areItemsTheSame:: comparing between %s and %s and result is %s",
            onUpToDateHeaderClasses, onUpToDateHeaderClassesNew, sameType);


        return sameType;
    }

    @Override
    public boolean areContentsTheSame(MenuItemData oldItem, MenuItemData newItem) {
        // Null-safe equals, so the result rests on MenuItemData's equals.
        return Intrinsics.areEqual(oldItem, newItem);
    }
}
