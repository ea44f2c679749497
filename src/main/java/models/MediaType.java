/*
 * Media kinds paired with a MIME type; PHOTO maps to image/jpeg.
 */
package models;

public enum MediaType {
    PHOTO("image/jpeg");

    public final String mimeType;

    MediaType(String mimeType) {
        this.mimeType = mimeType;
    }
}
