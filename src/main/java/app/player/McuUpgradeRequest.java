package app.player;

/** An MCU firmware upgrade request as an app.media.core.DataSource holds it: the firmware to send and its version. */
public interface McuUpgradeRequest {
    String getFirmwarePath();

    String getVersion();
}
