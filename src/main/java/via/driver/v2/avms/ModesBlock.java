/*
 * Adds a Modes child to the node it is given and fills it with ModeBlock, producing Modes
 * containing Mode with text On.
 */
package via.driver.v2.avms;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ModesBlock extends Lambda implements Function1 {
	public static final ModesBlock INSTANCE = new ModesBlock();

	public final void render(org.redundent.kotlin.xml.Node bld) {
		bld.invoke("Modes", new Pair[0], ModeBlock.INSTANCE);
	}

	@Override
	public Object invoke(Object bld) {
		// The cast means any argument that is not a Node fails with ClassCastException.
		render((org.redundent.kotlin.xml.Node) bld);
		return Unit.INSTANCE;
	}

	ModesBlock() {
		super(1);
	}
}
