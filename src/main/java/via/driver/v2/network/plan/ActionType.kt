/*
 * Two-value enum that tells FIXED actions apart from RELATIVE ones.
 */
package via.driver.v2.network.plan

enum class ActionType {
    FIXED,
    RELATIVE
}
