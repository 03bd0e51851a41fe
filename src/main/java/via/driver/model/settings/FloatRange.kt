/*
 * A closed float range whose constructor takes the end before the start.
 */
package via.driver.model.settings

class FloatRange(
    override val endInclusive: Float,
    override val start: Float
) : ClosedRange<Float>
