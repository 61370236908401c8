package app.bridge;

import app.ota.OtaModel;

/**
 * The OTA model of a product type with no upgrade path in the app (kind 21): a firmware check
 * finds nothing, and a started upgrade ends at once with error 1 (OtaModel's defaults).
 */
public final class FallbackModel implements OtaModel {
    public final int kind;

    public FallbackModel(int kind) {
        this.kind = kind;
    }
}
