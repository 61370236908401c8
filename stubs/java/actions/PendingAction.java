// Stands in for a library's deferred action (a posted perform() call).
package actions;

public interface PendingAction {
    void perform();
}
