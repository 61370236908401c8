/*
 * Holds a transport, a two-byte length buffer and a Header that starts with zero length, zero
 * flags and offset 65535. position starts at 0.
 */
package app.packet;

import observer.LiveDataObserver;

public final class StreamReader {
    public final byte[] lengthBuf;

    public final Header header;

    public final LiveDataObserver transport;

    public int position;

    public StreamReader(LiveDataObserver transport) {
        this.transport = transport;
        this.position = 0;
        this.lengthBuf = new byte[2];
        Header header = new Header();
        this.header = header;
        header.length = 0;
        header.flags = 0;
        header.offset = 65535;
    }
}
