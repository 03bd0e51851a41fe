/*
 * Defines the three kinds of row in a stopless-task list: a text header, a task row pairing a
 * rider task with an optional drop-off task plus two display flags, and a button row. The sealed
 * hierarchy permits only these three, and TaskDiffCallback matches on exactly them. Each is a
 * value type whose equals and hashCode cover every field, so list diffing notices any change. Task
 * rows also derive a status text resource, a colour, a title, a description and menu eligibility,
 * preferring the drop-off task once it has reached a given state and falling back to the rider
 * task otherwise.
 */
package via.driver.v2.stoplessTasks;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData;

public abstract sealed class StoplessTaskItem permits StoplessTaskItem.HeaderDataItem, StoplessTaskItem.TaskDataItem, StoplessTaskItem.ButtonsDataItem {
    private StoplessTaskItem() {
    }

    /**
     * Only the nested subclasses call this, passing null, and the marker is ignored.
     */
    public StoplessTaskItem(DefaultConstructorMarker marker) {
        this();
    }

    public static final class HeaderDataItem extends StoplessTaskItem {
        /**
         * Not final, but no method here reassigns it after construction.
         */
        private String header;

        public HeaderDataItem(String header) {
            super(null);
            // A null header throws here, so equality and the diff callback always compare real
            // strings.
            Intrinsics.checkNotNullParameter(header, "header");
            this.header = header;
        }

        public final String getHeader() {
            return this.header;
        }

        @Override
        public String toString() {
            return "HeaderDataItem(header=" + this.header + ")";
        }

        @Override
        public int hashCode() {
            String header = this.header;
            return header != null ? header.hashCode() : 0;
        }

        @Override
        public boolean equals(Object other) {
            // An identical reference is equal at once; otherwise both sides must be HeaderDataItem
            // with equal text.
            if (this != other) {
                if (other instanceof StoplessTaskItem.HeaderDataItem) {
                    StoplessTaskItem.HeaderDataItem that = (StoplessTaskItem.HeaderDataItem) other;
                    if (Intrinsics.areEqual(this.header, that.header)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }


    /**
     * A task row in which either task object may be null; every derived getter below checks for
     * that.
     */
    public static final class TaskDataItem extends StoplessTaskItem {
        private final RiderTaskUiData dropoffData;

        private final RiderTaskUiData taskData;
        /**
         * Both flags feed isEligibleForMenu and equality, so toggling one gives an unequal item
         * and the list rebinds the row.
         */
        private final boolean isExpandedMenuOpen;
        private final boolean isSingleTaskRow;

        // Fills in the default values of the arguments whose bits are set in defaultsMask.
        public TaskDataItem(RiderTaskUiData taskData, RiderTaskUiData dropoffData, boolean isExpandedMenuOpen, boolean isSingleTaskRow, int defaultsMask, DefaultConstructorMarker marker) {
            // Bit 2 resets dropoffData to null, and bits 4 and 8 reset the two flags to false. Bit
            // 1 is not checked, so taskData always passes through as given. Example: mask 12 keeps
            // the given taskData and dropoffData but sets both flags to false.
            this(taskData, (defaultsMask & 2) != 0 ? null : dropoffData, (defaultsMask & 4) != 0 ? false : isExpandedMenuOpen, (defaultsMask & 8) != 0 ? false : isSingleTaskRow);
        }

        public TaskDataItem(RiderTaskUiData taskData, RiderTaskUiData dropoffData, boolean isExpandedMenuOpen, boolean isSingleTaskRow) {
            // Unlike the other row types, no argument is null-checked here, so a row with both
            // tasks null is accepted.
            super(null);
            this.taskData = taskData;
            this.dropoffData = dropoffData;
            this.isExpandedMenuOpen = isExpandedMenuOpen;
            this.isSingleTaskRow = isSingleTaskRow;
        }

        public final RiderTaskUiData getTaskData() {
            return this.taskData;
        }

        public final RiderTaskUiData getDropoffData() {
            return this.dropoffData;
        }

        /**
         * Returns the drop-off task's status text resource once that task is no longer in
         * progress, and otherwise the rider task's, or 0 when the rider task is null. Example: a
         * drop-off that is not in progress wins even if taskData is null. A drop-off still in
         * progress with a null taskData gives 0.
         */
        public final int getStatusCode() {
            RiderTaskUiData data = this.dropoffData;
            int statusRes;
            if (data != null && data.isNotInProgress()) {
                data = this.dropoffData;
                statusRes = data.getStatusTextRes();
            } else {
                data = this.taskData;
                if (data == null) {
                    return 0;
                }

                statusRes = data.getStatusTextRes();
            }

            return statusRes;
        }

        /**
         * Same selection as getStatusCode, but keyed on isEnded and returning the avatar
         * background colour. A drop-off that has not ended defers to the rider task, and the
         * result is 0 when that task is null.
         */
        public final int getStopDuration() {
            RiderTaskUiData data = this.dropoffData;
            int color;
            if (data != null && data.isEnded()) {
                data = this.dropoffData;
                color = data.getAvatarBackgroundColor();
            } else {
                data = this.taskData;
                if (data == null) {
                    return 0;
                }

                color = data.getAvatarBackgroundColor();
            }

            return color;
        }

        /**
         * TaskDiffCallback treats task rows with equal results here as the same list item.
         */
        public final String getDescription() {
            RiderTaskUiData task = this.taskData;
            String taskId;
            // Prefers the rider task's ID. It falls back to the drop-off's ID when the task or its
            // ID is null. When both are missing it returns the empty string, so two rows with no
            // IDs at all are matched as the same item.
            if (task == null || (taskId = task.getTaskId()) == null) {
                RiderTaskUiData dropoff = this.dropoffData;
                if (dropoff != null) {
                    taskId = dropoff.getTaskId();
                } else {
                    taskId = null;
                }
            }

            return taskId != null ? taskId : "";
        }

        /**
         * Uses the same preference as getDescription but reads stop IDs, and unlike getDescription
         * it returns null when neither task yields one.
         */
        public final String getTitle() {
            RiderTaskUiData task = this.taskData;
            String stopId;
            if (task != null) {
                stopId = task.getStopId();
                if (stopId != null) {
                    return stopId;
                }
            }

            RiderTaskUiData dropoff = this.dropoffData;
            return dropoff != null ? dropoff.getStopId() : null;
        }

        /**
         * Makes the same choice as getStatusCode, the drop-off once it is not in progress and
         * otherwise the rider task, so the result may be null.
         */
        public final RiderTaskUiData getPrimaryData() {
            RiderTaskUiData dropoff = this.dropoffData;
            return dropoff != null && dropoff.isNotInProgress() ? this.dropoffData : this.taskData;
        }

        /**
         * True as soon as either existing task is not in progress; false when both are null.
         */
        public final boolean isAnyArrived() {
            RiderTaskUiData data = this.taskData;
            boolean arrived;
            if (data != null && data.isNotInProgress()) {
                arrived = true;
            } else {
                data = this.dropoffData;
                arrived = data != null && data.isNotInProgress();
            }

            return arrived;
        }

        /**
         * Same shape as isAnyArrived but tests isEnded, so with both tasks null this is false and
         * isNoneCompleted is true.
         */
        public final boolean isAnyTaskCompleted() {
            RiderTaskUiData data = this.taskData;
            boolean completed;
            if (data != null && data.isEnded()) {
                completed = true;
            } else {
                data = this.dropoffData;
                completed = data != null && data.isEnded();
            }

            return completed;
        }

        public final boolean isNoneCompleted() {
            return !this.isAnyTaskCompleted();
        }

        /**
         * A menu is offered only when there is a drop-off, neither task has left the in-progress
         * state, the menu is not already open and the row is not a single-task row. Example:
         * drop-off present, both tasks in progress and both flags false gives true. Setting
         * isExpandedMenuOpen to true then gives false.
         */
        public final boolean isEligibleForMenu() {
            return this.dropoffData != null && !this.isAnyArrived() && !this.isExpandedMenuOpen && !this.isSingleTaskRow;
        }

        public final boolean isExpandedMenuOpen() {
            return this.isExpandedMenuOpen;
        }

        public final boolean isSingleTaskRow() {
            return this.isSingleTaskRow;
        }

        /**
         * Builds a fresh item from exactly the given values, without null checks.
         */
        public final StoplessTaskItem.TaskDataItem copy(RiderTaskUiData taskData, RiderTaskUiData dropoffData, boolean isExpandedMenuOpen, boolean isSingleTaskRow) {
            return new StoplessTaskItem.TaskDataItem(taskData, dropoffData, isExpandedMenuOpen, isSingleTaskRow);
        }

        // Copies the item, keeping the current value of each argument whose bit is set in defaultsMask.
        public static StoplessTaskItem.TaskDataItem copy$default(
                TaskDataItem item, RiderTaskUiData taskData, RiderTaskUiData dropoffData, boolean isExpandedMenuOpen, boolean isSingleTaskRow, int defaultsMask, Object ignored) {
            // Bits 1, 2, 4 and 8 stand for taskData, dropoffData, isExpandedMenuOpen and
            // isSingleTaskRow. Example: mask 11 (1+2+8) keeps both tasks and the single-row flag
            // from item and takes only isExpandedMenuOpen from the argument.
            if ((defaultsMask & 1) != 0) {
                taskData = item.taskData;
            }

            if ((defaultsMask & 2) != 0) {
                dropoffData = item.dropoffData;
            }

            if ((defaultsMask & 4) != 0) {
                isExpandedMenuOpen = item.isExpandedMenuOpen;
            }

            if ((defaultsMask & 8) != 0) {
                isSingleTaskRow = item.isSingleTaskRow;
            }

            return item.copy(taskData, dropoffData, isExpandedMenuOpen, isSingleTaskRow);
        }

        @Override
        public String toString() {
            return "TaskDataItem(taskData=" + this.taskData + ", dropoffData=" + this.dropoffData + ", isExpandedMenuOpen=" + this.isExpandedMenuOpen + ", isSingleTaskRow=" + this.isSingleTaskRow + ")";
        }

        @Override
        public int hashCode() {
            RiderTaskUiData task = this.taskData;
            // Combines the four fields in constructor order with multiplier 31, null tasks as 0
            // and booleans as 1 or 0. These are the same fields equals compares, so equal items
            // hash equally.
            int result = ((task != null ? task.hashCode() : 0) * 31 + (this.dropoffData != null ? this.dropoffData.hashCode() : 0)) * 31;
            int expanded = this.isExpandedMenuOpen ? 1 : 0;
            result = (result + expanded) * 31;
            int singleRow = this.isSingleTaskRow ? 1 : 0;
            return result + singleRow;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof StoplessTaskItem.TaskDataItem) {
                    StoplessTaskItem.TaskDataItem that = (StoplessTaskItem.TaskDataItem) other;
                    // Tasks are compared with null-safe equality, so two null tasks count as
                    // equal.
                    if (Intrinsics.areEqual(this.taskData, that.taskData) && Intrinsics.areEqual(this.dropoffData, that.dropoffData) && this.isExpandedMenuOpen == that.isExpandedMenuOpen && this.isSingleTaskRow == that.isSingleTaskRow) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }


    /**
     * A button row. Type and text are required, while the Integer icon is optional and may be
     * null.
     */
    public static final class ButtonsDataItem extends StoplessTaskItem {
        private final StoplessTaskType type;
        private final boolean isVisible;
        private final String buttonText;
        private final Integer buttonIcon;

        public ButtonsDataItem(StoplessTaskType type, boolean isVisible, String buttonText, Integer buttonIcon) {
            super(null);
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(buttonText, "buttonText");
            this.type = type;
            this.isVisible = isVisible;
            this.buttonText = buttonText;
            this.buttonIcon = buttonIcon;
        }

        public final StoplessTaskType getType() {
            return this.type;
        }

        public final boolean isVisible() {
            return this.isVisible;
        }

        public final String getButtonText() {
            return this.buttonText;
        }

        public final Integer getButtonIcon() {
            return this.buttonIcon;
        }

        /**
         * Repeats the constructor's checks, so a null type or text fails here before any object is
         * built.
         */
        public final StoplessTaskItem.ButtonsDataItem copy(StoplessTaskType type, boolean isVisible, String buttonText, Integer buttonIcon) {
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(buttonText, "buttonText");
            return new StoplessTaskItem.ButtonsDataItem(type, isVisible, buttonText, buttonIcon);
        }

        // Copies the item, keeping the current value of each argument whose bit is set in defaultsMask.
        public static StoplessTaskItem.ButtonsDataItem copy$default(ButtonsDataItem item, StoplessTaskType type, boolean isVisible, String buttonText, Integer buttonIcon, int defaultsMask, Object ignored) {
            // Bits 1, 2, 4 and 8 stand for type, isVisible, buttonText and buttonIcon, and a set
            // bit keeps the item's value. Example: mask 13 (1+4+8) keeps type, text and icon and
            // takes only the new visibility.
            if ((defaultsMask & 1) != 0) {
                type = item.type;
            }

            if ((defaultsMask & 2) != 0) {
                isVisible = item.isVisible;
            }

            if ((defaultsMask & 4) != 0) {
                buttonText = item.buttonText;
            }

            if ((defaultsMask & 8) != 0) {
                buttonIcon = item.buttonIcon;
            }

            return item.copy(type, isVisible, buttonText, buttonIcon);
        }

        @Override
        public String toString() {
            return "ButtonsDataItem(type=" + this.type + ", isVisible=" + this.isVisible + ", buttonText=" + this.buttonText + ", buttonIcon=" + this.buttonIcon + ")";
        }

        @Override
        public int hashCode() {
            StoplessTaskType type = this.type;
            // Combines fields in constructor order with multiplier 31, the flag as 1 or 0 and a
            // null icon as 0.
            int result = (type != null ? type.hashCode() : 0) * 31;
            int visible = this.isVisible ? 1 : 0;
            result = (result + visible) * 31;
            String text = this.buttonText;
            result = (result + (text != null ? text.hashCode() : 0)) * 31;
            Integer icon = this.buttonIcon;
            return result + (icon != null ? icon.hashCode() : 0);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof StoplessTaskItem.ButtonsDataItem) {
                    StoplessTaskItem.ButtonsDataItem that = (StoplessTaskItem.ButtonsDataItem) other;
                    // Types are enum constants, so areEqual here amounts to an identity check.
                    if (Intrinsics.areEqual(this.type, that.type) && this.isVisible == that.isVisible && Intrinsics.areEqual(this.buttonText, that.buttonText) && Intrinsics.areEqual(this.buttonIcon, that.buttonIcon)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }
}
