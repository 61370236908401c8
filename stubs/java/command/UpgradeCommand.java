// Stand-in for the Qualcomm GAIA client's upgrade error command (why the device asked to abort an upgrade).
package command;

public final class UpgradeCommand {
    public final int code;

    public UpgradeCommand(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "UpgradeCommand{code=" + code + "}";
    }
}
