package via.driver.model.route;

/**
 * How a ride is paid, from the numeric payment_method of the ride details.
 */
public enum PaymentMethod {
    CREDIT_CARD(0), CASH(1), OPAL_PAY(2), UNKNOWN(-1);

    private final int value;

    PaymentMethod(int value) {
        this.value = value;
    }

    /**
     * Numbers without a method give UNKNOWN.
     */
    public static PaymentMethod fromValue(int value) {
        for (PaymentMethod method : values()) {
            if (method.value == value) {
                return method;
            }
        }
        return UNKNOWN;
    }
}
