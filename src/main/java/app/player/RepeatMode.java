/*
 * A value pair whose equals, hashCode and toString all use both fields. For example, RepeatMode(3,
 * false) hashes to 3 * 31 + 0 = 93 and RepeatMode(3, true) to 94, so the flag alone changes the
 * hash.
 */
package app.player;

/**
 * Pairs a repeat mode value with a loop flag.
 */
public final class RepeatMode {
    public final int repeatMode;
    public final boolean isLoop;

    public RepeatMode(int repeatMode, boolean isLoop) {
        this.repeatMode = repeatMode;
        this.isLoop = isLoop;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RepeatMode)) return false;
        RepeatMode other = (RepeatMode) o;
        return this.repeatMode == other.repeatMode
                && this.isLoop == other.isLoop;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(repeatMode);
        result = 31 * result + (isLoop ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "RepeatMode(repeatMode=" + repeatMode + ", isLoop=" + isLoop + ")";
    }
}
