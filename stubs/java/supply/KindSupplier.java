// Stands in for an R8-merged FactoryPools.Factory (kind 15: SafeKeyGenerator's SHA-256 digest containers).
package supply;

import digest.DigestHolder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KindSupplier {
    public final int kind;

    public KindSupplier(int kind) {
        this.kind = kind;
    }

    public Object create() {
        try {
            return new DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
