// Stand-in for Google Maps' UiSettings (play-services-maps; Play services is not here). The map draws no compass, level
// picker or toolbar, so only the gestures switch does something: it turns the map's drag off and on.
package com.google.android.gms.maps;

public final class UiSettings {
    boolean gesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
