/*
 * Tells RecyclerView's DiffUtil how to match and compare stopless-task rows. Rows of the same kind
 * are matched by a key chosen per kind, and a matched row counts as unchanged only when it is
 * fully equal.
 */
package via.driver.v2.stoplessTasks;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

final class TaskDiffCallback extends DiffUtil.ItemCallback<StoplessTaskItem> {
    public TaskDiffCallback() {
    }

    @Override
    public boolean areContentsTheSame(StoplessTaskItem oldItem, StoplessTaskItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Relies on each row type's equals, which covers every field, so any field change causes a
        // rebind.
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(StoplessTaskItem oldItem, StoplessTaskItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Task rows match on getDescription, headers on their text and button rows on their type,
        // while rows of different kinds never match. Example: two task rows with the same rider
        // task ID but different flags are the same item with changed contents.
        if (oldItem instanceof StoplessTaskItem.TaskDataItem && newItem instanceof StoplessTaskItem.TaskDataItem) {
            return Intrinsics.areEqual(((StoplessTaskItem.TaskDataItem) oldItem).getDescription(), ((StoplessTaskItem.TaskDataItem) newItem).getDescription());
        } else if (oldItem instanceof StoplessTaskItem.HeaderDataItem && newItem instanceof StoplessTaskItem.HeaderDataItem) {
            return Intrinsics.areEqual(((StoplessTaskItem.HeaderDataItem) oldItem).getHeader(), ((StoplessTaskItem.HeaderDataItem) newItem).getHeader());
        } else if (!(oldItem instanceof StoplessTaskItem.ButtonsDataItem) || !(newItem instanceof StoplessTaskItem.ButtonsDataItem)) {
            return false;
        } else if (((StoplessTaskItem.ButtonsDataItem) oldItem).getType() == ((StoplessTaskItem.ButtonsDataItem) newItem).getType()) {
            return true;
        } else {
            return false;
        }
    }
}
