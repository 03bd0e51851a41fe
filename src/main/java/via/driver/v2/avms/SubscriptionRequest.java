/*
 * Describes where a subscriber wants replies sent, as a client address, a port and a path. toUrl
 * joins these into an http URL, and equality, hashing and text form cover all three fields.
 */
package via.driver.v2.avms;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionRequest {
	private final String clientIpAddress;
	private final int replyPort;
	private final String replyPath;

	public SubscriptionRequest(String clientIpAddress, int replyPort, String replyPath) {
		this.clientIpAddress = clientIpAddress;
		this.replyPort = replyPort;
		this.replyPath = replyPath;
	}

	public final String getClientIpAddress() {
		return this.clientIpAddress;
	}

	public final String toUrl() {
		return "http://" + this.clientIpAddress + ":" + this.replyPort + this.replyPath;
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof SubscriptionRequest) {
				SubscriptionRequest that = (SubscriptionRequest) other;
				// Both string fields go through Intrinsics.areEqual, so two null addresses or two
				// null paths count as equal.
				if (Intrinsics.areEqual(this.clientIpAddress, that.clientIpAddress) && this.replyPort == that.replyPort && Intrinsics.areEqual(this.replyPath, that.replyPath)) {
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
		String address = this.clientIpAddress;
		// The fields are folded in order with multiplier 31, and null strings count as 0, keeping
		// the hash consistent with equals.
		int result = ((address != null ? address.hashCode() : 0) * 31 + this.replyPort) * 31;
		String path = this.replyPath;
		return result + (path != null ? path.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "SubscriptionRequest(clientIpAddress=" + this.clientIpAddress + ", replyPort=" + this.replyPort + ", replyPath=" + this.replyPath + ")";
	}
}
