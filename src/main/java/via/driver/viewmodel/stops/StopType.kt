/*
 * Enumerates stop types, each with a numeric index and an analytics name.
 */
package via.driver.viewmodel.stops

enum class StopType constructor(val index: Int, private val analyticsName: String) {
    TELEXIS(0, "TELEXIS")
}
