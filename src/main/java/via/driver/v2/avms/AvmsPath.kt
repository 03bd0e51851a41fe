/*
 * Names the AVMS endpoints; each path is its subpath under "/avms/", for example
 * "/avms/runmonitoring".
 */
package via.driver.v2.avms

enum class AvmsPath(private val subpath: String) {
    RUN_MONITORING("runmonitoring"),
    PLANNED_PATTERN("plannedpattern"),
    JOURNEY_MONITORING("journeymonitoring"),
    PATTERN_MONITORING("patternmonitoring");

    fun getSubpath() = subpath
    fun getPath() = "/avms/$subpath"
}
