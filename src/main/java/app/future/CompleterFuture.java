/*
 * A future whose result and listeners live in an AsyncFuture delegate, while a CompleterHolder,
 * reachable from here only weakly, acts on it from outside. Because the reference is weak, the
 * holder can be collected while this future is pending, and the holder's finalize then fails the
 * future through setException. Cancelling goes the other way: a successful cancel detaches the
 * holder from this future and completes the holder's valueFuture with null.
 */
package app.future;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Future completed through a {@link CompleterHolder}, which it references only weakly.
 * The holder fails this future when it is garbage collected before the future is done.
 */
public final class CompleterFuture<T> implements ListenableFuture<T> {

    /**
     * weak reference to the completer
     */
    public final WeakReference<CompleterHolder<T>> completerRef;

    /**
     * Every get, cancel, done and listener call forwards here, and its pendingToString describes a
     * still-pending future with the holder's tag.
     */
    public final AsyncFuture<T> delegate = new AsyncFuture<T>() {
        @Override
        public final String pendingToString() {
            CompleterHolder<T> completer = completerRef.get();

            // A cleared weak reference means the holder is gone; its finalize is what fails this
            // future.
            if (completer == null) {
                return "Completer object has been garbage collected, future will fail soon";
            }
            else {
                return "tag=[" + completer.tag + "]";
            }
        }
    };

    /**
     * Holds the completer weakly
     */
    public CompleterFuture(CompleterHolder<T> source) {
        // Only a weak reference, so holding this future never keeps the holder reachable.
        this.completerRef = new WeakReference<CompleterHolder<T>>(source);
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public T get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        CompleterHolder<T> completer = completerRef.get();
        boolean cancelled = delegate.cancel(mayInterruptIfRunning);
        // Holder work runs only when this call actually cancelled the delegate; nulling
        // holder.future makes the holder's later finalize skip setException on this future.
        if (cancelled && completer != null) {
            completer.tag = null;
            completer.future = null;
            completer.valueFuture.setValue(null);
        }

        return cancelled;
    }

    @Override
    public boolean isCancelled() {
        // Reads the delegate's stored value directly: cancelled means the stored value is a
        // Cancellation marker.
        return delegate.value instanceof AsyncFuture.Cancellation;
    }

    @Override
    public boolean isDone() {
        return delegate.isDone();
    }

    /**
     * Public entry used by the holder's finalize to fail this future when the holder is collected
     * first.
     */
    public boolean setException(Throwable throwable) {
        return delegate.setException(throwable);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
