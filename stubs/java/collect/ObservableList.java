// Stand-in for Guava's ImmutableList as ExoPlayer's period queue holds it.
package collect;

import java.util.ArrayList;

public class ObservableList<E> extends ArrayList<E> {
}
