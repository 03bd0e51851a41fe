/*
 * Mutable holder for what the driver's top bar shows: instruction text, subtitle, current and
 * upcoming turns, two flags about the next turn or stop, and the stop point proximity reading.
 * Setters only store values and notify no one, so whoever fills the object must publish it
 * afterwards.
 */
package via.driver.arrival;

import via.driver.model.route.TurnInstruction;

/**
 * This value object will hold the current navigation state of the driver, it contains the instruction text and subtitle data as well as
 * current and upcoming turn object
 */
public class NavigationState {
    private String instructionText;
    private String subtitleText;
    private TurnInstruction currentTurn;
    /**
     * Null until setUpcomingTurn is first called.
     */
    private TurnInstruction upcomingTurn;
    private boolean nextTurnOrStop;
    private boolean nearNextTurn;
    /**
     * Starts as a not-near reading with a null stop point id, action NONE and accuracy 0, so
     * getProximity returns a value before any update unless setProximity is given null.
     */
    private IsNearStopPointData proximity = new IsNearStopPointData(0);

    public IsNearStopPointData getProximity() {
        return proximity;
    }

    public String getInstructionText() {
        return instructionText;
    }

    public String getSubtitleText() {
        return subtitleText;
    }

    public TurnInstruction getCurrentTurn() {
        return currentTurn;
    }

    public TurnInstruction getUpcomingTurn() {
        return upcomingTurn;
    }

    public boolean isNextTurnOrStop() {
        return nextTurnOrStop;
    }

    public boolean isNearNextTurn() {
        return nearNextTurn;
    }

    public void setNextTurnOrStop(boolean nextTurnOrStop) {
        this.nextTurnOrStop = nextTurnOrStop;
    }

    public void setNearNextTurn(boolean nearNextTurn) {
        this.nearNextTurn = nearNextTurn;
    }

    public void setProximity(IsNearStopPointData proximity) {
        this.proximity = proximity;
    }

    public void setInstructionText(String instructionText) {
        this.instructionText = instructionText;
    }

    public void setSubtitleText(String subtitleText) {
        this.subtitleText = subtitleText;
    }

    public void setCurrentTurn(TurnInstruction currentTurn) {
        this.currentTurn = currentTurn;
    }

    public void setUpcomingTurn(TurnInstruction upcomingTurn) {
        this.upcomingTurn = upcomingTurn;
    }
}
