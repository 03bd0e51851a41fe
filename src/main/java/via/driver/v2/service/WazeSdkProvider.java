/*
 * Stateless zero-argument Kotlin function object whose INSTANCE supplies the WazeSdk singleton to
 * LazyKt.lazy in WazeNavigator.
 */
package via.driver.v2.service;

import kotlin.jvm.functions.Function0;
import navigation.sdk.bridge.WazeSdk;
import kotlin.jvm.internal.Lambda;

final class WazeSdkProvider extends Lambda<WazeSdk> implements Function0<WazeSdk> {
  public static final WazeSdkProvider INSTANCE = new WazeSdkProvider();

  @Override
  public final WazeSdk invoke() {
    return WazeSdk.getInstance();
  }

  WazeSdkProvider() {
    super(0);
  }
}
