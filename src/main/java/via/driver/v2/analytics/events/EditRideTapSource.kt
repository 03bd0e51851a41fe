/*
 * Lists the four sources an EditRideTapped event can report for a tap.
 */
package via.driver.v2.analytics.events

enum class EditRideTapSource {
    PAYMENT_METHOD_POPUP,
    CREDIT_CARD_PAYMENT,
    TASK_LIST,
    WALK_ON_FLOW,
}
