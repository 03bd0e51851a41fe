/*
 * Combines the zone list with per-zone multiplier ranges and republishes on every change to
 * either, or to the rocket settings. While rocket ranges are enabled, a Handler fetches
 * multipliers once a minute, and the results arrive through onMultipliersResponse. publishZones
 * posts a ZoneListEvent with the zones that have a range, or a plain ZoneEvent when rockets are
 * not allowed or either input is still missing.
 */
package via.driver.service;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import via.driver.bus.event.zone.ZoneEvent;
import via.driver.bus.event.zone.ZoneListEvent;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.model.rockets.Zone;
import via.driver.model.rockets.ZoneMultiplierRange;
import via.driver.network.response.rockets.RocketMultipliersResponse;

class RocketZoneHelper {
  private HeartbeatService service;
  private Map<Long, ZoneMultiplierRange> multiplierRanges;
  private List<Zone> zones;
  private volatile Handler handler;
  private Runnable refreshRunnable;

  RocketZoneHelper(HeartbeatService service) {
    this.service = service;
    this.refreshRunnable = () -> refresh();
  }

  /**
   * A driver with no active shift sees rockets when the config allows it; a driver with an active
   * shift sees them only while there are no live tasks.
   */
  private boolean shouldShowShiftRockets() {
    boolean showSelfRockets = !ViaDriverApp.getRouteManager().isShiftActive()
            && ViaDriverApp.getConfigManager().getCityConfig().features.map.rockets.visibility.whenBothShiftModesAvailable;
    boolean showTeamRockets = ViaDriverApp.getRouteManager().isShiftActive() && !service.hasLiveTasks(false);
    return showSelfRockets || showTeamRockets;
  }

  private boolean isLegacyRocketsEnabled() {
    // Used when shift modes are off: rocket ranges must be enabled and there must be no live
    // tasks.
    return  CityFeatureToggles.isRocketRangesEnabled() && !service.hasLiveTasks(false);
  }

  void updateRockets() {
    // Starting is guarded and stopping is idempotent, so calling this repeatedly never creates a
    // second refresh loop.
    if (CityFeatureToggles.isRocketRangesEnabled()) {
      startRefresh();
    } else {
      stopRefresh();
    }

    publishZones();
  }

  void setZones(List<Zone> zones) {
    this.zones = zones;

   publishZones();
  }

  void onMultipliersResponse(RocketMultipliersResponse response) {
    multiplierRanges = response.getZoneMultipliersRange();

    publishZones();
  }

  void publishZones() {
    // Whether shift modes are enabled decides which of the two rules applies.
    boolean allowRockets = ViaAppContext.getAppSettings().areShiftModesEnabled() ? shouldShowShiftRockets() : isLegacyRocketsEnabled();

    // Both inputs must have arrived; until then the plain ZoneEvent is posted, even when rockets
    // are allowed.
    if (allowRockets && zones != null && multiplierRanges != null) {
      List<Zone> zonesToPublish = new ArrayList<>();

      for (Zone zone : zones) {
        // Zones without a multiplier range are left out of the published list.
        if (multiplierRanges.containsKey(zone.getZoneId())) {
          ZoneMultiplierRange multiplierRange = multiplierRanges.get(zone.getZoneId());
          String colorBase = ViaDriverApp.getConfigManager().getCityConfig().features.map.rockets.rocketRanges.colorBase;
          Zone newZone = new Zone(zone);
          newZone.setRockerRangesParams(multiplierRange.getMin(), multiplierRange.getMax(), multiplierRange.getStrength(), colorBase);
          newZone.setMultiplier(multiplierRange.getValue());
          zonesToPublish.add(newZone);
        }
      }

      ViaAppContext.getAppAdapter().post(new ZoneListEvent(zonesToPublish));
    } else {
      ViaAppContext.getAppAdapter().post(new ZoneEvent());
    }
  }

  private void refresh() {
    // The null check stops a run that is already posted after stopRefresh; the toggle check ends
    // the loop if ranges are switched off first.
    if (handler != null && CityFeatureToggles.isRocketRangesEnabled()) {
      service.heartbeatRepository.fetchMultipliers();
      // 60 * 1000 = 60,000 ms, one fetch per minute.
      handler.postDelayed(refreshRunnable, 60 * 1000);
    }
  }

  private synchronized void startRefresh() {
    if (handler == null) {
      handler = new Handler();
      handler.post(refreshRunnable);
    }
  }

  synchronized void stopRefresh() {
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
  }
}
