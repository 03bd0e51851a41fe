/*
 * Three fixed trigger values whose names and ordinals follow the declaration order.
 */
package via.driver.v2.analytics.events

enum class CancelRideTrigger {
    CREDIT_CARD_PAYMENT, VERIFY_PAYMENT, CHOOSE_PAYMENT_METHOD
}
