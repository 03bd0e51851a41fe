/*
 * Two payment results, each pairing a string and drawable resource.
 */
package via.driver.v2.tasks

import via.viavan.driver.R

enum class PaymentOutcome(val stringId: Int, val drawableId: Int, val shouldShowRetry: Boolean) {
    SUCCESS(
        stringId = R.string.credit_card_payment_successful,
        drawableId = R.drawable.ic_payment_success,
        shouldShowRetry = false,
    ),
    /**
     * Only FAILED sets shouldShowRetry, which WaitForPaymentViewModel requires before enabling
     * submitEnabled.
     */
    FAILED(
        stringId = R.string.credit_card_payment_failed,
        drawableId = R.drawable.ic_payment_failed,
        shouldShowRetry = true,
    )
}
