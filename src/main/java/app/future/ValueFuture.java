package app.future;

public final class ValueFuture<V> extends AsyncFuture<V> {
    public final boolean setValue(V value) {
        // The argument is not stored; the future always completes with the null marker.
        Object nullValue = NULL_VALUE;
        // Only the first call succeeds; once the value field is non-null, later calls return
        // false.
        if (VALUE_UPDATER.compareAndSet(this, null, nullValue)) {
            complete(this);
            return true;
        }
        return false;
    }

    @Override
    public final boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
