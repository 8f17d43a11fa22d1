/*
 * Has one method, called when the value behind the shown progress may have changed.
 */
package progress;

/**
 * A view that rereads the value it shows as progress.
 */
public interface Refreshable {

    void updateProgress();
}
