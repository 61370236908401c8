package app.convert;

/** Maps one value to another. */
public interface Converter {
    Object apply(Object value);
}
