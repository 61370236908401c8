// Stand-in for the gzuliyujiang wheel picker's WheelFormatter (formatItem: the text of a wheel item; the library is
// not served by a registry), as CallbackHolder implements it through its NameTable target.
package app.format;

public interface LabelFormatter {
    String lookupName(Object value);
}
