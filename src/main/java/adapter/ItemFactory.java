package adapter;

/** Diff rules for the rows of the device-add list (kind 2: scanned devices, see app.adapter.ItemCallback). */
public final class ItemFactory extends app.adapter.ItemCallback {
    public ItemFactory(int kind) {
        super(kind);
    }
}
