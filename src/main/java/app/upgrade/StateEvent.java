/*
 * Carries one upgrade event as a tagged record, where type decides which public field holds the
 * payload. Each static factory sets the type and only its own payload, leaving the other fields at
 * their defaults (0, 0.0 or null). The six-argument constructor fills all of them at once.
 * toString reads the same tag to print only the field that type uses.
 */
package app.upgrade;

import java.util.Arrays;

import app.upgrade.model.UpgradeOption;

/**
 * One event of a GAIA upgrade. type 1: progress (percent); 2: new state; 3: the device asks for a
 * confirmation (confirmation, with the options it accepts); 4: end (endStatus 1 or 2 means
 * upgraded, anything else aborted or failed).
 */
public final class StateEvent {
    public static final int PROGRESS = 1;
    public static final int STATE = 2;
    public static final int CONFIRMATION = 3;
    public static final int END = 4;

    /**
     * Only type is final; the payload fields stay writable after construction.
     */
    public final int type;
    public double progress;
    public PlaybackState state;
    public int confirmation;
    public UpgradeOption[] options;
    public int endStatus;

    public StateEvent(int type) {
        this.type = type;
    }

    public StateEvent(int type, PlaybackState state, double progress, int confirmation, UpgradeOption[] options, int endStatus) {
        this.type = type;
        this.state = state;
        this.progress = progress;
        this.confirmation = confirmation;
        this.options = options;
        this.endStatus = endStatus;
    }

    public static StateEvent progress(double percent) {
        StateEvent event = new StateEvent(PROGRESS);
        event.progress = percent;
        return event;
    }

    public static StateEvent state(PlaybackState state) {
        StateEvent event = new StateEvent(STATE);
        event.state = state;
        return event;
    }

    /**
     * Called with no options, options becomes an empty array rather than null.
     */
    public static StateEvent confirmation(int confirmation, UpgradeOption... options) {
        StateEvent event = new StateEvent(CONFIRMATION);
        event.confirmation = confirmation;
        event.options = options;
        return event;
    }

    public static StateEvent end(int endStatus) {
        StateEvent event = new StateEvent(END);
        event.endStatus = endStatus;
        return event;
    }

    @Override
    public String toString() {
        switch (type) {
            case PROGRESS:
                return "StateEvent{progress=" + progress + "}";
            case STATE:
                return "StateEvent{state=" + state + "}";
            case CONFIRMATION:
                // Arrays.toString prints "null" when options was never set, as with new
                // StateEvent(CONFIRMATION).
                return "StateEvent{confirmation=" + confirmation + ", options=" + Arrays.toString(options) + "}";
            // Any type other than 1 to 3 lands here, so new StateEvent(7) prints as
            // StateEvent{end=0}.
            default:
                return "StateEvent{end=" + endStatus + "}";
        }
    }
}
