package com.ixvonia.audio.data;

/**
 * Firmware state of the current device for an upgrade: the version it runs, and, once the vendor
 * API was asked, the version it can upgrade to with the firmware file's URL and release notes.
 */
public class OtaInfo {
    private String version;
    private String upgradableVersion;
    private String firmwareFileUrl;
    private String firmwareUpgradeDesc;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpgradableVersion() {
        return upgradableVersion;
    }

    public void setUpgradableVersion(String upgradableVersion) {
        this.upgradableVersion = upgradableVersion;
    }

    public String getFirmwareFileUrl() {
        return firmwareFileUrl;
    }

    public void setFirmwareFileUrl(String firmwareFileUrl) {
        this.firmwareFileUrl = firmwareFileUrl;
    }

    public String getFirmwareUpgradeDesc() {
        return firmwareUpgradeDesc;
    }

    public void setFirmwareUpgradeDesc(String firmwareUpgradeDesc) {
        this.firmwareUpgradeDesc = firmwareUpgradeDesc;
    }

    @Override
    public String toString() {
        return "OtaInfo{version='" + version + "', upgradableVersion='" + upgradableVersion
                + "', firmwareFileUrl='" + firmwareFileUrl + "', firmwareUpgradeDesc='" + firmwareUpgradeDesc + "'}";
    }
}
