// Stand-in for ExoPlayer's ParserException as its Matroska extractor throws it (malformed container).
package core;

import com.google.android.exoplayer2.ParserException;

public class MediaParserException extends ParserException {
    public MediaParserException(String message) {
        // content is malformed; data type 1 is C.DATA_TYPE_MEDIA
        super(message, null, true, 1);
    }
}
