// The app's own type: the shared product of GenericCallbackHandler's w3.d_2 factory (kind 5).
package w3;

public final class b_2 implements c_2 {
    public static final c_2 a = new b_2();

    private b_2() {
    }
}
