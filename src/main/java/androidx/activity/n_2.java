/*
 * Has no state and cannot be instantiated; its one static method ignores its argument and throws
 * UnsupportedOperationException on every call.
 */
package androidx.activity;

/**
 * Stands where the first commit derived a link from a hidden key. This project holds no way to
 * do that: {@link #c} decodes nothing and always fails, so its callers take their error path.
 */
public final class n_2 {

    private n_2() {
    }

    public static String c(String hidden) {
        throw new UnsupportedOperationException("Hidden strings are not decoded");
    }
}
