package firmware;

/**
 * Cursor and result slots of the WuQi version-frame parser (TaggedDispatcher.parseVersionData):
 * [0] firmware version, [1] second version, [2] a flag byte when present.
 */
public final class VersionParser {
    public static int cursor;
    public static final String[] versions = new String[3];

    private VersionParser() {
    }
}
