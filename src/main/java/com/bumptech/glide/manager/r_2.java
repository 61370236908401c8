package com.bumptech.glide.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.ParcelUuid;
import android.util.Log;

import java.util.UUID;

import app.bluetooth2.QtilConnectionRequest;
import app.bluetooth2.Uuids;
import app.bridge.OtaCallback;
import app.transport.TransportError;

/**
 * Two app roles under this package name.
 * The GAIA UUID fetcher (owner, context, address): d the device (null when the address is not valid or
 * Bluetooth is off), b set while it waits for the SDP result, c(uuids) picks the UUID to connect with.
 * A received frame (codec.HexUtils.parseFrame): b set when it came as ASCII hex text, c that text, d the
 * frame bytes.
 */
public final class r_2 {
    public final int kind;
    public final Object owner;
    public final Context context;
    public volatile boolean b;
    public Object c;
    public Object d;

    public r_2(OtaCallback owner, Context context, String address) {
        this.kind = 14;
        this.owner = owner;
        this.context = context;
        this.d = findDevice(context, address);
    }

    public r_2(int kind, Object owner, String text, boolean waiting) {
        this.kind = kind;
        this.owner = owner;
        this.context = null;
        this.c = text;
        this.b = waiting;
    }

    /** A received frame: the bytes, and the ASCII hex text they came as (null for raw bytes). */
    public r_2(byte[] frame, String asciiText) {
        this.kind = 0;
        this.owner = null;
        this.context = null;
        this.b = asciiText != null;
        this.c = asciiText;
        this.d = frame;
    }

    private static BluetoothDevice findDevice(Context context, String address) {
        if (context == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter == null ? null : adapter.getRemoteDevice(address);
    }

    /**
     * The device's UUIDs are known: the GAIA UUID is used when the device offers it, else SPP; the
     * connection request of the owner connects with it. A device with neither is not compatible.
     */
    public void c(ParcelUuid[] uuids) {
        b = false;
        UUID chosen = null;
        if (uuids != null) {
            for (ParcelUuid uuid : uuids) {
                if (uuid == null) {
                    continue;
                }
                if (Uuids.gaiaUuid.equals(uuid.getUuid())) {
                    chosen = Uuids.gaiaUuid;
                    break;
                }
                if (Uuids.sppUuid.equals(uuid.getUuid())) {
                    chosen = Uuids.sppUuid;
                }
            }
        }
        Log.i("UuidFetcher", "[onUuidsFound] uuid=" + chosen);
        Object request = owner instanceof OtaCallback ? ((OtaCallback) owner).owner : owner;
        if (request instanceof QtilConnectionRequest) {
            QtilConnectionRequest connectionRequest = (QtilConnectionRequest) request;
            if (chosen == null) {
                connectionRequest.retryOrFinish(TransportError.DEVICE_NOT_COMPATIBLE);
            } else {
                connectionRequest.connect(chosen);
            }
        }
    }
}
