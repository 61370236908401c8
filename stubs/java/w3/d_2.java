// Stand-in for an unidentified library's factory interface: a(kind) returns the product for a kind.
package w3;

public interface d_2 {
    c_2 a(int kind);
}
