package core;

/** A surface that the renderer draws to. */
public interface OutputSurface {
}
