/*
 * Immutable model of a task's info screen: an id, a task-type icon resource and text, the rider's
 * name, and a list of TaskInfoItem entries. equals and hashCode take all five fields by value, so
 * two instances match only when their lists hold equal items in the same order.
 */
package via.driver.v2.tasks;

import java.util.List;
import java.util.Objects;

public final class TaskInfoUiData {
    private final String id;
    private final String riderName;
    private final List<TaskInfoItem> taskInfoItems;
    private final int taskTypeIcon;
    private final String taskTypeText;

    public final String getId() {
        return this.id;
    }

    public final String getRiderName() {
        return this.riderName;
    }

    public final List<TaskInfoItem> getTaskInfoItems() {
        return this.taskInfoItems;
    }

    public final int getTaskTypeIcon() {
        return this.taskTypeIcon;
    }

    public final String getTaskTypeText() {
        return this.taskTypeText;
    }


    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TaskInfoUiData) {
                TaskInfoUiData taskInfoUiData = (TaskInfoUiData) obj;
                // List equality goes element by element through each item's own equals; for
                // example, TaskInfoTravelReasonItemUiData compares id, URL, title and content.
                if (Objects.equals(this.id, taskInfoUiData.id) && this.taskTypeIcon == taskInfoUiData.taskTypeIcon && Objects.equals(this.taskTypeText, taskInfoUiData.taskTypeText) && Objects.equals(this.riderName, taskInfoUiData.riderName) && Objects.equals(this.taskInfoItems, taskInfoUiData.taskInfoItems)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String id = this.id;
        // Example: a null id, icon 5, and null text, name and list give 5 times 31 cubed, 148955.
        int hashCode = (((id != null ? id.hashCode() : 0) * 31) + this.taskTypeIcon) * 31;
        String taskTypeText = this.taskTypeText;
        int hashCode2 = (hashCode + (taskTypeText != null ? taskTypeText.hashCode() : 0)) * 31;
        String riderName = this.riderName;
        int hashCode3 = (hashCode2 + (riderName != null ? riderName.hashCode() : 0)) * 31;
        List<TaskInfoItem> list = this.taskInfoItems;
        return hashCode3 + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "TaskInfoUiData(id=" + this.id + ", taskTypeIcon=" + this.taskTypeIcon + ", taskTypeText=" + this.taskTypeText + ", riderName=" + this.riderName + ", taskInfoItems=" + this.taskInfoItems + ")";
    }

    public TaskInfoUiData(String id, int taskTypeIcon, String taskTypeText, String riderName, List<? extends TaskInfoItem> taskInfoItems) {
        this.id = id;
        this.taskTypeIcon = taskTypeIcon;
        this.taskTypeText = taskTypeText;
        this.riderName = riderName;
        // The list is stored as given, not copied, so later changes made by the caller show
        // through getTaskInfoItems, equals and hashCode.
        this.taskInfoItems = (List<TaskInfoItem>) taskInfoItems;
    }
}
