// The app's own type: the action androidx.activity.d_2 kind 16 runs (perform()).
package actions;

public interface PendingAction {
    void perform();
}
