// Stands in for androidx.core's FontsContractCompat.FontInfo (uri, result code).
package fontdata;

import android.net.Uri;

public class FontEntry {
    public Uri uri;
    public int resultCode;
}
