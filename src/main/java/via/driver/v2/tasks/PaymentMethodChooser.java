/*
 * Hands a chosen payment method to the callback given at construction; selectPaymentMethod is its
 * only entry point, and PaymentMethodAdapter puts one instance into every row's binding.
 */
package via.driver.v2.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PaymentMethodChooser {
    private final Function1<AvailablePaymentMethodUiData, Unit> onPaymentMethodChosenListener;

    public final void selectPaymentMethod(AvailablePaymentMethodUiData method) {
        this.onPaymentMethodChosenListener.invoke(method);
    }

    public PaymentMethodChooser(Function1<? super AvailablePaymentMethodUiData, Unit> onPaymentMethodChosenListener) {
        this.onPaymentMethodChosenListener = (Function1<AvailablePaymentMethodUiData, Unit>) onPaymentMethodChosenListener;
    }
}
