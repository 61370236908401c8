// Stands in for a library value holder (one mutable reference).
package store;

public class ObjectHolder {
    public Object content;
}
