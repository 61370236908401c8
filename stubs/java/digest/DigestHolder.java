// Stands in for Glide's SafeKeyGenerator.PoolableDigestContainer.
package digest;

import java.security.MessageDigest;

public class DigestHolder {
    public final MessageDigest messageDigest;

    public DigestHolder(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }
}
