package app.gaia;

import androidx.appcompat.widget.c0_2;

import app.events.ResultProvider;
import app.upgrade.StateEvent;
import channel.TransportType;

/** Events of a GAIA firmware upgrade; subscribed to the publication manager (LinkFlags.getPublicationManager()). */
public interface StateListener extends ResultProvider {
    @Override
    default TransportType provideResult() {
        return TransportType.BLUETOOTH;
    }

    /** The device asks for an action from the user (put the earbuds in the case). */
    void onUpgradeAlert(boolean raised);

    /** type 1 set, 2 available, 3 default; size in bytes. */
    void onChunkSizeChanged(int type, int size);

    void onUpgradeProgress(StateEvent event);

    void onUpgradeFailed(c0_2 failure);
}
