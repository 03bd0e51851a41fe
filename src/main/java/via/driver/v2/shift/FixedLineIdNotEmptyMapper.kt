/*
 * Yields true only for a non-null fixed line whose line id is non-empty.
 */
package via.driver.v2.shift

import androidx.arch.core.util.Function
import via.driver.v2.model.shift.FixedLineData

internal object FixedLineIdNotEmptyMapper : Function<FixedLineData?, Boolean> {

    override fun apply(input: FixedLineData?): Boolean {
        return input != null && input.lineId.isNotEmpty()
    }
}
