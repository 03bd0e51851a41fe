/*
 * Holds the configuration for a single stop point: whether travel reasons are shown, the known
 * travel reason strings and the sub-service items. Any value left out is read from app-wide
 * configuration. The flag comes from CityFeatureToggles, and the reasons and sub-services come
 * from the city config behind ViaDriverApp.getConfigManager(). Defaults are resolved in order
 * through a chain of constructors, flag first, because the default reasons depend on the resolved
 * flag. Equality and hashing cover all three values.
 */
package via.driver.viewmodel.stops;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.network.response.config.features.SubServiceItem;
import via.driver.network.response.config.features.TravelReasonItem;

public final class SingleStopPointConfig {
    private final boolean isDisplayTravelReasonEnabled;

    @NotNull
    private List<String> knownTravelReasons;

    @NotNull
    private final List<SubServiceItem> subServicesItemList;

    public SingleStopPointConfig() {
        // Mask 7 sets all three bits, so every value comes from configuration and the null lists
        // passed here are never stored.
        this(false, (List) null, (List) null, 7, (DefaultConstructorMarker) null);
    }

    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof SingleStopPointConfig) {
                SingleStopPointConfig singleStopPointConfig = (SingleStopPointConfig) obj;
                return this.isDisplayTravelReasonEnabled == singleStopPointConfig.isDisplayTravelReasonEnabled && Intrinsics.areEqual((Object) this.knownTravelReasons, (Object) singleStopPointConfig.knownTravelReasons) && Intrinsics.areEqual((Object) this.subServicesItemList, (Object) singleStopPointConfig.subServicesItemList);
            }
            return false;
        }
        return true;
    }

    @NotNull
    public final List<String> getKnownTravelReasons() {
        return this.knownTravelReasons;
    }

    @NotNull
    public final List<SubServiceItem> getSubServicesItemList() {
        return this.subServicesItemList;
    }

    public int hashCode() {
        List<String> reasons = this.knownTravelReasons;
        // List hashes depend on content and order, so configs with equal lists in the same order
        // hash alike.
        int hashCode = (((this.isDisplayTravelReasonEnabled ? 1 : 0) * 31) + (reasons != null ? reasons.hashCode() : 0)) * 31;
        List<SubServiceItem> subServices = this.subServicesItemList;
        return hashCode + (subServices != null ? subServices.hashCode() : 0);
    }

    @NotNull
    public String toString() {
        return "SingleStopPointConfig(isDisplayTravelReasonEnabled=" + this.isDisplayTravelReasonEnabled + ", knownTravelReasons=" + this.knownTravelReasons + ", subServicesItemList=" + this.subServicesItemList + ')';
    }

    public SingleStopPointConfig(boolean isDisplayTravelReasonEnabled, @NotNull List<String> knownTravelReasons, @NotNull List<SubServiceItem> subServicesItemList) {
        Intrinsics.checkNotNullParameter(knownTravelReasons, "knownTravelReasons");
        Intrinsics.checkNotNullParameter(subServicesItemList, "subServicesItemList");
        this.isDisplayTravelReasonEnabled = isDisplayTravelReasonEnabled;
        this.knownTravelReasons = knownTravelReasons;
        this.subServicesItemList = subServicesItemList;
    }

    public /* synthetic */ SingleStopPointConfig(boolean isDisplayTravelReasonEnabled, List knownTravelReasons, List subServicesItemList, int mask, DefaultConstructorMarker marker) {
        // Bit 1 takes the flag from the feature toggles. The mask is then passed on unchanged, so
        // bits 2 and 4 are handled once the flag is resolved.
        this((mask & 1) != 0 ? CityFeatureToggles.isTravelReasonDisplayed() : isDisplayTravelReasonEnabled, knownTravelReasons, subServicesItemList, mask);
    }

    // The default travel reasons depend on the already resolved flag, so the remaining defaults are filled here.
    private SingleStopPointConfig(boolean isDisplayTravelReasonEnabled, List<String> knownTravelReasons, List<SubServiceItem> subServicesItemList, int mask) {
        // Bit 2 takes the reasons from configuration, and bit 4 takes the sub-services from the
        // next-ride heads-up settings. A clear bit keeps the passed list, which the public
        // constructor then checks for null.
        this(isDisplayTravelReasonEnabled, (mask & 2) != 0 ? defaultKnownTravelReasons(isDisplayTravelReasonEnabled) : knownTravelReasons, (mask & 4) != 0 ? ViaDriverApp.getConfigManager().getCityConfig().features.ride.nextRideHeadsUp.getSubServices() : subServicesItemList);
    }

    private static List<String> defaultKnownTravelReasons(boolean isDisplayTravelReasonEnabled) {
        // When travel reasons are not displayed, the config is not read and the list is empty.
        if (!isDisplayTravelReasonEnabled) {
            return CollectionsKt.emptyList();
        }
        Iterable<TravelReasonItem> items = ViaDriverApp.getConfigManager().getCityConfig().features.riderNotes.displayTravelReason.getKnownTravelReasons();
        // Sizes the list to the source size when the source is a collection, and to 10 otherwise.
        Collection<String> reasons = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (TravelReasonItem item : items) {
            reasons.add(item.getReason());
        }
        // Returns the reason strings in source order, keeping duplicates.
        return CollectionsKt.toList(reasons);
    }
}
