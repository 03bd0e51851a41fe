/*
 * Describes the sub-service notification shown to the driver: a visibility flag, an icon URL, a
 * title and an optional list of capacity indications, plus a fixed drawable for the local icon.
 * The default constructor yields a hidden notification with empty strings. The copy methods build
 * a new instance with some fields replaced and leave the source untouched. equals and hashCode use
 * the four constructor values but not iconResId.
 */
package via.driver.v2.tasks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import via.driver.util.ui.CapacityTypeUiData;
import via.viavan.driver.R;

public final class SubServiceNotificationUiData {

  private boolean visible;

  @NotNull
  private String iconUrl;

  @NotNull
  private String title;

  @Nullable
  private final List<CapacityTypeUiData> rideIndications;

  /**
   * Set from one drawable in the constructor and never from an argument, so it is the same for
   * every instance.
   */
  private final int iconResId;

  public final boolean isVisible() {
    return visible;
  }

  @NotNull
  public final String getIconUrl() {
    return iconUrl;
  }

  @NotNull
  public final String getTitle() {
    return title;
  }

  @Nullable
  public final List<CapacityTypeUiData> getRideIndications() {
    return rideIndications;
  }

  public final int getIconResId() {
    return iconResId;
  }


  public SubServiceNotificationUiData(boolean visible, @NotNull String iconUrl, @NotNull String title, @Nullable List<? extends CapacityTypeUiData> rideIndications) {
    Intrinsics.checkNotNullParameter(iconUrl, "iconUrl");
    Intrinsics.checkNotNullParameter(title, "title");
    this.visible = visible;
    this.iconUrl = iconUrl;
    this.title = title;
    this.rideIndications = (List<CapacityTypeUiData>) rideIndications;
    this.iconResId = R.drawable.ic_paratransit_sub_service;
  }

  // Each set bit in defaultsMask replaces the matching argument with its default.
  public SubServiceNotificationUiData(boolean visible, String iconUrl, String title, List rideIndications, int defaultsMask, DefaultConstructorMarker marker) {
    this((defaultsMask & 1) != 0 ? false : visible,
        (defaultsMask & 2) != 0 ? "" : iconUrl,
        (defaultsMask & 4) != 0 ? "" : title,
        (defaultsMask & 8) != 0 ? null : rideIndications);
  }

  public SubServiceNotificationUiData() {
    // Mask 15 covers bits 1, 2, 4 and 8, so visible becomes false, both null strings become empty
    // and the list stays null; this keeps the null checks on iconUrl and title from failing.
    this(false,null, null, null, 15, null);
  }

  @NotNull
  public final SubServiceNotificationUiData copy(boolean isVisible, @NotNull String iconUrl, @NotNull String title, @Nullable List<? extends CapacityTypeUiData> rideIndications) {
    Intrinsics.checkNotNullParameter(iconUrl, "iconUrl");
    Intrinsics.checkNotNullParameter(title, "title");
    return new SubServiceNotificationUiData(isVisible, iconUrl, title, rideIndications);
  }

  // Each set bit in defaultsMask keeps the source's current value for that argument.
  public static SubServiceNotificationUiData copy(SubServiceNotificationUiData source, boolean visible, String iconUrl, String title, List rideIndications, int defaultsMask, Object unused) {
    // With defaultsMask 2, only iconUrl is taken from source and the other arguments are used as
    // passed, so a caller can change visible and title while keeping the URL.
    if ((defaultsMask & 1) != 0) {
      visible = source.visible;
    }

    if ((defaultsMask & 2) != 0) {
      iconUrl = source.iconUrl;
    }

    if ((defaultsMask & 4) != 0) {
      title = source.title;
    }

    if ((defaultsMask & 8) != 0) {
      rideIndications = source.rideIndications;
    }

    // Delegates to the instance copy, which runs the null checks on the final strings; a null
    // title with bit 4 clear fails there.
    return source.copy(visible, iconUrl, title, rideIndications);
  }

  @NotNull
  @Override
  public String toString() {
    return "SubServiceNotificationUiData(isVisible=" + this.visible + ", iconUrl=" + this.iconUrl + ", title=" + this.title + ", rideIndications=" + this.rideIndications + ")";
  }

  @Override
  public int hashCode() {
    int result = (this.visible ? 1 : 0) * 31 + (this.iconUrl != null ? this.iconUrl.hashCode() : 0);
    result = result * 31 + (this.title != null ? this.title.hashCode() : 0);
    return result * 31 + (this.rideIndications != null ? this.rideIndications.hashCode() : 0);
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this != other) {
      if (other instanceof SubServiceNotificationUiData) {
        SubServiceNotificationUiData that = (SubServiceNotificationUiData)other;
        // The list is compared with areEqual, so two null lists match and a null list never
        // matches a non-null one.
        if (this.visible == that.visible && Intrinsics.areEqual(this.iconUrl, that.iconUrl) && Intrinsics.areEqual(this.title, that.title) && Intrinsics.areEqual(this.rideIndications, that.rideIndications)) {
          return true;
        }

        return false;
      }

      return false;
    }

    return true;
  }
}
