/*
 * One travel-reason entry in a task's info list, carrying a task id, icon URL, title and content,
 * and always reporting the rider-notes drawable as its local icon. The id is kept both in
 * TaskInfoItem and in its own field, and getTaskId returns this class's copy. equals, hashCode and
 * toString use the id, URL, title and content but not the icon resource.
 */
package via.driver.v2.tasks;

import java.util.Objects;

import via.viavan.driver.R;

public final class TaskInfoTravelReasonItemUiData extends TaskInfoItem {
    private final String itemTaskId;
    private final String content;
    /**
     * This is the same for every instance, so equality would gain nothing from it.
     */
    private final int iconRes = R.drawable.rider_notes_icon;
    private final String iconUrl;
    private final String title;

    @Override
    public String getTaskId() {
        // Returns the same value as the base field, since the constructor passes the one taskId to
        // both.
        return this.itemTaskId;
    }

    public final String getContent() {
        return this.content;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TaskInfoTravelReasonItemUiData) {
                TaskInfoTravelReasonItemUiData taskInfoTravelReasonItemUiData = (TaskInfoTravelReasonItemUiData) obj;
                if (Objects.equals(getTaskId(), taskInfoTravelReasonItemUiData.getTaskId()) && Objects.equals(this.iconUrl, taskInfoTravelReasonItemUiData.iconUrl) && Objects.equals(this.title, taskInfoTravelReasonItemUiData.title) && Objects.equals(this.content, taskInfoTravelReasonItemUiData.content)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String taskId = getTaskId();
        int hashCode = (taskId != null ? taskId.hashCode() : 0) * 31;
        String iconUrl = this.iconUrl;
        int hashCode2 = (hashCode + (iconUrl != null ? iconUrl.hashCode() : 0)) * 31;
        String title = this.title;
        int hashCode3 = (hashCode2 + (title != null ? title.hashCode() : 0)) * 31;
        String content = this.content;
        return hashCode3 + (content != null ? content.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "TaskInfoTravelReasonItemUiData(taskId=" + getTaskId() + ", iconUrl=" + this.iconUrl + ", title=" + this.title + ", content=" + this.content + ")";
    }

    public TaskInfoTravelReasonItemUiData(String taskId, String iconUrl, String title, String content) {
        // Calls the marker constructor of TaskInfoItem because its one-argument constructor is
        // private; null is accepted because that constructor ignores the marker.
        super(taskId, null);
        this.itemTaskId = taskId;
        this.iconUrl = iconUrl;
        this.title = title;
        this.content = content;
    }
}
