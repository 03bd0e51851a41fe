/*
 * Captures a rider task's notes, ride id and full rider name at construction, along with the
 * show-notes flag, for a notes screen to read.
 */
package via.driver.ui.holder;

import via.driver.model.person.PersonName;
import via.driver.model.task.RiderTask;

public class RideNotesSnapshot {

    private RiderTask task;
    private String riderNotes;
    private long rideId;
    private String riderName;
    private boolean showNotes;

    /**
     * The task must have ride details and rider info with a name, because the constructor
     * dereferences each of them.
     */
    public RideNotesSnapshot (RiderTask task, boolean showNotes) {
        this.task = task;
        this.riderNotes = task.getRideDetails().getRiderNotes();
        this.rideId = task.getRideId();
        this.riderName = task.getRiderInfo().getName().getNameByType(PersonName.NameType.FULL);
        this.showNotes = showNotes;
    }

    public long getRideId() {
        return rideId;
    }

    public String getRiderName() {
        return riderName;
    }

    public String getRiderNotes() {
        return riderNotes;
    }

    public RiderTask getTask() {
        return task;
    }

    public boolean isShowNotes() {
        return showNotes;
    }
}
