package com.ixvonia.audio.data;

import protocol.RingState;

/**
 * Ring state of both buds while finding a device, read from a two-byte reply: byte 0 the left bud,
 * byte 1 the right one, each a RingState code (1 ringing, 0 silent). Missing bytes count as silent.
 */
public class DeviceFindInfo {
    private final RingState leftState;
    private final RingState rightState;

    public DeviceFindInfo(byte[] data) {
        this.leftState = stateOf(data, 0);
        this.rightState = stateOf(data, 1);
    }

    private static RingState stateOf(byte[] data, int index) {
        if (data == null || data.length <= index) {
            return RingState.NORMAL;
        }
        return data[index] == RingState.RINGING.code ? RingState.RINGING : RingState.NORMAL;
    }

    public RingState getLeftState() {
        return leftState;
    }

    public RingState getRightState() {
        return rightState;
    }

    @Override
    public String toString() {
        return "DeviceFindInfo{left=" + leftState + ", right=" + rightState + '}';
    }
}
