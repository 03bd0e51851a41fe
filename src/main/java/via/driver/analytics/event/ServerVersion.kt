/*
 * Two enum versions, each holding an analyticsRes string equal to its own name.
 */
package via.driver.analytics.event

enum class ServerVersion(val analyticsRes: String) {
    V1("V1"),
    V2("V2"),
}
