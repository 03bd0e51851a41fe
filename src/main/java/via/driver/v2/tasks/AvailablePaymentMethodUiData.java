/*
 * Immutable, serializable value for one payment method offered in a task: an id, name, display
 * amount, price, and flags for chosen, external validator and verification. copy builds a changed
 * instance, and copyWithDefaults$default picks each field from either the source or the argument
 * by bit mask. equals and hashCode cover all seven fields, which lets PaymentMethodAdapter compare
 * methods by value.
 */
package via.driver.v2.tasks;

import java.io.Serializable;
import java.util.Objects;

public final class AvailablePaymentMethodUiData implements Serializable {
    private final String amountDisplay;
    private final boolean hasExternalValidatorType;
    private final int id;
    private final boolean isChosen;
    private final String name;
    private final Double price;
    private final boolean needToBeVerified;

    public final String getAmountDisplay() {
        return this.amountDisplay;
    }

    public final boolean getHasExternalValidatorType() {
        return this.hasExternalValidatorType;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isChosen() {
        return this.isChosen;
    }

    public final boolean getNeedToBeVerified() {
        return this.needToBeVerified;
    }

    // Copies the source, taking each value whose bit is set in the mask from the source instead of the argument.
    public static AvailablePaymentMethodUiData copyWithDefaults$default(AvailablePaymentMethodUiData source, int id, String name, String amountDisplay, boolean isChosen, boolean hasExternalValidatorType, Double price, boolean needToBeVerified, int mask, Object marker) {
        // Example: mask 6 sets bits 2 and 4, so the copy keeps the source's name and amountDisplay
        // and takes id, isChosen, hasExternalValidatorType, price and needToBeVerified from the
        // arguments; marker is never read.
        return source.copy((mask & 1) != 0 ? source.id : id, (mask & 2) != 0 ? source.name : name, (mask & 4) != 0 ? source.amountDisplay : amountDisplay, (mask & 8) != 0 ? source.isChosen : isChosen, (mask & 16) != 0 ? source.hasExternalValidatorType : hasExternalValidatorType, (mask & 32) != 0 ? source.price : price, (mask & 64) != 0 ? source.needToBeVerified : needToBeVerified);
    }

    /**
     * Builds a new instance from all seven values and takes nothing from this object, so every
     * value must be passed, including ones that stay the same.
     */
    public final AvailablePaymentMethodUiData copy(int id, String name, String amountDisplay, boolean isChosen, boolean hasExternalValidatorType, Double price, boolean needToBeVerified) {
        return new AvailablePaymentMethodUiData(id, name, amountDisplay, isChosen, hasExternalValidatorType, price, needToBeVerified);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AvailablePaymentMethodUiData) {
                AvailablePaymentMethodUiData availablePaymentMethodUiData = (AvailablePaymentMethodUiData) obj;
                // price goes through Objects.equals, that is Double.equals, so two NaN prices
                // match while 0.0 and -0.0 do not; null matches only null.
                if (this.id == availablePaymentMethodUiData.id && Objects.equals(this.name, availablePaymentMethodUiData.name) && Objects.equals(this.amountDisplay, availablePaymentMethodUiData.amountDisplay) && this.isChosen == availablePaymentMethodUiData.isChosen && this.hasExternalValidatorType == availablePaymentMethodUiData.hasExternalValidatorType && Objects.equals(this.price, availablePaymentMethodUiData.price) && this.needToBeVerified == availablePaymentMethodUiData.needToBeVerified) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over the same fields equals reads, with null counted as 0 and
        // booleans as 1 or 0. Example: id 2 with null strings, a null price and all flags false
        // gives 2 times 31 to the sixth power, 1775007362; larger values wrap silently in int
        // arithmetic.
        int idHash = this.id * 31;
        String name = this.name;
        int hashCode = (idHash + (name != null ? name.hashCode() : 0)) * 31;
        String amountDisplay = this.amountDisplay;
        int hashCode2 = (hashCode + (amountDisplay != null ? amountDisplay.hashCode() : 0)) * 31;
        int chosenHash = (hashCode2 + (this.isChosen ? 1 : 0)) * 31;
        int validatorHash = (chosenHash + (this.hasExternalValidatorType ? 1 : 0)) * 31;
        Double price = this.price;
        int hashCode3 = (validatorHash + (price != null ? price.hashCode() : 0)) * 31;
        return hashCode3 + (this.needToBeVerified ? 1 : 0);
    }

    @Override
    public String toString() {
        return "AvailablePaymentMethodUiData(id=" + this.id + ", name=" + this.name + ", amountDisplay=" + this.amountDisplay + ", isChosen=" + this.isChosen + ", hasExternalValidatorType=" + this.hasExternalValidatorType + ", price=" + this.price + ", needToBeVerified=" + this.needToBeVerified + ")";
    }

    public AvailablePaymentMethodUiData(int id, String name, String amountDisplay, boolean isChosen, boolean hasExternalValidatorType, Double price, boolean needToBeVerified) {
        this.id = id;
        this.name = name;
        this.amountDisplay = amountDisplay;
        this.isChosen = isChosen;
        this.hasExternalValidatorType = hasExternalValidatorType;
        this.price = price;
        this.needToBeVerified = needToBeVerified;
    }
}
