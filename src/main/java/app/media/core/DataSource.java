/*
 * Exposes a replaceable current upgrade request together with a duration.
 */
package app.media.core;

import app.player.McuUpgradeRequest;

public interface DataSource {

    McuUpgradeRequest getCurrent();

    void setCurrent(McuUpgradeRequest current);

    long getDuration();
}
