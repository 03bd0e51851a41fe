package via.driver.v2.stops

/** The extra actions a stop offers besides its main button. */
enum class StopExtraAction {
    DROP_OFF_ALL,
    STUDENT_ID,
    LEAVE_STATION
}
