package core;

/**
 * Base class of the launcher's overlays, the full-screen layers a Launcher page shows.
 */
public abstract class BaseOverlay {
}
