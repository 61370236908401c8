// Stand-in for an unidentified library's default product (made once per factory and kept).
package w3;

public class a_2 implements c_2 {
}
