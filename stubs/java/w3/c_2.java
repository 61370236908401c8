// Stand-in for an unidentified library's product type (the w3.d_2 factory hands it out).
package w3;

public interface c_2 {
}
