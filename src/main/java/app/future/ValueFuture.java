/*
 * A future completed by calling setValue, which stores the value atomically so that only the first
 * completion takes effect.
 */
package app.future;

public final class ValueFuture<V> extends AsyncFuture<V> {
    public final boolean setValue(V value) {
        // A null argument is stored as the null marker.
        Object stored = value == null ? NULL_VALUE : value;
        // Succeeds only while value is still null (pending); any later set returns false.
        if (VALUE_UPDATER.compareAndSet(this, null, stored)) {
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
