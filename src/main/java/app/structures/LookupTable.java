// The app's own type: the lookup table MultiHolder's default kind keeps beside its AtomicReference.
package app.structures;

import java.util.HashMap;

public class LookupTable extends HashMap<Object, Object> {
}
