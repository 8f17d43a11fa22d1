/*
 * The code that watches connectivity pushes each change into one view through these setters, which
 * take true for on. The interface has no getters, so the view keeps whatever it was last given.
 */
package connectivity;

/**
 * A view that shows the Wi-Fi, Bluetooth, mobile data and airplane mode states.
 */
public interface ConnectivityListener {

    void setWifiState(boolean enabled);

    void setBluetoothState(boolean enabled);

    void setDataState(boolean enabled);

    void setAirplaneState(boolean enabled);

    /** Rereads the enabled/disabled texts, for example after a language change. */
    void refreshStrings();

    /** Sets the accent colour as hex digits without '#'. */
    void setAccentColor(String colorHex);

    void onPaused();
}
