// Stands in for androidx.core's FontRequestWorker.TypefaceResult (typeface or failure status).
package fonts;

public class FontResult {
    public final Object value;
    public final int status;

    public FontResult(Object value, int status) {
        this.value = value;
        this.status = status;
    }
}
