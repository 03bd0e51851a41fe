package via.driver.v2.avms;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * This is stateless, so one shared instance serves every document. The value is always "0".
 */
final class ZeroMonitoredBlockRef extends Lambda implements Function1 {
	public static final ZeroMonitoredBlockRef INSTANCE = new ZeroMonitoredBlockRef();

	public final void render(m.c.a.a.b bld) {
		bld.x("0");
	}

	@Override
	public Object invoke(Object bld) {
		render((m.c.a.a.b) bld);
		return Unit.INSTANCE;
	}

	ZeroMonitoredBlockRef() {
		super(1);
	}
}
