/*
 * Builds the content of one Mode element, whose text is On. It is a stateless one-argument block
 * that ModesBlock reuses through INSTANCE.
 */
package via.driver.v2.avms;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ModeBlock extends Lambda implements Function1 {
	public static final ModeBlock INSTANCE = new ModeBlock();

	public final void render(org.redundent.kotlin.xml.Node bld) {
		bld.invoke("Mode", new Pair[0], OnModeValue.INSTANCE);
	}

	@Override
	public Object invoke(Object bld) {
		render((org.redundent.kotlin.xml.Node) bld);
		return Unit.INSTANCE;
	}

	ModeBlock() {
		// Arity 1 records that invoke takes exactly the node to fill.
		super(1);
	}
}
