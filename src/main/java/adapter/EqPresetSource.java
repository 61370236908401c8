package adapter;

/** Diff rules for the EQ preset grid (kind 0: presets, see app.adapter.ItemCallback). */
public final class EqPresetSource extends app.adapter.ItemCallback {
    public EqPresetSource(int kind) {
        super(kind);
    }
}
