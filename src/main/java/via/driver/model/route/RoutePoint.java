package via.driver.model.route;

import via.driver.model.BaseModel;
import via.driver.model.location.Locality;

/**
 * One point of the route the backend sends: where it is, how far the next stop point is, the stop
 * point it belongs to (0 for none) and the turn to take there.
 */
public class RoutePoint extends BaseModel {
    private long routePointId;
    private long stopPointId;
    private Locality locality;
    private float distanceToNextStopPointFeet;
    private String instruction;
    private String instructionType;
    private int exitNumber;
    private transient TurnInstruction fullTurnInstruction;
    private transient TurnInstruction turnInstruction;

    public RoutePoint(RoutePoint other) {
        routePointId = other.routePointId;
        stopPointId = other.stopPointId;
        locality = other.locality;
        distanceToNextStopPointFeet = other.distanceToNextStopPointFeet;
        instruction = other.instruction;
        instructionType = other.instructionType;
        exitNumber = other.exitNumber;
        fullTurnInstruction = other.fullTurnInstruction;
        turnInstruction = other.turnInstruction;
    }

    /**
     * A route of its own for a stop point: the stop's location, nothing left to drive.
     */
    public RoutePoint(StopPoint stopPoint) {
        stopPointId = stopPoint.getStopPointId();
        locality = stopPoint.getStopLocation().getLocality();
    }

    /**
     * Builds the turn from the raw fields; only a real turn (see TurnInstruction.isTurnInstructionType)
     * makes this a turn point.
     */
    public void processTurnInstruction() {
        if (instruction != null) {
            fullTurnInstruction = new TurnInstruction(instruction, instructionType, exitNumber);
            turnInstruction = fullTurnInstruction.isTurnInstructionType() ? fullTurnInstruction : null;
        }
    }

    public Long getRoutePointId() {
        return routePointId;
    }

    public long getStopPointId() {
        return stopPointId;
    }

    public void removeStopPoint() {
        stopPointId = 0;
    }

    public Locality getLocality() {
        return locality;
    }

    public void setLocality(Locality locality) {
        this.locality = locality;
    }

    public float getDistanceToNextStopPointFeet() {
        return distanceToNextStopPointFeet;
    }

    public void setDistanceToNextStopPointFeet(float distanceToNextStopPointFeet) {
        this.distanceToNextStopPointFeet = distanceToNextStopPointFeet;
    }

    public TurnInstruction getTurnInstruction() {
        return turnInstruction;
    }

    public TurnInstruction getFullTurnInstruction() {
        return fullTurnInstruction;
    }

    public void setFullTurnInstruction(TurnInstruction fullTurnInstruction) {
        this.fullTurnInstruction = fullTurnInstruction;
    }

    public boolean isStopPoint() {
        return stopPointId != 0;
    }

    public boolean isTurnPoint() {
        return turnInstruction != null;
    }

    public boolean isTurnOrStopPoint() {
        return isTurnPoint() || isStopPoint();
    }
}
