package actions;

/** An action on a menu item (ActionHandler.onItemAction): what was done and its argument, if any. */
public final class ActionEvent {
    public final int action;
    public final Object argument;

    public ActionEvent(int action, Object argument) {
        this.action = action;
        this.argument = argument;
    }

    @Override
    public String toString() {
        return "ActionEvent(action=" + action + ", argument=" + argument + ")";
    }
}
