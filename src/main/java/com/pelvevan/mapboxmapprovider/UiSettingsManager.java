/*
 * Applies generic UI settings to the MapboxMap held by UiSettings2 as settings. Gesture and
 * compass calls go to the map's UiSettings. The buildings, indoor, level picker and toolbar
 * overrides have empty bodies.
 */
package com.pelvevan.mapboxmapprovider;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.pelvevan.mapprovider.UiSettings2;

public final class UiSettingsManager extends UiSettings2<MapboxMap> {
  public UiSettingsManager(MapboxMap map, Context context) {
    super(map);
  }

  @Override
  public void setAllGesturesEnabled(boolean enabled) {
    this.settings.getUiSettings().setAllGesturesEnabled(enabled);
  }

  @Override
  public void setBuildingsEnabled(boolean enabled) {
  }

  @Override
  public void setIndoorEnabled(boolean enabled) {
  }

  @Override
  public void setCompassEnabled(boolean enabled) {
    UiSettings uiSettings = this.settings.getUiSettings();
    uiSettings.setCompassEnabled(enabled);
  }

  @Override
  public void setIndoorLevelPickerEnabled(boolean enabled) {
  }

  @Override
  public void setMapToolbarEnabled(boolean enabled) {
  }

  @Override
  public void setPadding(int bottom, int end, int start, int mapHeight, int gmLogoHeight) {
    settings.setPadding(bottom, end, start, mapHeight);
    UiSettings uiSettings = this.settings.getUiSettings();
    // Logo and attribution get the same gravity. Each keeps its left, top and right margins while
    // its bottom margin becomes gmLogoHeight: a gmLogoHeight of 48 sets both bottom margins to 48
    // and leaves the others unchanged.
    uiSettings.setLogoGravity(8388691);
    uiSettings.setAttributionGravity(8388691);

    uiSettings.setLogoMargins(uiSettings.getLogoMarginLeft(),
        uiSettings.getLogoMarginTop(),
        uiSettings.getLogoMarginRight(),
        gmLogoHeight);
    uiSettings.setAttributionMargins(uiSettings.getAttributionMarginLeft(),
        uiSettings.getAttributionMarginTop(),
        uiSettings.getAttributionMarginRight(),
        gmLogoHeight);
  }
}
