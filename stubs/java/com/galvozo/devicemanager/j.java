// Stand-in for the device-manager SDK (com.galvozo.devicemanager, not served by any registry): only the members the app uses.
package com.galvozo.devicemanager;

import com.galvozo.devicemanager.cmd.Request;
import com.galvozo.devicemanager.cmd.Response;
import java.util.Map;
import java.util.function.Predicate;

/** Predicates; kind 0: a pending-request map entry whose request answers {@code target} (a Response). */
public final class j implements Predicate<Object> {
    public final int kind;
    public final Object target;

    public j(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean test(Object o) {
        if (kind == 0 && o instanceof Map.Entry && target instanceof Response) {
            Object key = ((Map.Entry<?, ?>) o).getKey();
            Response response = (Response) target;
            return key instanceof Request && ((Request) key).seq == response.seq
                    && ((Request) key).command == response.command;
        }
        return false;
    }
}
