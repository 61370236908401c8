// Stand-in for ExoPlayer's TrackOutput.CryptoData as the Matroska extractor builds it (mode, blocks, key).
package extractor;

import com.google.android.exoplayer2.extractor.TrackOutput;

public final class EncryptionData {
    public final TrackOutput.CryptoData data;

    public EncryptionData(int cryptoMode, int encryptedBlocks, int clearBlocks, byte[] key) {
        this.data = new TrackOutput.CryptoData(cryptoMode, key, encryptedBlocks, clearBlocks);
    }
}
