/*
 * Keeps one result in a volatile field that moves from null to its final object exactly once,
 * through compare-and-set on VALUE_UPDATER, so cancel and setException can race and only the
 * winner proceeds. The winner calls complete, which takes the object's monitor to wake threads
 * blocked in get and to drain the listener queue that addListener fills under the same monitor.
 * The getters turn the stored object back into an outcome: Cancellation throws
 * CancellationException, Failure throws ExecutionException and NULL_VALUE yields null.
 */
package app.future;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Future whose result is set once into {@link #value}: a value ({@link #NULL_VALUE} for null), a
 * failure or a {@link Cancellation}. Waiting getters are woken and the listeners run when it
 * completes.
 */
public abstract class AsyncFuture<V> implements ListenableFuture<V> {

    /**
     * Stands for a null result, since a null value means "not done yet".
     */
    static final Object NULL_VALUE = new Object();

    /**
     * Gives atomic access to the volatile field named "value"; renaming that field makes
     * newUpdater fail when the class loads.
     */
    @SuppressWarnings("rawtypes")
    static final AtomicReferenceFieldUpdater<AsyncFuture, Object> VALUE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(AsyncFuture.class, Object.class, "value");

    /**
     * The result, null while pending.
     */
    volatile Object value;

    /**
     * Listeners waiting for completion, each already bound to its executor. Guarded by this.
     */
    private final List<Runnable> listeners = new ArrayList<>();

    /**
     * The result of a cancelled future.
     */
    static final class Cancellation {
        final Throwable cause;

        Cancellation(Throwable cause) {
            this.cause = cause;
        }
    }

    /**
     * The result of a failed future.
     */
    static final class Failure {
        final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    /**
     * Wakes the waiting getters and runs the listeners once the value is set.
     */
    static void complete(AsyncFuture<?> future) {
        // Listeners are copied and cleared under the monitor, then run outside it, so a listener
        // that calls back into this future does not run while the lock is held. Because the value
        // was set before this lock is taken, a getter that saw null is already waiting and
        // receives notifyAll.
        List<Runnable> toRun;
        synchronized (future) {
            future.notifyAll();
            toRun = new ArrayList<>(future.listeners);
            future.listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        synchronized (this) {
            // The loop rechecks the value after every wakeup, since wait can return spuriously.
            while (value == null) {
                wait();
            }
        }
        return getDoneValue(value);
    }

    @Override
    public V get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once: with 2 SECONDS it is now plus 2,000,000,000 ns, and each
        // pass waits only for what remains.
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (this) {
            while (value == null) {
                long remaining = deadline - System.nanoTime();
                if (remaining <= 0) {
                    throw new TimeoutException("Waited " + timeout + " " + unit + " for " + this);
                }
                // Releases the monitor while waiting, so complete can acquire it to notify.
                TimeUnit.NANOSECONDS.timedWait(this, remaining);
            }
        }
        return getDoneValue(value);
    }

    @SuppressWarnings("unchecked")
    private V getDoneValue(Object obj) throws ExecutionException {
        if (obj instanceof Cancellation) {
            CancellationException exception = new CancellationException("Task was cancelled.");
            exception.initCause(((Cancellation) obj).cause);
            throw exception;
        } else if (obj instanceof Failure) {
            throw new ExecutionException(((Failure) obj).exception);
        } else if (obj == NULL_VALUE) {
            return null;
        }
        return (V) obj;
    }

    @Override
    public boolean isDone() {
        return value != null;
    }

    @Override
    public boolean isCancelled() {
        return value instanceof Cancellation;
    }

    /**
     * Succeeds only while the future is pending.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        Cancellation cancellation = new Cancellation(new CancellationException("Future.cancel() was called."));
        // Only the thread whose compare-and-set wins calls complete, so the listeners run once.
        if (VALUE_UPDATER.compareAndSet(this, null, cancellation)) {
            complete(this);
            return true;
        }
        return false;
    }

    /**
     * Fails the future with the throwable; succeeds only while the future is pending.
     */
    protected boolean setException(Throwable throwable) {
        if (VALUE_UPDATER.compareAndSet(this, null, new Failure(throwable))) {
            complete(this);
            return true;
        }
        return false;
    }

    /**
     * Runs the listener on the executor when the future completes, at once if it is already done.
     */
    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            // The check and the add share the monitor with complete, so a listener is either
            // queued before complete copies the list or sees the value set and runs at once; none
            // is lost or run twice.
            if (value == null) {
                listeners.add(() -> executeListener(listener, executor));
                return;
            }
        }
        executeListener(listener, executor);
    }

    private static void executeListener(Runnable listener, Executor executor) {
        try {
            // The executor may run the listener inline on this thread, for example from inside
            // complete.
            executor.execute(listener);
        } catch (RuntimeException e) {
            // One failing listener must not keep the others from running.
            Logger.getLogger(AsyncFuture.class.getName()).log(Level.SEVERE,
                    "RuntimeException while executing runnable " + listener + " with executor " + executor, e);
        }
    }

    /**
     * Extra detail shown by toString while the future is pending; none by default.
     */
    protected String pendingToString() {
        return null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(super.toString()).append("[status=");
        // Read once, so the status reflects one snapshot even if the future completes meanwhile.
        Object result = value;
        if (result instanceof Cancellation) {
            builder.append("CANCELLED");
        } else if (result instanceof Failure) {
            builder.append("FAILURE, cause=[").append(((Failure) result).exception).append("]");
        } else if (result != null) {
            builder.append("SUCCESS, result=[").append(result == NULL_VALUE ? null : result).append("]");
        } else {
            builder.append("PENDING");
            // Consulted only while pending; a null or empty string adds no info part.
            String pending = pendingToString();
            if (pending != null && !pending.isEmpty()) {
                builder.append(", info=[").append(pending).append("]");
            }
        }
        return builder.append("]").toString();
    }
}
