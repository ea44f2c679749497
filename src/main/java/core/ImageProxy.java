/*
 * Holds JPEG bytes until close sets the array to null, so later reads see null.
 */
package core;

public final class ImageProxy implements ClosableImage {
    public byte[] bytes;

    public ImageProxy(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final void close() {
        this.bytes = null;
    }
}
