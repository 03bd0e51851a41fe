package com.pelvevan.mapprovider;

/**
 * Listener type registered through CameraManager.setOnCameraIdleListener.
 */
public interface CameraIdleListener {
    void onCameraIdle();
}
