package bridge;

/**
 * Four values under one name. WorkConstraintsTracker (TaggedDispatcher tag 5) reads its trackers
 * from it (battery charging, battery not low, network state, storage not low); the JieLi upgrade keeps its
 * OtaManager in first.
 */
public class ValueHolder {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public ValueHolder() {
    }

    public ValueHolder(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
