// Stand-in for the gzuliyujiang wheel picker's value formatters (the text of an int value, as its date and time
// formatters give it; the library is not served by a registry), which CallbackHolder's item formatter calls.
package app.names;

public interface NameTable {
    String nameOf(int value);
}
