package sync;

/** A plain monitor object to synchronize on. */
public final class Lock {
}
