/*
 * Capture phase: idle, or while a photo is being taken.
 */
package models;

public enum CaptureState {
    IDLE,
    TAKING_PHOTO
}
