/*
 * Five actions a PaymentData can carry as its required action field.
 */
package via.driver.viewmodel.stops;

public enum PaymentAction {
    NONE,
    COLLECT,
    DISPLAY,
    EXTERNAL_PAYMENT_VALIDATOR,
    AUTO_CHARGE
}
