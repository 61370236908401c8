/*
 * Serves several callback roles from one class, and each method casts target to the object it
 * works on. Most of the code decodes EBML elements of a Matroska stream into a MkvExtractor.
 * readElementStart resets per-element state and creates the track being described,
 * readIntegerElement checks or stores integer values, and readBlockPayload reads binary payloads,
 * splitting laced blocks into samples. These three share the extractor's fields, so an element's
 * start must come before its children. The remaining methods abort or report upgrade steps, check
 * a device name, report a failed version fetch, confirm dialogs, close a drawer and pass Retrofit
 * results to a CompletableFuture.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import app.apiversion.V2ApiVersionFetcher;
import app.device.BleChannel;
import app.device.BleManagerHolder;
import app.device.viewmodel.OtaViewModel;
import app.devicemode.BluetoothModeFragment;
import app.dialog.DialogCallback;
import app.dialog.TextInputCallback;
import app.player.PlayerController;
import app.ui.devices.McuUpgradeBinding;
import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.McuUpgradeActivity;
import command.UpgradeCommand;
import codec.BleCodec;
import core.MediaParserException;
import app.errors.ErrorReason;
import events.EventBus;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.SeekMap;
import gaia.GaiaManagerImpl;
import app.util.ByteUtil;
import info.GaiaInfo;
import mkv.MkvExtractor;
import mkv.MkvTrack;
import mkv.VarintReader;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import app.upgrade.PlaybackState;
import com.google.android.exoplayer2.util.Assertions;
import util.ParsableBytes;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

/**
 * 根据 kind 实现多个回调接口。
 * 无参构造时 kind 为 8，target 为主线程 Handler。
 */
public final class ParserCallbackAdapter implements
        DialogCallback,
        Callback,
        AccessibilityViewCommand,
        TextInputCallback {
    /**
     * Chooses what onConfirm does: 0 sends a fixed BLE command, and any other value starts the MCU
     * upgrade on target.
     */
    public final int kind;
    /**
     * Each method casts target to its own type, such as MkvExtractor, PlayerController or
     * CompletableFuture. An instance must therefore only be called through methods that match the
     * object it was built with; any other call fails with ClassCastException.
     */
    public final Object target;

    public ParserCallbackAdapter(int kind, Object target) { this.kind = kind; this.target = target; }
    public ParserCallbackAdapter() { this.kind = 8; this.target = new Handler(Looper.getMainLooper()); }

    private void emptyAction() { }

    private void emptyHook() { }

    // --- 二进制元素 ---
    public void readBlockPayload(int id, int size, ExtractorInput input) throws IOException {
        // Reads a binary element's payload of size bytes onto the extractor or its current track.
        // IDs 161 and 163 carry a block of samples that is decoded and written to the track's
        // output, and any ID not handled here throws.
        MkvExtractor e = (MkvExtractor) target;
        SparseArray tracks = e.tracks;
        if (size < 0) {
            throw new MediaParserException("Invalid element size: " + size);
        }
        switch (id) {
            // A block moves through the stages in blockState: 0 reads the track number, 1 reads
            // the header and lacing, and 2 writes samples. Each stage runs only when its state is
            // reached, so a later call for the same block skips the stages already done.
            case 161, 163 -> {
                ParsableBytes scratch = e.scratch;
                if (e.blockState == 0) {
                    VarintReader reader = e.varintReader;
                    // The track number is an unsigned varint of at most 8 bytes. Its byte length
                    // is kept because every later size calculation subtracts it from the payload
                    // size.
                    e.blockTrackNumber = (int) reader.readUnsignedVarint(input, false, true, 8);
                    e.blockTrackNumberLength = reader.lastLength;
                    e.blockDurationUs = -9223372036854775807L;
                    e.blockState = 1;
                    // Emptying scratch makes the header bytes read next start at data[0], and the
                    // timecode and flag offsets below depend on that.
                    scratch.reset(0);
                }
                MkvTrack t = (MkvTrack) tracks.get(e.blockTrackNumber);
                // A block for a track that was never announced is skipped: the bytes left after
                // the track number are discarded and the state returns to 0.
                if (t == null) {
                    input.skipFully(size - e.blockTrackNumberLength);
                    e.blockState = 0;
                    return;
                }
                if (e.blockState == 1) {
                    e.readScratch(input, 3);
                    // Lacing comes from bits 1 and 2 of the flags byte: flags 0x00 gives 0 (one
                    // sample), 0x02 gives 1, 0x04 gives 2 and 0x06 gives 3.
                    int lacing = (scratch.data[2] & 6) >> 1;
                    if (lacing == 0) {
                        // Without lacing, the rest of the payload is one sample. A 1000-byte
                        // payload with a 1-byte track number leaves 1000 - 1 - 3 = 996 bytes, the
                        // 3 being two timecode bytes and the flags byte.
                        e.blockSampleCount = 1;
                        int[] sizes = e.blockSampleSizes;
                        if (sizes == null) {
                            sizes = new int[1];
                        } else if (sizes.length < 1) {
                            sizes = new int[Math.max(sizes.length * 2, 1)];
                        }
                        e.blockSampleSizes = sizes;
                        sizes[0] = size - e.blockTrackNumberLength - 3;
                    } else {
                        e.readScratch(input, 4);
                        // The fourth header byte holds the sample count minus one, so 0 to 255
                        // gives 1 to 256 samples.
                        int count = (scratch.data[3] & 255) + 1;
                        e.blockSampleCount = count;
                        int[] sizes = e.blockSampleSizes;
                        if (sizes == null) {
                            sizes = new int[count];
                        } else if (sizes.length < count) {
                            // The sizes array is reused and replaced only when too small, growing
                            // to the larger of twice its length and the count; a length of 4 with
                            // 6 samples gives 8.
                            sizes = new int[Math.max(sizes.length * 2, count)];
                        }
                        e.blockSampleSizes = sizes;
                        int headerSize = 4;
                        if (lacing == 2) {
                            // Equal-size lacing divides the rest evenly and drops any remainder:
                            // 1000 bytes, a 1-byte track number and 3 samples give (1000 - 1 - 4)
                            // / 3 = 331 bytes each.
                            int lacingSize = size - e.blockTrackNumberLength - 4;
                            int sampleCount = e.blockSampleCount;
                            Arrays.fill(sizes, 0, sampleCount, lacingSize / sampleCount);
                        } else if (lacing == 1) {
                            int totalSize = 0;
                            // Each size except the last is a run of bytes summed until one is
                            // below 255, and every byte read extends the header by one; bytes 255,
                            // 255, 10 give 520.
                            for (int i = 0; i < e.blockSampleCount - 1; i++) {
                                e.blockSampleSizes[i] = 0;
                                int value;
                                do {
                                    headerSize++;
                                    e.readScratch(input, headerSize);
                                    value = scratch.data[headerSize - 1] & 255;
                                    e.blockSampleSizes[i] += value;
                                } while (value == 255);
                                totalSize += e.blockSampleSizes[i];
                            }
                            e.blockSampleSizes[e.blockSampleCount - 1] = size - e.blockTrackNumberLength - headerSize - totalSize;
                        } else if (lacing == 3) {
                            int totalSize = 0;
                            for (int i = 0; i < e.blockSampleCount - 1; i++) {
                                e.blockSampleSizes[i] = 0;
                                // Each size except the last is a varint whose first set bit in the
                                // leading byte marks its length, where j leading zero bits mean j
                                // extra bytes. The marker bit is cleared before the extra bytes
                                // are shifted in, so 0x41 0xF4 gives 500.
                                int next = headerSize + 1;
                                e.readScratch(input, next);
                                // A zero leading byte has no length marker and is rejected, which
                                // also guarantees that the inner loop finds a set bit.
                                if (scratch.data[headerSize] == 0) throw new MediaParserException("No valid varint length mask found");
                                long decoded = 0L;
                                int end = next;
                                for (int j = 0; j < 8; j++) {
                                    int mask = 1 << (7 - j);
                                    if ((scratch.data[headerSize] & mask) != 0) {
                                        end = next + j;
                                        e.readScratch(input, end);
                                        decoded = scratch.data[headerSize] & 255 & ~mask;
                                        for (int k = next; k < end; k++) {
                                            decoded = (decoded << 8) | (scratch.data[k] & 255);
                                        }
                                        // Sizes after the first are signed differences, made
                                        // signed by subtracting half the varint's range. A
                                        // one-byte 0xBF decodes to 63, and 63 - 63 = 0.
                                        if (i > 0) decoded -= (1L << (j * 7 + 6)) - 1L;
                                        break;
                                    }
                                }
                                headerSize = end;
                                if (decoded < -2147483648L || decoded > 2147483647L) throw new MediaParserException("EBML lacing sample size out of range.");
                                int normSize = (int) decoded;
                                // Each difference is added to the previous sample's size, so a
                                // first size of 500 followed by a difference of 0 gives 500 again.
                                if (i != 0) {
                                    normSize += e.blockSampleSizes[i - 1];
                                }
                                e.blockSampleSizes[i] = normSize;
                                totalSize += normSize;
                            }
                            e.blockSampleSizes[e.blockSampleCount - 1] = size - e.blockTrackNumberLength - headerSize - totalSize;
                        } else {
                            throw new MediaParserException(BleCodec.format(36, lacing, "Unexpected lacing value: "));
                        }
                    }
                    byte[] header = scratch.data;
                    // The first two header bytes form a signed 16-bit timecode, because header[0]
                    // is sign-extended before the shift; bytes 0xFF 0xFE give -2.
                    int timecode = header[1] & 255 | header[0] << 8;
                    long clusterTimeUs = e.clusterTimecodeUs;
                    // Block time is the cluster timecode set by ID 231 plus the scaled relative
                    // timecode, both in microseconds.
                    e.blockTimeUs = e.scaleTimecodeToUs(timecode) + clusterTimeUs;
                    // Flag 1 is set for every block of a track of type 2. For other tracks it is
                    // set only on an ID 163 block whose flags byte has its top bit set.
                    e.blockFlags = (t.type != 2 && (id != 163 || (scratch.data[2] & 128) != 128)) ? 0 : 1;
                    e.blockState = 2;
                    e.blockSampleIndex = 0;
                }
                if (id == 163) {
                    // ID 163 commits each sample as soon as it is written, advancing its time by
                    // the track's default duration: at 20,000,000 ns per sample, sample 2 lands
                    // 40,000 us after blockTimeUs.
                    while (e.blockSampleIndex < e.blockSampleCount) {
                        int w = e.writeSampleData(input, t, e.blockSampleSizes[e.blockSampleIndex]);
                        e.commitSampleToOutput(t, e.blockTimeUs + e.blockSampleIndex * t.defaultSampleDurationNs / 1000, e.blockFlags, w, 0);
                        e.blockSampleIndex++;
                    }
                    e.blockState = 0;
                } else {
                    // ID 161 writes samples without committing them and replaces each planned size
                    // with the count writeSampleData returns. blockState stays 2, which lets a
                    // following ID 165 element attach data to this block.
                    while (e.blockSampleIndex < e.blockSampleCount) {
                        e.blockSampleSizes[e.blockSampleIndex] = e.writeSampleData(input, t, e.blockSampleSizes[e.blockSampleIndex]);
                        e.blockSampleIndex++;
                    }
                }
            }
            case 165 -> {
                // Additional data is read only while a block is in state 2. It is kept only for
                // additional ID 4, set by ID 238, on a track whose codec is V_VP9, and is skipped
                // otherwise.
                if (e.blockState == 2) {
                    MkvTrack t = (MkvTrack) tracks.get(e.blockTrackNumber);
                    if (e.blockAdditionalId == 4 && "V_VP9".equals(t.codecId)) {
                        ParsableBytes b = e.blockAdditionalData;
                        b.reset(size);
                        input.readFully(b.data, 0, size, false);
                    } else { input.skipFully(size); }
                }
            }
            case 16877 -> {
                e.assertInTrackEntry(id);
                MkvTrack t = e.currentTrack;
                int addIdType = t.blockAddIdType;
                // The configuration bytes are kept only when blockAddIdType, set earlier by ID
                // 16871, is one of the two accepted values.
                if (addIdType != 1685485123 && addIdType != 1685480259) {
                    input.skipFully(size);
                } else {
                    input.readFully(t.dolbyVisionConfigBytes = new byte[size], 0, size, false);
                }
            }
            case 16981 -> {
                e.assertInTrackEntry(id);
                input.readFully(e.currentTrack.sampleStrippedBytes = new byte[size], 0, size, false);
            }
            case 18402 -> {
                byte[] data = new byte[size];
                input.readFully(data, 0, size, false);
                e.assertInTrackEntry(id);
                // The payload becomes the key of a CryptoData with mode 1 and zero encrypted and
                // clear block counts.
                e.currentTrack.cryptoData = new TrackOutput.CryptoData(1, data, 0, 0);
            }
            case 21419 -> {
                ParsableBytes b = e.seekEntryIdBytes;
                // At most 4 bytes are accepted because the ID is read as one unsigned 32-bit
                // value.
                if (size > 4) {
                    throw new MediaParserException("Invalid SeekID size: " + size);
                }
                // Shorter IDs are right-aligned in a zeroed buffer so that readUnsignedInt reads
                // them big-endian: bytes 0x12 0x34 become 00 00 12 34, which is 4660.
                Arrays.fill(b.data, (byte) 0);
                input.readFully(b.data, 4 - size, size, false);
                b.setPosition(0);
                e.seekEntryId = (int) b.readUnsignedInt();
            }
            case 25506 -> {
                e.assertInTrackEntry(id);
                input.readFully(e.currentTrack.codecPrivate = new byte[size], 0, size, false);
            }
            case 30322 -> {
                e.assertInTrackEntry(id);
                input.readFully(e.currentTrack.projectionData = new byte[size], 0, size, false);
            }
            default -> throw new MediaParserException(BleCodec.format(26, id, "Unexpected id: "));
        }
    }

    // --- DialogCallback ---
    @Override
    public void onCancel() {
        int currentKind = kind;
    }

    // --- 整数元素 ---
    public void readIntegerElement(int id, long value) throws MediaParserException {
        // Checks or stores one integer element by ID, casting to int where the field is an int.
        // IDs not listed are ignored, whereas readBlockPayload throws on them.
        MkvExtractor e = (MkvExtractor) target;
        switch (id) {
            // The version and encoding cases accept only the single value or range supported and
            // throw MediaParserException on any other value.
            case 20529 -> {
                if (value != 0L) throw new MediaParserException("ContentEncodingOrder " + value + " not supported");
            }
            case 20530 -> {
                if (value != 1L) throw new MediaParserException("ContentEncodingScope " + value + " not supported");
            }
            case 131 -> { e.assertInTrackEntry(id); e.currentTrack.type = (int) value; }
            case 136 -> { e.assertInTrackEntry(id); e.currentTrack.flagDefault = (value == 1L); }
            case 155 -> { e.blockDurationUs = e.scaleTimecodeToUs(value); }
            case 159 -> { e.assertInTrackEntry(id); e.currentTrack.channelCount = (int) value; }
            case 176 -> { e.assertInTrackEntry(id); e.currentTrack.width = (int) value; }
            // Cue times and cluster positions go into the lists that readElementStart recreates at
            // ID 475249515.
            case 179 -> { e.assertInCues(id); e.cueTimesUs.add(e.scaleTimecodeToUs(value)); }
            case 186 -> { e.assertInTrackEntry(id); e.currentTrack.height = (int) value; }
            case 215 -> { e.assertInTrackEntry(id); e.currentTrack.number = (int) value; }
            case 231 -> { e.clusterTimecodeUs = e.scaleTimecodeToUs(value); }
            case 238 -> { e.blockAdditionalId = (int) value; }
            case 241 -> {
                // Only the first cluster position of each cue point is recorded; ID 187 in
                // readElementStart clears the flag for the next cue point.
                if (!e.seenClusterPositionForCurrentCuePoint) {
                    e.assertInCues(id);
                    e.cueClusterPositions.add(value);
                    e.seenClusterPositionForCurrentCuePoint = true;
                }
            }
            case 251 -> { e.blockHasReferenceBlock = true; }
            case 16871 -> { e.assertInTrackEntry(id); e.currentTrack.blockAddIdType = (int) value; }
            case 16980 -> {
                if (value != 3L) throw new MediaParserException("ContentCompAlgo " + value + " not supported");
            }
            case 17029 -> {
                if (value < 1L || value > 2L) throw new MediaParserException("DocTypeReadVersion " + value + " not supported");
            }
            case 17143 -> {
                if (value != 1L) throw new MediaParserException("EBMLReadVersion " + value + " not supported");
            }
            case 18401 -> {
                if (value != 5L) throw new MediaParserException("ContentEncAlgo " + value + " not supported");
            }
            case 18408 -> {
                if (value != 1L) throw new MediaParserException("AESSettingsCipherMode " + value + " not supported");
            }
            // Seek positions become absolute offsets by adding the segment content start from ID
            // 408125543; a relative 4096 in a segment starting at 59 gives 4155.
            case 21420 -> { e.seekEntryPosition = value + e.segmentContentPosition; }
            case 21432 -> {
                int mode = (int) value;
                e.assertInTrackEntry(id);
                // The mapping switches translate stored codes into the track's own values. An
                // unlisted code leaves the field at the -1 set when the track was created.
                switch (mode) {
                    case 0 -> e.currentTrack.stereoMode = 0;
                    case 1 -> e.currentTrack.stereoMode = 2;
                    case 3 -> e.currentTrack.stereoMode = 1;
                    case 15 -> e.currentTrack.stereoMode = 3;
                    default -> { }
                }
            }
            case 21680 -> { e.assertInTrackEntry(id); e.currentTrack.displayWidth = (int) value; }
            case 21682 -> { e.assertInTrackEntry(id); e.currentTrack.displayUnit = (int) value; }
            case 21690 -> { e.assertInTrackEntry(id); e.currentTrack.displayHeight = (int) value; }
            case 21930 -> { e.assertInTrackEntry(id); e.currentTrack.flagForced = (value == 1L); }
            case 21998 -> { e.assertInTrackEntry(id); e.currentTrack.maxBlockAdditionId = (int) value; }
            case 22186 -> { e.assertInTrackEntry(id); e.currentTrack.codecDelayNs = value; }
            case 22203 -> { e.assertInTrackEntry(id); e.currentTrack.seekPreRollNs = value; }
            case 25188 -> { e.assertInTrackEntry(id); e.currentTrack.audioBitDepth = (int) value; }
            case 30321 -> {
                e.assertInTrackEntry(id);
                switch ((int) value) {
                    case 0 -> e.currentTrack.projectionType = 0;
                    case 1 -> e.currentTrack.projectionType = 1;
                    case 2 -> e.currentTrack.projectionType = 2;
                    case 3 -> e.currentTrack.projectionType = 3;
                    default -> { }
                }
            }
            case 2352003 -> { e.assertInTrackEntry(id); e.currentTrack.defaultSampleDurationNs = (int) value; }
            case 2807729 -> { e.timecodeScale = value; }
            case 21945 -> {
                e.assertInTrackEntry(id);
                switch ((int) value) {
                    case 1 -> e.currentTrack.colorRange = 2;
                    case 2 -> e.currentTrack.colorRange = 1;
                    default -> { }
                }
            }
            case 21946 -> {
                e.assertInTrackEntry(id);
                switch ((int) value) {
                    case 1, 6, 7 -> e.currentTrack.colorTransfer = 3;
                    case 16 -> e.currentTrack.colorTransfer = 6;
                    case 18 -> e.currentTrack.colorTransfer = 7;
                    default -> { }
                }
            }
            case 21947 -> {
                e.assertInTrackEntry(id);
                MkvTrack t = e.currentTrack;
                // hasColorInfo is set even when the code is not one of the mapped values.
                t.hasColorInfo = true;
                switch ((int) value) {
                    case 1 -> t.colorSpace = 1;
                    case 9 -> t.colorSpace = 6;
                    case 4, 5, 6, 7 -> t.colorSpace = 2;
                    default -> { }
                }
            }
            case 21948 -> { e.assertInTrackEntry(id); e.currentTrack.maxContentLuminance = (int) value; }
            case 21949 -> { e.assertInTrackEntry(id); e.currentTrack.maxFrameAverageLuminance = (int) value; }
            default -> { }
        }
    }

    // --- 升级中止 ---
    public void abort() {
        // Moves the controller to ABORTING unless it is already ABORTING or ABORTED. A repeated
        // call, or one after the abort has finished, leaves the state unchanged.
        PlayerController controller = (PlayerController) target;
        PlaybackState state = (PlaybackState) controller.state;
        PlaybackState aborting = PlaybackState.ABORTING;
        if (state != aborting && state != PlaybackState.ABORTED) {
            controller.setState(aborting);
        }
    }

    // --- TextInputCallback ---
    @Override
    public void onTextInput(String name) {
        if (ByteUtil.isBlank(name)) return;
        int length = name.length();
        BluetoothModeFragment fragment = (BluetoothModeFragment) target;
        // Names of 16 or more characters are refused with a short toast, since duration 0 is
        // Toast.LENGTH_SHORT. A 15-character name is stored and a 16-character one is not.
        if (length >= 16) {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.name_too_long), 0).show();
            return;
        }
        fragment.viewModel.setName(name);
    }

    // --- 版本获取失败 ---
    public void onVersionError(ErrorReason errorReason) {
        // Stops the version fetcher, then publishes the error with code 1 and a failure for the
        // PROTOCOL_VERSION info, both carrying the same reason.
        GaiaManagerImpl f2 = (GaiaManagerImpl) target;
        Log.w("GaiaManagerImpl", "[onError] Not possible to discover API version as fetching the version resulted in error=" + errorReason);
        ((V2ApiVersionFetcher) f2.versionFetcher).stop();
        ((EventBus) f2.errorPublisher).publishError(1, errorReason);
        GaiaInfo info = GaiaInfo.PROTOCOL_VERSION;
        ((EventBus) f2.infoPublisher).publishFailure(info, errorReason);
    }

    // --- 升级命令 ---
    public void postCommand(UpgradeCommand command) {
        // Cancels pending uploads before aborting the upgrade, passing the command wrapped in the
        // same object type that reportError uses for its error.
        PlayerController pc = (PlayerController) target;
        pc.cancelUploads();
        pc.abortUpgrade(new androidx.appcompat.widget.c0_2(command));
    }

    /**
     * A step of the upgrade failed (e.g. UpgradeError 8, an option the device did not offer): the
     * pending uploads are cancelled and the upgrade is aborted with the error as its cause.
     */
    public void reportError(app.upgrade.model.UpgradeError error) {
        Log.w("UpgradeHelper", "[reportError] " + error);
        PlayerController pc = (PlayerController) target;
        pc.cancelUploads();
        pc.abortUpgrade(new androidx.appcompat.widget.c0_2(error));
    }

    // --- 元素开始 ---
    public void readElementStart(long position, long size, int id) throws MediaParserException {
        // checkNotNull throws if extractorOutput is not yet set, and it runs for every ID,
        // including the ones ignored here.
        MkvExtractor e = (MkvExtractor) target;
        Assertions.checkNotNull(e.extractorOutput);
        switch (id) {
            // Clears the reference flag at each block group start, so only an ID 251 inside this
            // group sets it again.
            case 160 -> { e.blockHasReferenceBlock = false; }
            case 174 -> {
                MkvTrack t = new MkvTrack();
                // A new track starts with -1 marking values not yet read, plus defaults that its
                // integer elements may overwrite: 1 channel, 8000 Hz, language eng, and luminance
                // values of 1000 and 200.
                t.width = -1; t.height = -1; t.displayWidth = -1; t.displayHeight = -1; t.displayUnit = 0; t.projectionType = -1;
                t.projectionPoseYaw = 0.0F; t.projectionPosePitch = 0.0F; t.projectionPoseRoll = 0.0F; t.projectionData = null;
                t.stereoMode = -1; t.hasColorInfo = false; t.colorSpace = -1; t.colorTransfer = -1; t.colorRange = -1;
                t.maxContentLuminance = 1000; t.maxFrameAverageLuminance = 200;
                t.primaryRChromaticityX = -1.0F; t.primaryRChromaticityY = -1.0F; t.primaryGChromaticityX = -1.0F;
                t.primaryGChromaticityY = -1.0F; t.primaryBChromaticityX = -1.0F; t.primaryBChromaticityY = -1.0F;
                t.whitePointChromaticityX = -1.0F; t.whitePointChromaticityY = -1.0F;
                t.maxMasteringLuminance = -1.0F; t.minMasteringLuminance = -1.0F;
                t.channelCount = 1; t.audioBitDepth = -1; t.sampleRate = 8000; t.codecDelayNs = 0L; t.seekPreRollNs = 0L;
                t.flagDefault = true; t.language = "eng";
                e.currentTrack = t;
            }
            case 187 -> { e.seenClusterPositionForCurrentCuePoint = false; }
            // Resets the seek entry so the ID and position read next belong to this entry.
            case 19899 -> { e.seekEntryId = -1; e.seekEntryPosition = -1L; }
            case 20533 -> { e.assertInTrackEntry(id); e.currentTrack.hasContentEncryption = true; }
            case 21968 -> { e.assertInTrackEntry(id); e.currentTrack.hasColorInfo = true; }
            case 408125543 -> {
                long current = e.segmentContentPosition;
                // -1 means no segment has started yet. A repeated start at the same position is
                // accepted, but one at a different position throws.
                if (current != -1L && current != position) {
                    throw new MediaParserException("Multiple Segment elements not supported");
                }
                e.segmentContentPosition = position;
                e.segmentContentSize = size;
            }
            case 475249515 -> {
                e.cueTimesUs = new com.google.android.exoplayer2.util.LongArray();
                e.cueClusterPositions = new com.google.android.exoplayer2.util.LongArray();
            }
            case 524531317 -> {
                // The seek map is sent at most once. With cue seeking enabled and the cues
                // position known, seekForCues is set instead; otherwise an unseekable map with
                // durationUs is sent and recorded.
                if (!e.sentSeekMap) {
                    if (e.seekForCuesEnabled && e.cuesContentPosition != -1L) { e.seekForCues = true; }
                    else { e.extractorOutput.seekMap(new SeekMap.Unseekable(e.durationUs)); e.sentSeekMap = true; }
                }
            }
            default -> { }
        }
    }

    // --- DialogCallback ---
    @Override
    public void onConfirm() {
        // Kind 0 sends a fixed 6-byte command over the shared BLE manager. Every other kind starts
        // the MCU upgrade, then disables the start button and deselects the selection view.
        switch (kind) {
            case 0 -> {
                BleChannel channel = BleManagerHolder.bleManager;
                byte[] command = {-2, 22, 0, 0, 1, 1};
                BleCodec.send(command, 6, command, channel);
            }
            default -> {
                McuUpgradeActivity activity = (McuUpgradeActivity) target;
                OtaViewModel viewModel = activity.otaViewModel;
                McuUpgradeCallback callback = new McuUpgradeCallback(0, activity);
                viewModel.otaRepository.startOta(callback);
                ((McuUpgradeBinding) activity.binding).startButton.setEnabled(false);
                ((McuUpgradeBinding) activity.binding).selectView.setSelected(false);
            }
        }
    }

    // --- AccessibilityViewCommand ---
    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments args) {
        DrawerLayout d = (DrawerLayout) target;
        // Returns true only when both checks pass and the drawer has been closed.
        if (d.isDrawerOpen(view) && d.getDrawerLockMode(view) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            d.closeDrawer(view);
            return true;
        }
        return false;
    }

    // --- Callback ---
    @Override
    public void onResponse(Call call, Response data) { ((CompletableFuture) target).complete(data); }

    /**
     * Both result methods complete the same CompletableFuture, one with the data and one exceptionally
     * with the error.
     */
    @Override
    public void onFailure(Call call, Throwable t) { ((CompletableFuture) target).completeExceptionally(t); }
}
