/*
 * Wraps a two-argument Kotlin function so that Java callers can report a chosen reason and its
 * list position; onItemClick boxes the int position and forwards both values.
 */
package via.driver.v2.tasks;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import via.driver.ui.adapter.ReasonWrapper;

public final class ReasonClickCallback {

  @NotNull
  private final Function2<ReasonWrapper, Integer, Unit> onItemClickListener;

  public final void onItemClick(@NotNull ReasonWrapper reasonWrapper, int position) {
    Intrinsics.checkNotNullParameter(reasonWrapper, "reasonWrapper");
    onItemClickListener.invoke(reasonWrapper, Integer.valueOf(position));
  }


  public ReasonClickCallback(@NotNull Function2<? super ReasonWrapper, ? super Integer, Unit> onItemClickListener) {
    Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
    // The narrowing cast holds because the function accepts supertypes of ReasonWrapper and
    // Integer, and only those exact types are ever passed to it.
    this.onItemClickListener = (Function2<ReasonWrapper, Integer, Unit>) onItemClickListener;
  }
}
