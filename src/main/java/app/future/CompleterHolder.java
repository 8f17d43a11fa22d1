package app.future;

/**
 * Holds inner {@link CompleterFuture} together with optional tag.
 */
public final class CompleterHolder<T> {

    /**
     * Optional tag
     */
    public Object tag;

    /**
     * Inner result future
     */
    public CompleterFuture<T> future;

    /**
     * Indicates this completer has been completed
     */
    public boolean completed;

    /**
     * Future completed when the result future is cancelled or this completer is collected uncompleted
     */
    public ValueFuture<Void> valueFuture;

    public CompleterHolder() {
        valueFuture = new ValueFuture<Void>();
    }

    /**
     * Clears the contents, making it possible to GC the tag object
     */
    public void clear() {
        // After this, finalize neither fails a future nor signals valueFuture, since both are
        // null.
        tag = null;
        future = null;
        valueFuture = null;
    }

    @Override
    public final void finalize() {
        CompleterFuture<T> completerFuture = future;

        // Only an unfinished future is failed; one already done is left as it is.
        if (completerFuture != null && !completerFuture.isDone()) {
            completerFuture.setException(new GarbageCollectedException(
                    "The completer object was garbage collected - this future would otherwise never complete. " +
                            "The tag was: " + tag));
        }

        // Runs whenever completed is false, even if the result future already finished.
        if (!completed) {
            ValueFuture<Void> valueF = valueFuture;
            if (valueF != null) {
                valueF.setValue(null);
            }
        }
    }
}
