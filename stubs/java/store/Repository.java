// Stands in for work-runtime's Trackers (through bridge.ValueHolder).
package store;

public class Repository extends bridge.ValueHolder {
    public Repository(Object batteryCharging, Object batteryNotLow, Object network, Object storageNotLow) {
        super(batteryCharging, batteryNotLow, network, storageNotLow);
    }
}
