/*
 * Yields true only for a plate string that is neither null nor empty.
 */
package via.driver.v2.shift

import androidx.arch.core.util.Function

internal object PlateNotEmptyMapper : Function<String?, Boolean> {

    override fun apply(input: String?): Boolean {
        return !input.isNullOrEmpty()
    }
}
