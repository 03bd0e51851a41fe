package via.driver.viewmodel.stops;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Payment data for a specific payment method
 *
 * @property id The ID of the payment method
 * @property type The type of payment
 * @property name The name of the payment
 * @property amount The amount for this payment method
 * @property cost The cost for this payment method
 * @property payOnBoard Whether payment can be made on board
 * @property action The action to take
 * @property hasExternalValidatorType Whether this payment method uses an external validator
 */
public final class PaymentData implements Serializable {
    private final int id;
    private final String type;
    private final String name;
    /**
     * amount is a nullable number and cost is a separate nullable string. Either can be set or
     * absent independently of the other.
     */
    private final Double amount;
    private final String cost;
    private final boolean payOnBoard;
    private final PaymentAction action;
    private final boolean hasExternalValidatorType;

    public final PaymentAction getAction() {
        return this.action;
    }

    public final Double getAmount() {
        return this.amount;
    }

    public final String getCost() {
        return this.cost;
    }

    public final boolean hasExternalValidatorType() {
        return this.hasExternalValidatorType;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isPayOnBoard() {
        return this.payOnBoard;
    }

    public final String getType() {
        return this.type;
    }

    /**
     * type, name and action go through Intrinsics.checkNotNullParameter before any field is set. amount and cost may be null.
     */
    public PaymentData(int id, String type, String name, Double amount, String cost, boolean payOnBoard, PaymentAction action, boolean hasExternalValidatorType) {
        super();
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(action, "action");
        this.id = id;
        this.type = type;
        this.name = name;
        this.amount = amount;
        this.cost = cost;
        this.payOnBoard = payOnBoard;
        this.action = action;
        this.hasExternalValidatorType = hasExternalValidatorType;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PaymentData) {
                PaymentData data = (PaymentData)other;
                // Every field takes part in equality, in the same order that hashCode folds them.
                if (this.id == data.id && Intrinsics.areEqual(this.type, data.type) && Intrinsics.areEqual(this.name, data.name) && Intrinsics.areEqual(this.amount, data.amount) && Intrinsics.areEqual(this.cost, data.cost) && this.payOnBoard == data.payOnBoard && Intrinsics.areEqual(this.action, data.action) && this.hasExternalValidatorType == data.hasExternalValidatorType) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds all eight fields in declaration order with multiplier 31. A null counts as 0, and a
     * boolean counts as 1 or 0. Example: id 2 starts the chain at 62 before the type hash is
     * added. Keep this aligned with equals when fields are added.
     */
    public int hashCode() {
        int result = this.id * 31;
        String typeValue = this.type;
        int fieldHash;
        if (typeValue != null) {
            fieldHash = typeValue.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        String nameValue = this.name;
        if (nameValue != null) {
            fieldHash = nameValue.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        Double amountValue = this.amount;
        if (amountValue != null) {
            fieldHash = amountValue.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        String costValue = this.cost;
        if (costValue != null) {
            fieldHash = costValue.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        fieldHash = this.payOnBoard ? 1 : 0;
        result = (result + fieldHash) * 31;
        PaymentAction actionValue = this.action;
        if (actionValue != null) {
            fieldHash = actionValue.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        fieldHash = this.hasExternalValidatorType ? 1 : 0;
        return result + fieldHash;
    }

    public String toString() {
        return "PaymentData(id=" + this.id + ", type=" + this.type + ", name=" + this.name + ", amount=" + this.amount + ", cost=" + this.cost + ", payOnBoard=" + this.payOnBoard + ", action=" + this.action + ", hasExternalValidatorType=" + this.hasExternalValidatorType + ")";
    }
}
