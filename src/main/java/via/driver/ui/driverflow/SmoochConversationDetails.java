/*
 * Pairs a driver ID with a conversation ID as an immutable value, with equality over both, a
 * matching hash and a readable string form.
 */
package via.driver.ui.driverflow;

import kotlin.jvm.internal.Intrinsics;

import via.driver.model.BaseModel;

public final class SmoochConversationDetails extends BaseModel {
    private final String conversationId;
    private final String driverId;

    /**
     * Takes the driver first, then the conversation. Both are stored without checks, so either may
     * be null.
     */
    public SmoochConversationDetails(String driverId, String conversationId) {
        this.driverId = driverId;
        this.conversationId = conversationId;
    }

    public final String getConversationId() {
        return this.conversationId;
    }

    public final String getDriverId() {
        return this.driverId;
    }

    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof SmoochConversationDetails) {
                SmoochConversationDetails smoochConversationDetails = (SmoochConversationDetails) object;
                // Equal only when both IDs match. Intrinsics.areEqual counts two nulls as a match.
                if (!Intrinsics.areEqual(this.driverId, smoochConversationDetails.driverId) || !Intrinsics.areEqual(this.conversationId, smoochConversationDetails.conversationId)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Computes driverId hash * 31 + conversationId hash, using 0 for a null. For example, both
     * null give 0, and a null driverId leaves only the conversation hash.
     */
    public int hashCode() {
        String driverId = this.driverId;
        int i = 0;
        int hashCode = (driverId != null ? driverId.hashCode() : 0) * 31;
        String conversationId = this.conversationId;
        if (conversationId != null) {
            i = conversationId.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        return "SmoochConversationDetails(driverId=" + this.driverId + ", conversationId=" + this.conversationId + ")";
    }
}
