package via.driver.v2.plan

/**
 * Each analyticsName is the same text as its constant name.
 */
enum class RideTaskActionType(val analyticsName: String) {
    /**
     * Pickup ride
     */
    PICKUP("PICKUP"),

    /**
     * Dropoff ride
     */
    DROPOFF("DROPOFF"),

    /**
     * Unknown ride task action type
     */
    UNKNOWN("UNKNOWN");
}
