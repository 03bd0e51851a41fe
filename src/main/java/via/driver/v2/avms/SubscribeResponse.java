/*
 * Holds whether a subscription is active and renders it as a SubscribeResponse XML document. Its
 * only child, Active, holds the text true or false, and equality and hashing also depend on that
 * flag alone.
 */
package via.driver.v2.avms;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.redundent.kotlin.xml.XmlBuilderKt;
import via.driver.v2.analytics.StringTrimKt;

public final class SubscribeResponse {
	private final boolean active;

	public SubscribeResponse(boolean active) {
		this.active = active;
	}

	public final boolean isActive() {
		return this.active;
	}

	/**
	 * Each call builds a fresh document from the flag, so active true yields a SubscribeResponse
	 * root containing Active with text true, which is then trimmed.
	 */
	public final String toXml() {
		class SubscribeResponseBody extends Lambda implements Function1 {
			public final void render(org.redundent.kotlin.xml.Node receiver) {
				ActiveBody activeBody = new ActiveBody();
				receiver.invoke("Active", new Pair[0], activeBody);
			}

			@Override
			public Object invoke(Object builder) {
				render((org.redundent.kotlin.xml.Node) builder);
				return Unit.INSTANCE;
			}

			SubscribeResponseBody() {
				super(1);
			}

			class ActiveBody extends Lambda implements Function1 {
				public final void render(org.redundent.kotlin.xml.Node builder) {
					// isActive resolves to the enclosing SubscribeResponse, since the nested
					// Lambda classes declare no such method.
					builder.text(String.valueOf(isActive()));
				}

				@Override
				public Object invoke(Object builder) {
					render((org.redundent.kotlin.xml.Node) builder);
					return Unit.INSTANCE;
				}

				ActiveBody() {
					super(1);
				}
			}
		}

		return StringTrimKt.toTrimmedString(XmlBuilderKt.xml("SubscribeResponse", null, null, null, new SubscribeResponseBody()));
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof SubscribeResponse) {
				SubscribeResponse that = (SubscribeResponse) other;
				// The only field is compared, so any two responses with the same flag are equal.
				if (this.active == that.active) {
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
		// This gives 1 when active and 0 otherwise, matching equals, which looks only at the flag.
		return this.active ? 1 : 0;
	}

	@Override
	public String toString() {
		return "SubscribeResponse(active=" + this.active + ")";
	}
}
