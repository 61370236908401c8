// The app's own type: the product the w3.d_2 factory (GenericCallbackHandler) hands out.
package w3;

public interface c_2 {
}
