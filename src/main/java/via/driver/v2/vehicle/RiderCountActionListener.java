/*
 * Receives plus and minus taps from a rider-count row, which is identified by its
 * RiderCountUiType.
 */
package via.driver.v2.vehicle;

import org.jetbrains.annotations.NotNull;

public interface RiderCountActionListener {
  void onPlusClicked(boolean control, @NotNull RiderCountUiType riderType);

  void onMinusClicked(boolean control, @NotNull RiderCountUiType riderType);
}
