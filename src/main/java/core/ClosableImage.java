/*
 * An image whose held resources are released by close.
 */
package core;

public interface ClosableImage {
    void close();
}
