package app.notify;

/** Hears the changes of an observed collection. */
public interface EventListener {
    void onAdded(EventInfo info);

    void onChanged(EventInfo info);

    void onRemoved(EventInfo info);

    void onCleared();

    void onReset();
}
