// Stand-in for the device-manager SDK (com.galvozo.devicemanager, not served by any registry): only the members the app uses.
package com.galvozo.devicemanager;

import java.util.Collection;
import java.util.stream.Stream;

/** Stream helper. */
public final class h_2 {

    private h_2() {
    }

    public static <T> Stream<T> a(Collection<T> collection) {
        return collection.stream();
    }
}
