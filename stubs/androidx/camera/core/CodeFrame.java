// Stand-in for a camera frame showing a printed code: the frame carries the code's text, read by the barcode scanner stand-in.
package androidx.camera.core;

import android.media.Image;

public final class CodeFrame extends Image implements ImageProxy, ImageInfo {
    private final String text;
    private boolean closed;

    public CodeFrame(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override public Image getImage() { return this; }
    @Override public ImageInfo getImageInfo() { return this; }
    @Override public int getRotationDegrees() { return 0; }
    @Override public int getFormat() { return 0; }
    @Override public int getWidth() { return 0; }
    @Override public int getHeight() { return 0; }
    @Override public long getTimestamp() { return 0; }
    @Override public int getTransform() { return 0; }
    @Override public int getScalingMode() { return 0; }
    @Override public Plane[] getPlanes() { return new Plane[0]; }
    @Override public void close() { closed = true; }
}
