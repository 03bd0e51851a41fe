/*
 * Holds the settings for the sub-service heads-up notification: whether it is enabled, how many
 * seconds it shows and which sub-service items it covers. The no-argument constructor fills all
 * three from the current city configuration through the mask constructor. The three-argument
 * constructor takes them as given. equals, hashCode and toString cover all three fields, so two
 * configs with equal values compare equal.
 */
package via.driver.v2.tasks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigManager;
import via.driver.general.config.CityFeatureToggles;
import via.driver.network.response.config.features.SubServiceItem;

public final class SubServiceConfig {

  private final boolean subServiceNotificationEnable;

  private final long notificationDurationInSeconds;

  @NotNull
  private final List<SubServiceItem> subServicesItemList;

  public final boolean isSubServiceNotificationEnable() {
    return subServiceNotificationEnable;
  }

  public final long getNotificationDurationInSeconds() {
    return notificationDurationInSeconds;
  }

  @NotNull
  public final List<SubServiceItem> getSubServicesItemList() {
    return subServicesItemList;
  }


  public SubServiceConfig(boolean subServiceNotificationEnable, long notificationDurationInSeconds, @NotNull List<SubServiceItem> subServicesItemList) {
    Intrinsics.checkNotNullParameter(subServicesItemList, "subServicesItemList");
    this.subServiceNotificationEnable = subServiceNotificationEnable;
    this.notificationDurationInSeconds = notificationDurationInSeconds;
    this.subServicesItemList = subServicesItemList;
  }

  // Each set bit in defaultsMask replaces the matching argument with its configured default.
  public SubServiceConfig(boolean subServiceNotificationEnable, long notificationDurationInSeconds, List subServicesItemList, int defaultsMask, DefaultConstructorMarker marker) {
    this((defaultsMask & 1) != 0 ? CityFeatureToggles.isPreRideHeadsUpNotificationShown() : subServiceNotificationEnable,
        (defaultsMask & 2) != 0 ? CityFeatureToggles.getNextRideHeadsUpDisplaySeconds() : notificationDurationInSeconds,
        (defaultsMask & 4) != 0 ? defaultSubServices() : subServicesItemList);
  }

  public SubServiceConfig() {
    // Mask 7 is 1|2|4, so all three placeholder arguments, the null list included, are replaced by
    // values read from the city config at this moment; the flag and duration are not re-read
    // later.
    this(false,0, null, 7, null);
  }

  @NotNull
  private static List<SubServiceItem> defaultSubServices() {
    CityConfigManager configManager = ViaDriverApp.getConfigManager();
    Intrinsics.checkNotNullExpressionValue(configManager, "ViaDriverApp.getConfigManager()");
    // Walks the city config's ride features down to the next-ride heads-up section and returns its
    // sub-service list.
    return configManager.getCityConfig().features.ride.nextRideHeadsUp.getSubServices();
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this != other) {
      if (other instanceof SubServiceConfig) {
        SubServiceConfig that = (SubServiceConfig) other;
        if (this.subServiceNotificationEnable == that.subServiceNotificationEnable && this.notificationDurationInSeconds == that.notificationDurationInSeconds && Intrinsics.areEqual(this.subServicesItemList, that.subServicesItemList)) {
          return true;
        }
      }

      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Combines the fields with multiplier 31: for enabled=true and 5 seconds, (1*31 + 5)*31 =
    // 1116, then the list's hash is added; an empty list adds 1, giving 1117.
    int result = ((this.subServiceNotificationEnable ? 1 : 0) * 31 + Long.hashCode(this.notificationDurationInSeconds)) * 31;
    return result + (this.subServicesItemList != null ? this.subServicesItemList.hashCode() : 0);
  }

  @NotNull
  @Override
  public String toString() {
    return "SubServiceConfig(isSubServiceNotificationEnable=" + this.subServiceNotificationEnable + ", notificationDurationInSeconds=" + this.notificationDurationInSeconds + ", subServicesItemList=" + this.subServicesItemList + ")";
  }
}
