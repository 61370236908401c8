package app.packet;

import java.util.List;

import app.factory.Resetter;

/**
 * Resets a pooled object by clearing it. The object must be a List, or the cast throws.
 */
public final class ListClearer implements Resetter {
    @Override
    public void reset(Object o) {
        ((List)o).clear();
    }
}
