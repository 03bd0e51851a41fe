/*
 * Common read-only view of a rider count row: its type and its count.
 */
package via.driver.v2.vehicle;

import org.jetbrains.annotations.NotNull;

public interface RiderCountItem {
  int getNumber();
  @NotNull
  RiderCountUiType getType();
}
