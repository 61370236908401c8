package app.bridge;

/** A settable reference shared between GAIA components (the current receiver host, the dispatch tag ...). */
public final class ValueHolder {
    public volatile Object value;

    public ValueHolder() {
    }

    public ValueHolder(Object value) {
        this.value = value;
    }
}
