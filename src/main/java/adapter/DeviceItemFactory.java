package adapter;

/** Diff rules for the saved-device grid (kind 1: saved devices, see app.adapter.ItemCallback). */
public final class DeviceItemFactory extends app.adapter.ItemCallback {
    public DeviceItemFactory(int kind) {
        super(kind);
    }
}
