package com.pelvevan.mapprovider;

/**
 * Wraps the vendor settings object T, with one setter for each gesture or ornament toggle.
 */
public abstract class UiSettings2<T> {

    protected T settings;

    public UiSettings2(T settings) {
        this.settings = settings;
    }

    public abstract void setRotateEnabled(boolean rotateEnabled);

    public abstract void setZoomEnabled(boolean zoomEnabled);

    public abstract void setScrollEnabled(boolean scrollEnabled);

    public abstract void setTiltEnabled(boolean tiltEnabled);

    public abstract void setCompassEnabled(boolean compassEnabled);

    public abstract void setLogoEnabled(boolean logoEnabled);

    /**
     * The order is left, right, top, bottom, unlike Android's usual left, top, right, bottom.
     */
    public abstract void setPadding(int left, int right, int top, int bottom, int logoPosition);
}
