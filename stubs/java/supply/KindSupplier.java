// Stands in for an R8-merged FactoryPools.Factory (kind 15: SafeKeyGenerator's SHA-256 digest containers).
package supply;

import com.bumptech.glide.util.pool.FactoryPools;
import digest.DigestHolder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KindSupplier implements FactoryPools.Factory<DigestHolder> {
    public final int kind;

    public KindSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public DigestHolder create() {
        try {
            return new DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
