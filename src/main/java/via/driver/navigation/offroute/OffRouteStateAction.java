package via.driver.navigation.offroute;

import via.driver.model.BaseModel;

/**
 * Action associated with a specific off route status.
 */
public class OffRouteStateAction extends BaseModel {
    private ActionType actionType;
    private int priority;

    /**
     * Both values are set only here and there are no setters, so an action never changes after it
     * is built.
     */
    public OffRouteStateAction(ActionType actionType, int priority) {
        this.actionType = actionType;
        this.priority = priority;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Which off-route situation the action belongs to; the priority paired with it is given
     * meaning by callers.
     */
    public enum ActionType {
        /**
         * The driver is off the route.
         */
        OFF_ROUTE,

        /**
         * The driver is back on the route.
         */
        ON_ROUTE,

        /**
         * The location is not snapped to the route.
         */
        UNSNAPPED
    }
}
