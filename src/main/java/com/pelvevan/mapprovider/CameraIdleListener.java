package com.pelvevan.mapprovider;

/**
 * Listener type registered through AnnotationManager2.setOnCameraIdleListener.
 */
public interface CameraIdleListener {
    void onCameraIdle();
}
