// Stand-in for a name lookup callback: the name a table gives a value.
package app.format;

public interface LabelFormatter {
    String lookupName(Object value);
}
