/*
 * Follow-up actions after waiting for payment, each with its analytics string.
 */
package via.driver.v2.tasks

enum class WaitForPaymentAction(val analyticsValue: String) {
    NONE("NONE"),
    OPEN_PAYMENT_METHODS("OPEN_PAYMENT_METHODS")
}
