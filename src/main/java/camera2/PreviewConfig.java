/*
 * Type with no state; CameraSession stores an instance through applyConfig.
 */
package camera2;

public final class PreviewConfig {
}
