package app.core;

/**
 * Holds one value of the GAIA client: the upgrade client of the upgrade helper (app.upgrade.DismissCallback,
 * PlayerController.pipeline), or the task-id counter of the client's scheduler (app.ota.Dispatcher kind 11).
 */
public class ContinuityLifecycle {
    public final Object builder;

    public ContinuityLifecycle(Object builder) {
        this.builder = builder;
    }
}
