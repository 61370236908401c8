/*
 * deleteEmojiAt turns a deletion of sl units before and sr units after a collapsed cursor into one
 * that removes every EmojiSpan it touches, whole. It returns false and deletes nothing when the
 * input is invalid, the selection is a range, surrogates are broken, or no span is hit. The other
 * members give fixed answers: a new empty list per create call, and an unseekable stream that
 * never seeks.
 */
package app.emoji;

import android.text.Editable;
import android.text.Selection;

import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.EmojiSpan;

import com.bumptech.glide.util.pool.FactoryPools.Factory;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.SeekMap;

import java.util.ArrayList;


/**
 * Holds the emoji deletion helper plus a trivial Factory and the seeker methods of an unseekable
 * stream (ExoPlayer's OggSeeker is package-private, so it is not implemented).
 */
public final class EmojiDeleter implements Factory {

    public static EmojiDeleter INSTANCE;

    // Deletes the emoji spans around the cursor that overlap the removed range.
    public static boolean deleteEmojiAt(InputConnection inputConnection, Editable editable, int sl, int sr, boolean inCodePoints) {
        int sEnd;
        int sStart;
        // A null editable or a negative count fails at once, before inputConnection is used.
        if (editable == null || sl < 0 || sr < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // Only a collapsed cursor qualifies; a selected range returns false.
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        // In code-point mode sl and sr count code points, so a surrogate pair counts as one. An
        // unpaired surrogate stops the walk with -1.
        if (inCodePoints) {
            int a1 = Math.max(sl, 0);
            int length = editable.length();
            int i = 0;
            if (selectionStart < 0 || length < selectionStart || a1 < 0) {
                sStart = -1;
            } else {
                sStart = -1;
                int sEnd2 = a1;
                // Backward walk: i is 1 after a low surrogate, while its high partner is awaited.
                // Example: for "a" followed by one pair at chars 1 and 2, with the cursor at 3 and
                // sl 1, the low surrogate at 2 sets i, the high at 1 consumes the code point, and
                // sStart is 1.
                while (true) {
                    if (sEnd2 == 0) {
                        sStart = selectionStart;
                        break;
                    }
                    int i4 = selectionStart - 1;
                    // Reaching the start of the text with fewer code points found is accepted as
                    // 0, unless a low surrogate is still waiting for its high one.
                    if (i4 < 0) {
                        if (i != 0) {
                            break;
                        }
                        sStart = 0;
                        break;
                    }
                    char charAt = editable.charAt(i4);
                    if (i != 0) {
                        if (!Character.isHighSurrogate(charAt)) {
                            break;
                        }
                        sEnd2--;
                        selectionStart = i4;
                        i = 0;
                    } else if (!Character.isSurrogate(charAt)) {
                        sEnd2--;
                        selectionStart = i4;
                    } else {
                        if (Character.isHighSurrogate(charAt)) {
                            break;
                        }
                        selectionStart = i4;
                        i = 1;
                    }
                }
            }
            int a2 = Math.max(sr, 0);
            int length2 = editable.length();
            int i2 = 0;
            if (selectionEnd < 0 || length2 < selectionEnd || a2 < 0) {
                sEnd = -1;
            } else {
                sEnd = -1;
                // The forward walk mirrors the backward one: a high surrogate sets i2 and needs a
                // low one next. Reaching the end gives length2 unless a high surrogate is pending.
                while (true) {
                    if (a2 == 0) {
                        sEnd = selectionEnd;
                        break;
                    } else if (selectionEnd >= length2) {
                        if (i2 != 0) {
                            break;
                        }
                        sEnd = length2;
                        break;
                    } else {
                        char charAt2 = editable.charAt(selectionEnd);
                        if (i2 != 0) {
                            if (!Character.isLowSurrogate(charAt2)) {
                                break;
                            }
                            a2--;
                            selectionEnd++;
                            i2 = 0;
                        } else if (!Character.isSurrogate(charAt2)) {
                            a2--;
                            selectionEnd++;
                        } else if (Character.isLowSurrogate(charAt2)) {
                            break;
                        } else {
                            selectionEnd++;
                            i2 = 1;
                        }
                    }
                }
            }
            if (sStart == -1 || sEnd == -1) {
                return false;
            }
        } else {
            // In char mode the range is simply clamped to the text; for example, cursor 2 with sl
            // 5 gives start 0.
            sStart = Math.max(selectionStart - sl, 0);
            sEnd = Math.min(selectionEnd + sr, editable.length());
        }
        EmojiSpan[] spans = editable.getSpans(sStart, sEnd, EmojiSpan.class);
        // With no emoji in range nothing is deleted and false is returned.
        if (spans == null || spans.length <= 0) {
            return false;
        }
        // The range grows to cover each span fully, so a span starting before sStart moves sStart
        // back to the span's start.
        for (EmojiSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            sStart = Math.min(spanStart, sStart);
            sEnd = Math.max(spanEnd, sEnd);
        }
        int max = Math.max(sStart, 0);
        int min = Math.min(sEnd, editable.length());
        // The delete is wrapped in a batch edit so the input method sees one change;
        // inputConnection must be non-null here.
        inputConnection.beginBatchEdit();
        editable.delete(max, min);
        inputConnection.endBatchEdit();
        return true;
    }

    public SeekMap createSeekMap() {
        // Every call reports the stream as unseekable.
        return new SeekMap.Unseekable(-9223372036854775807L);
    }

    public long read(ExtractorInput input) {
        // Always returns -1 and reads nothing from input.
        return -1;
    }

    @Override
    public Object create() {
        // Each call returns a new, empty ArrayList.
        return new ArrayList();
    }

    public void startSeek(long j) {
    }
}
