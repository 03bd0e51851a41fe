package via.driver.network.response.config.features

/**
 * Configurable ability to leave station on WAIT task
 * WITHOUT_REASON - driver can leave station without marking any reason
 * NOT_ALLOWED - driver can not leave station at all
 * DEPENDING_ON_REASON - driver can leave station only if chooses one of the allowed reasons
 * REGARDLESS_OF_REASON - driver can leave station by choosing any reason
 */
enum class EarlyLeaveStationTolerance {

    WITHOUT_REASON,
    NOT_ALLOWED,
    DEPENDING_ON_REASON,
    REGARDLESS_OF_REASON;

    /**
     * True only for the two modes that ask the driver for a reason; WITHOUT_REASON and NOT_ALLOWED
     * never do.
     */
    val needReason: Boolean get() = this == DEPENDING_ON_REASON || this == REGARDLESS_OF_REASON

}
