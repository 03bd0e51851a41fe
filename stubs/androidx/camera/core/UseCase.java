// Stand-in for CameraX UseCase: what a camera provider binds.
package androidx.camera.core;

public abstract class UseCase {
}
