/*
 * Two fixed UUIDs, parsed once at class load and shared as constants.
 */
package app.bluetooth2;

import java.util.UUID;

public abstract class Uuids {

    public static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final UUID gaiaUuid = UUID.fromString("00001107-D102-11E1-9B23-00025B00A5A5");
}
