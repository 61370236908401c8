// The app's own type: the default product of GenericCallbackHandler's w3.d_2 factory (made once and kept).
package w3;

public class a_2 implements c_2 {
}
