package via.driver.v2.service;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument factory for LazyKt.lazy; super(0) sets the lambda's arity to zero.
 */
final class WazeSdkProvider extends Lambda<h.k.b.b> implements Function0<h.k.b.b> {
  public static final WazeSdkProvider INSTANCE = new WazeSdkProvider();

  @Override
  public final h.k.b.b invoke() {
    return h.k.b.b.s();
  }

  WazeSdkProvider() {
    super(0);
  }
}
