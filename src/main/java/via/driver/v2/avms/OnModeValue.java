/*
 * Writes the text On into whatever node it receives, and ModeBlock uses it as the body of the Mode
 * element.
 */
package via.driver.v2.avms;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class OnModeValue extends Lambda implements Function1 {
	public static final OnModeValue INSTANCE = new OnModeValue();

	public final void render(org.redundent.kotlin.xml.Node bld) {
		bld.text("On");
	}

	@Override
	public Object invoke(Object bld) {
		// Always returns Unit, because the block's work is its side effect on the node.
		render((org.redundent.kotlin.xml.Node) bld);
		return Unit.INSTANCE;
	}

	OnModeValue() {
		super(1);
	}
}
