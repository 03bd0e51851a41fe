/*
 * Copies a BreakTask's duration, end and appointed timestamps and derives the time left from the
 * server clock.
 */
package via.driver.model.task

import java.math.BigDecimal
import via.driver.location.TimeUtils

data class BreakTask(val breakTask: BreakTask) : BaseTask(breakTask.taskId, breakTask.status) {

    var breakDurationTs = 0.0
    private var breakEndTs = 0.0
    var appointedTs = 0.0

    init {
        breakDurationTs = breakTask.breakDurationTs
        breakEndTs = breakTask.breakEndTs
        appointedTs = breakTask.appointedTs
    }

    /**
     * The end is truncated to a whole number before subtraction, and the result goes negative once
     * the end has passed.
     */
    val breakTimeLeft: Long
        get() = ((BigDecimal(breakEndTs).toLong() - TimeUtils.getCurrentServerTime()) * 1000).toLong()
}
