/*
 * Forwards each UI toggle either to the GoogleMap held in settings or to that map's UiSettings,
 * and folds the extra right padding into the bottom padding.
 */
package com.pelvevan.googlemapprovider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.pelvevan.mapprovider.UiSettings2;

public final class UiSettingsManager extends UiSettings2<GoogleMap> {

    public UiSettingsManager(GoogleMap map) {
        super(map);
    }

    @Override
    public void setIndoorLevelPickerEnabled(boolean enable) {
        UiSettings uiSettings = settings.getUiSettings();
        uiSettings.setIndoorLevelPickerEnabled(enable);
    }

    @Override
    public void setMapToolbarEnabled(boolean enable) {
        UiSettings uiSettings = settings.getUiSettings();
        uiSettings.setMapToolbarEnabled(enable);
    }

    @Override
    public void setBuildingsEnabled(boolean enable) {
        settings.setBuildingsEnabled(enable);
    }

    @Override
    public void setCompassEnabled(boolean enable) {
        UiSettings uiSettings = settings.getUiSettings();
        uiSettings.setCompassEnabled(enable);
    }

    @Override
    public void setIndoorEnabled(boolean enable) {
        settings.setIndoorEnabled(enable);
    }

    @Override
    public void setAllGesturesEnabled(boolean enable) {
        settings.getUiSettings().setAllGesturesEnabled(enable);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom, int rightPadding) {
        // The map gets the larger of bottom and rightPadding as its bottom padding, and right is
        // kept as given. For example, bottom 40 with rightPadding 120 gives a bottom of 120.
        int max = Math.max(rightPadding, bottom);
        settings.setPadding(left, top, right, max);
    }
}
