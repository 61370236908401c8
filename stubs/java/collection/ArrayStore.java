// Stands in for androidx.collection's SimpleArrayMap (an empty array-backed store).
package collection;

public class ArrayStore extends java.util.HashMap {
}
