// Stands in for two library classes the decompile gave one name: emoji2's MetadataRepo (typeface + metadata)
// and work-runtime's Trackers (through bridge.ValueHolder).
package store;

import android.graphics.Typeface;

public class Repository extends bridge.ValueHolder {
    public Typeface typeface;
    public Object metadata;

    public Repository(Object batteryCharging, Object batteryNotLow, Object network, Object storageNotLow) {
        super(batteryCharging, batteryNotLow, network, storageNotLow);
    }

    public Repository(Typeface typeface, Object metadata) {
        super(null, null, null, null);
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
