package app.upgrade;

/** The listener of a GAIA upgrade (ActionDispatcher.attachListener): told to go on when an interrupted upgrade can resume. */
public interface UpgradeHelper {
    void resume();
}
