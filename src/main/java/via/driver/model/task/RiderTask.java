/*
 * Models a task tied to a rider and a ride: ids, passenger count, appointed time, ride details and
 * rider info. From these it derives the ride class, name strings and whether notes exist. The ride
 * class drives the express and private checks. Missing details or info fall back to DEFAULT or an
 * empty string instead of null. The call-committed flag posts a TaskStartEvent when it changes.
 */
package via.driver.model.task;

import via.driver.general.ViaAppContext;
import via.driver.model.person.PersonName;
import via.driver.model.rider.RiderInfo;
import via.driver.model.route.RideClass;
import via.driver.model.route.RideDetails;
import via.driver.bus.event.task.TaskStartEvent;
import via.driver.location.StringUtils;

import java.util.regex.Pattern;

public class RiderTask extends BaseTask {

    protected Long riderId;
    protected Long rideId;
    /**
     * Package-private so the subclass equals methods can compare it directly.
     */
    int nPassengers;
    private RideDetails rideDetails;
    private RiderInfo riderInfo;
    /**
     * Final and set only by the copy constructor, so it cannot change after construction.
     */
    private final double riderAppointedTs;
    private boolean isCallCommitted;

    /**
     * Copies the ids, status, passenger count, rider info reference and appointed time; ride
     * details and the call-committed flag start as null and false.
     */
    public RiderTask(RiderTask riderTask) {

        super(riderTask.taskId, riderTask.status);

        this.riderId = riderTask.riderId;
        this.rideId = riderTask.rideId;
        this.nPassengers = riderTask.nPassengers;
        this.riderInfo = riderTask.riderInfo;
        this.riderAppointedTs = riderTask.riderAppointedTs;
    }

    public int getNPassengers() {
        return nPassengers;
    }

    /**
     * Needs both the details and their class string; the string is converted with
     * RideClass.valueOf, and otherwise the result is DEFAULT.
     */
    public RideClass getRideClass() {
        if (rideDetails != null
            && rideDetails.getRideClass() != null ) {
            return RideClass.valueOf(rideDetails.getRideClass());
        } else
            {
            return RideClass.DEFAULT;
        }
    }

    public RideDetails getRideDetails() {
        return rideDetails;
    }

    public Long getRideId() {
        return rideId;
    }

    public double getRiderAppointedTs() {
        return riderAppointedTs;
    }

    public Long getRiderId() {
        return riderId;
    }

    public RiderInfo getRiderInfo() {
        return riderInfo;
    }

    public String getRiderLastName() {
        // Removes the first occurrence of the first name from the full name and trims, so "Ann Lee"
        // with first name "Ann" gives "Lee". Empty when there is no rider info.
        return riderInfo != null
                ? riderInfo.getName()
                        .getNameByType(PersonName.NameType.FULL)
                        .replaceFirst(Pattern.quote(riderInfo.getName()
                                         .getNameByType(PersonName.NameType.FIRST_NAME)),
                                 "")
                        .trim()
                : "";
    }

    /**
     * Returns an empty string rather than null when no rider info is attached.
     */
    public String getRiderName(PersonName.NameType type) {
        return riderInfo != null
                ? riderInfo.getName().getNameByType(type)
                : "";
    }

    /**
     * Missing details, and blank or null notes, all count as no notes.
     */
    public boolean hasRiderNotes() {
        return rideDetails != null && !StringUtils.isBlankOrNullString(rideDetails.getRiderNotes());
    }

    public boolean isCallCommitted(){
        return isCallCommitted;
    }

    /**
     * This and isPrivateRide both go through getRideClass, so a task without details is neither.
     */
    public boolean isExpressRide() {
        return getRideClass() == RideClass.EXPRESS;
    }

    public boolean isPrivateRide() {
        return getRideClass() == RideClass.PRIVATE;
    }

    public void setCallCommitted(boolean callCommitted){
        if (isCallCommitted != callCommitted){
            isCallCommitted = callCommitted;
            ViaAppContext.getAppAdapter().post(new TaskStartEvent());
        }
    }

    /**
     * Returns the value it was given, not the previous count, and posts no event.
     */
    public int setNPassengers(int nPassengers) {

        this.nPassengers = nPassengers;
        return nPassengers;
    }

    public void setRideDetails(RideDetails rideDetails) {
        this.rideDetails = rideDetails;
    }

    public void setRiderInfo(RiderInfo riderInfo) {
        this.riderInfo = riderInfo;
    }
}
