/*
 * Checked exception that carries only a message, passed unchanged to the Exception constructor.
 */
package app.future;

/**
 * The failure a {@link CompleterFuture} gets when its completer was garbage collected before the
 * future finished.
 */
public final class GarbageCollectedException extends Exception {
    public GarbageCollectedException(String message) {
        super(message);
    }
}
