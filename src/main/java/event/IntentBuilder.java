/*
 * Holds one type name. withType returns the same object so that calls can chain, and getType is
 * null until withType has been called.
 */
package event;

/**
 * Names the widget an event is about (CLOCK, CALENDER or BATTERY) for HexFormat.sendEvent.
 */
public final class IntentBuilder {
    private String type;

    public IntentBuilder withType(String type) {
        this.type = type;
        return this;
    }

    public String getType() {
        return type;
    }
}
