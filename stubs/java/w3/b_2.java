// Stand-in for an unidentified library's shared product (kind 5).
package w3;

public final class b_2 implements c_2 {
    public static final c_2 a = new b_2();

    private b_2() {
    }
}
