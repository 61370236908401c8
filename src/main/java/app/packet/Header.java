/*
 * A packet header record with a 65539-byte buffer. isValid requires a length of at least 4 and
 * ConfirmationUtils.isSet(2, flags) to hold.
 */
package app.packet;

import app.util.ConfirmationUtils;

public final class Header {
    public final byte[] buffer;

    public byte flags;
    public byte length;
    public int offset;

    public Header() {
        buffer = new byte[65539];
    }

    public boolean isValid() {
        long i = 4;
        // length is a signed byte, so the mask applies to the sign-extended value: -1 becomes
        // 65535 and passes the check.
        long j = 65535 & length;
        int i3 = 2;
        if(j>=i) {
            byte b = flags;
            if(ConfirmationUtils.isSet(i3,b))
                return true;
        }
        return false;
    }
}
