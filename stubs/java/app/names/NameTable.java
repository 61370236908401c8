// Stand-in for a table of names by index.
package app.names;

public interface NameTable {
    String nameOf(int value);
}
