package app.pool;

/** A pool key that can go back to its pool once used. */
public interface Poolable {
    void offer();
}
