/*
 * Wraps a listener with the flags collected for it, a pending mark set while flags await delivery,
 * and a removed mark set on release. Equality and hash follow the listener alone, so a set holds
 * one holder per listener.
 */
package app.media.core;

import app.player.PlayerListener;

public final class ListenerHolder {
    public FlagSetBuilder flags;
    public final PlayerListener listener;
    public boolean pending;
    public boolean removed;

    public ListenerHolder(PlayerListener listener) {
        this.listener = listener;
        this.flags = new FlagSetBuilder(0);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        return this == obj || (obj != null && ListenerHolder.class == obj.getClass() && this.listener.equals(((ListenerHolder) obj).listener));
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.listener.hashCode();
    }
}
