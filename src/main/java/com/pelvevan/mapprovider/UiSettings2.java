/*
 * Wraps a vendor settings object T and exposes gesture, layer, control and padding switches for
 * subclasses to apply to it.
 */
package com.pelvevan.mapprovider;

public abstract class UiSettings2<T> {

    protected T settings;

    public UiSettings2(T settings) {
        this.settings = settings;
    }

    public abstract void setAllGesturesEnabled(boolean enabled);

    public abstract void setBuildingsEnabled(boolean enabled);

    public abstract void setCompassEnabled(boolean enabled);

    public abstract void setIndoorEnabled(boolean enabled);

    public abstract void setIndoorLevelPickerEnabled(boolean enabled);

    public abstract void setMapToolbarEnabled(boolean enabled);

    /**
     * The arguments run left, right, top, bottom, then logoPosition.
     */
    public abstract void setPadding(int left, int right, int top, int bottom, int logoPosition);
}
