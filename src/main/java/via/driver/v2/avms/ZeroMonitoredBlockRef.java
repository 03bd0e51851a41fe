/*
 * Writes the constant text 0 into the node it receives, and RunMonitoringDeliveryXml uses it as
 * the MonitoredBlockRef content for every run.
 */
package via.driver.v2.avms;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ZeroMonitoredBlockRef extends Lambda implements Function1 {
	/**
	 * The block is stateless, so this one shared instance serves every document.
	 */
	public static final ZeroMonitoredBlockRef INSTANCE = new ZeroMonitoredBlockRef();

	public final void render(org.redundent.kotlin.xml.Node bld) {
		bld.text("0");
	}

	@Override
	public Object invoke(Object bld) {
		render((org.redundent.kotlin.xml.Node) bld);
		return Unit.INSTANCE;
	}

	ZeroMonitoredBlockRef() {
		super(1);
	}
}
