// Stand-in for ExoPlayer's ExtractorInput under the name the Matroska callbacks use.
package extractor;

import com.google.android.exoplayer2.extractor.ExtractorInput;

public interface MediaInput extends ExtractorInput {
}
