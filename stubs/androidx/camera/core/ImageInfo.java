// Stand-in for CameraX ImageInfo: a frame's rotation.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
