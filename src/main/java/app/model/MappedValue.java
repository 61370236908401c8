package app.model;

/** A value produced by a Converter. */
public class MappedValue {
    public Object value;
}
