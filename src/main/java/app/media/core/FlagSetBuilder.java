/*
 * Serves three uses chosen by constructor: collecting flags into a one-shot FlagSet, picking text
 * direction from the first strongly directional character, and recycling a resource either at once
 * or through a main-thread handler. Each method casts locked to the type its use needs, so calling
 * a method meant for another use fails with a ClassCastException.
 */
package app.media.core;

import com.google.android.exoplayer2.util.Assertions;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;

import androidx.core.text.TextDirectionHeuristicCompat;

import com.bumptech.glide.load.engine.Resource;

import app.engine.RecycleCallback;

/**
 * locked is a SparseBooleanArray, a Handler or a TextDirectionHeuristicCompat depending on the constructor.
 * target means "built", "default is RTL" or "recycling in progress" to match.
 */
public final class FlagSetBuilder {
    public final Object locked;
    public boolean target;

    public FlagSetBuilder(int type) {
        switch (type) {
            case 2:
                this.locked = new Handler(Looper.getMainLooper(), new RecycleCallback(0));
                return;
            default:
                this.locked = new SparseBooleanArray();
                return;
        }
    }

    public void add(int flag) {
        // Adding after build is rejected because the built FlagSet shares this same array; a
        // repeated flag just stays true, so each flag is held once.
        Assertions.checkState(!this.target);
        ((SparseBooleanArray) this.locked).append(flag, true);
    }

    public FlagSet build() {
        Assertions.checkState(!this.target);
        // The builder is one-shot; ListenerHolder gets a fresh one after each build.
        this.target = true;
        return new FlagSet((SparseBooleanArray) this.locked);
    }

    public boolean isLocked() {
        return this.target;
    }

    public boolean isRtlText(CharSequence charSequence, int length) {
        if (charSequence == null || length < 0 || charSequence.length() - length < 0) {
            throw new IllegalArgumentException();
        }
        Object obj = this.locked;
        if (((TextDirectionHeuristicCompat) obj) == null) {
            return isLocked();
        }
        // 0: right-to-left, 1: left-to-right, 2: not yet known
        int state = 2;
        // The loop stops at the first strongly left-to-right character (directionality 0, or
        // LRE/LRO 14 and 15) or strongly right-to-left one (1, 2, or RLE/RLO 16 and 17); for "12
        // abc" the digits and space leave state at 2 until 'a' sets 1, so the result is false.
        for (int index = 0; index < length && state == 2; index++) {
            switch (Character.getDirectionality(charSequence.charAt(index))) {
                case 0:
                case 14:
                case 15:
                    state = 1;
                    break;
                case 1:
                case 2:
                case 16:
                case 17:
                    state = 0;
                    break;
                default:
                    state = 2;
                    break;
            }
        }
        if (state == 0) {
            return true;
        }
        // With no strong character within length, the default direction decides.
        if (state != 1) {
            return isLocked();
        }
        return false;
    }

    public FlagSetBuilder(Object value, boolean flag) {
        this.locked = value;
        this.target = flag;
    }

    public FlagSetBuilder(TextDirectionHeuristicCompat algorithm, boolean defaultIsRtl) {
        this.locked = algorithm;
        this.target = defaultIsRtl;
    }

    public synchronized void dispatchOrPost(Resource recyclable, boolean forcePost) {
        // recycle runs inline only when no recycle is already in progress; a call made from inside
        // recycle on this thread finds target true and posts to the handler instead of recursing.
        if (!this.target && !forcePost) {
            this.target = true;
            recyclable.recycle();
            this.target = false;
            return;
        }
        ((Handler) this.locked).obtainMessage(1, recyclable).sendToTarget();
    }
}
