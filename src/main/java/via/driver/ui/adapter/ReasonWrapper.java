/*
 * Immutable, serializable value holding a no-show reason's id, display text and early-no-show
 * eligibility, with value-based equality.
 */
package via.driver.ui.adapter;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ReasonWrapper implements Serializable {
    private final String id;
    private final String text;
    private final boolean eligibleForEarlyNoShow;


    public final String getId() {
        return this.id;
    }

    public final String getText() {
        return this.text;
    }

    public final boolean isEligibleForEarlyNoShow() {
        return eligibleForEarlyNoShow;
    }


    public ReasonWrapper(String id, String text, boolean eligibleForEarlyNoShow) {
        this.id = id;
        this.text = text;
        this.eligibleForEarlyNoShow = eligibleForEarlyNoShow;

    }

    @Override
    public boolean equals(Object other) {
        // Equal when both are the same object or when all three fields match, with two null ids or
        // two null texts counting as equal.
        if (this != other) {
            if (other instanceof ReasonWrapper) {
                if (Intrinsics.areEqual(id, ((ReasonWrapper) other).id) && Intrinsics.areEqual(text, ((ReasonWrapper) other).text)
                    && eligibleForEarlyNoShow == ((ReasonWrapper) other).eligibleForEarlyNoShow) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields as (hash(id) * 31 + hash(text)) * 31 + flag, with null hashing to 0.
        // For example, a null id and null text with eligibility true give 1. Equal objects always
        // get equal hashes.
        int result = (id != null ? id.hashCode() : 0) * 31;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        return result + (this.eligibleForEarlyNoShow ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ReasonWrapper(id=" + this.id + ", text=" + this.text + ", isEligidableForEarlyNoShow=" + this.eligibleForEarlyNoShow + ")";
    }

}
