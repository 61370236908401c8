// The app's own type: the factory interface GenericCallbackHandler implements: a(kind) returns the product for a
// kind.
package w3;

public interface d_2 {
    c_2 a(int kind);
}
