/*
 * Lists the kinds a WaitTask can have in its type field.
 */
package via.driver.v2.network.plan

enum class WaitTaskType {
    WAIT,

    REST,

    CHARGE
}
