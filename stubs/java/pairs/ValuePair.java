// Stands in for a string pair (androidx.core.util.Pair of two strings).
package pairs;

public class ValuePair {
    public final String first;
    public final String second;

    public ValuePair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
