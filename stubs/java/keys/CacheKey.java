// Stands in for Glide's Key (updateDiskCacheKey).
package keys;

import java.security.MessageDigest;

public interface CacheKey {
    void update(MessageDigest digest);
}
