/*
 * Immutable value pairing a SubscriptionRequest with whether subscribing succeeded, with equality,
 * hashing and text form taken from both fields.
 */
package via.driver.v2.avms;

import kotlin.jvm.internal.Intrinsics;

public final class SubscribeRequestResult {
	private final SubscriptionRequest subscriptionRequest;
	private final boolean subscribed;

	public SubscribeRequestResult(SubscriptionRequest subscriptionRequest, boolean subscribed) {
		this.subscriptionRequest = subscriptionRequest;
		this.subscribed = subscribed;
	}

	public final SubscriptionRequest getSubscriptionRequest() {
		return this.subscriptionRequest;
	}

	public final boolean isSubscribed() {
		return this.subscribed;
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof SubscribeRequestResult) {
				SubscribeRequestResult that = (SubscribeRequestResult) other;
				// Intrinsics.areEqual treats two null requests as equal, so a result with a null
				// request can still equal another.
				if (Intrinsics.areEqual(this.subscriptionRequest, that.subscriptionRequest) && this.subscribed == that.subscribed) {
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
		SubscriptionRequest request = this.subscriptionRequest;
		// For example, a request hashing to h with subscribed true gives h*31+1, and a null
		// request gives just 0 or 1.
		int result = (request != null ? request.hashCode() : 0) * 31;
		return result + (this.subscribed ? 1 : 0);
	}

	@Override
	public String toString() {
		return "SubscribeRequestResult(subscriptionRequest=" + this.subscriptionRequest + ", isSubscribed=" + this.subscribed + ")";
	}
}
