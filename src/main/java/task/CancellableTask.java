package task;

/** Work that can be called off. */
public interface CancellableTask {
    void cancel();
}
