/*
 * Acts as a multi-role holder: the int field a selects which role an instance plays, and the two
 * Object fields b and c carry that role's state, whose types are fixed by the constructor that set
 * a. Each instance method casts b and c to the types its role needs, so a method only works on an
 * instance built by the matching constructor. Examples are the subtitle time and cue lists read by
 * getCues, the file pair used by r, the frame layout resized by q and l, and the media session fed
 * by m. equals, hashCode and toString switch on a, and kind 9 treats b and c as a pair of strings.
 * The static helpers h and s prepare and check Bundles, and j builds a kind-14 instance from
 * quoted, escaped strings.
 */
package android.support.v4.media.session;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaCodec;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.media.session.MediaButtonReceiver;

import app.bluetooth2.SequencedTask;
import bridge.NameSelector;
import app.bridge.OtaCallback;
import okio.ByteString;
import okio.Buffer;
import app.callback2.CallbackHolder;
import com.google.android.exoplayer2.extractor.CeaUtil;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.e_2;
import com.google.android.exoplayer2.Format;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ixvonia.audio.App;
import com.luck.picture.lib.entity.LocalMedia;

import common.AtomicOutputStream;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;
import common.SheetInsetsTarget;
import connection.ConnectionListener;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import digest.DigestHolder;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import fonts.FontResult;
import androidx.core.graphics.Insets;
import ids.TrackIds;


import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import json.JsonEscapes;
import com.bumptech.glide.load.Key;
import layout.InitialPadding;
import app.ui.callbacks.EventCallback;
import app.fileio.Logger;
import app.product.DeviceInfo2;
import app.ota.Dispatcher;
import androidx.core.util.Pools;
import app.ota.OtaModelImpl;
import androidx.core.util.Pair;
import com.bumptech.glide.util.pool.FactoryPools;
import com.google.android.exoplayer2.text.Subtitle;
import supply.KindSupplier;
import tasks.KindRunnable;
import app.transport.TransportError;
import com.bumptech.glide.util.LruCache;
import util.HexChars;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class p_2 implements OnApplyWindowInsetsListener, EventCallback, ConnectionListener, Subtitle
{
    // 320dp converted to pixels, computed once.
    public static int d;
    /**
     * Role selector, final once set; equals, hashCode and toString branch on it.
     */
    public final int a;
    /**
     * Role-specific state; a method whose cast does not match the constructor used throws
     * ClassCastException.
     */
    public Object b;
    public Object c;

    /**
     * Stores second in c and first in b, the reverse of the argument order; the boolean does not
     * affect the result.
     */
    public p_2(int kind, Object second, Object first, boolean flag)
    {
        this.a = kind;
        this.c = second;
        this.b = first;
    }

    /**
     * Stores first in b and second in c.
     */
    public p_2(Object first, int kind, Object second)
    {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    /**
     * Sets only the role; b and c stay null until assigned elsewhere.
     */
    public p_2(int kind, boolean v)
    {
        this.a = kind;
    }

    /**
     * Kind 6 gets the LRU cache and a thread-safe pool of up to 10 digest holders that i() uses;
     * kind 15 gets two concurrent queues.
     */
    public p_2(int kind)
    {
        this.a = kind;

        switch (kind)
        {
            case 6:
                this.b = new LruCache(1000L);
                this.c = FactoryPools.threadSafe(10, new KindSupplier(15));
                break;
            case 15:
                this.b = new ConcurrentLinkedQueue();
                this.c = new ConcurrentLinkedQueue();
                break;
            // Kinds other than 6 and 15 get a plain Object and an empty SimpleArrayMap.
            default:
                this.b = new Object();
                this.c = new SimpleArrayMap();
                break;
        }
    }

    /**
     * Kind 5 copies two parallel boxed lists into primitive arrays, for example times [0, 100]
     * with values [0f, 1f]; values needs at least as many entries as times, and a null element
     * fails on unboxing.
     */
    public p_2(ArrayList times, ArrayList targetValues)
    {
        this.a = 5;
        int len = times.size();

        this.b = new int[len];
        this.c = new float[len];

        for (int i = 0; i < len; i++)
        {
            ((int[])this.b)[i] = (Integer)times.get(i);
            ((float[])this.c)[i] = (Float)targetValues.get(i);
        }
    }

    /**
     * Two values placed at fractions 0 and 1.
     */
    public p_2(int initialValue, int finalValue)
    {
        this.a = 5;
        this.b = new int[] {initialValue, finalValue};
        this.c = new float[] {0, 1};
    }

    /**
     * Three values placed at fractions 0, 0.5 and 1.
     */
    public p_2(int startValue, int betweemValue, int endValue)
    {
        this.a = 5;
        this.b = new int[] {startValue, betweemValue, endValue};
        this.c = new float[] {0, .5f, 1};
    }

    /**
     * Kind 17 keeps the caption Formats in b and an output array of equal size in c; the array
     * slots stay null until c(...) fills them.
     */
    public p_2(List list)
    {
        this.a = 17;
        this.b = list;
        this.c = new TrackOutput[list.size()];
    }

    /**
     * Kind 2 pairs the target file with a sibling backup, for example data.json with
     * data.json.bak, which r() relies on.
     */
    public p_2(File baseName)
    {
        this.a = 2;
        this.b = baseName;
        this.c = new File(baseName.getPath() + ".bak");
    }

    /**
     * Kind 8 keeps the codec crypto info with a pattern of 0 encrypted and 0 skipped blocks.
     */
    public p_2(MediaCodec.CryptoInfo cryptoInfo)
    {
        this.a = 8;
        this.b = cryptoInfo;
        this.c = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    /**
     * Kind 13: the frame's layout params must be MarginLayoutParams or the cast throws; q and l
     * later mutate this same params object.
     */
    public p_2(FrameLayout frameLayout)
    {
        this.a = 13;
        this.c = frameLayout;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();
        this.b = layoutParams;

        if (layoutParams instanceof LinearLayout.LayoutParams)
        {
            ((LinearLayout.LayoutParams)layoutParams).gravity = Gravity.START;
        }
    }

    /**
     * Sets this class's loader on the bundle so Parcelable values can be resolved when it is
     * unparcelled; a null bundle is ignored.
     */
    public static void h(Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(p_2.class.getClassLoader());
        }
    }

    /**
     * Builds kind 14: b gets a copy of the raw strings and c a selector over each string's
     * escaped, quoted bytes.
     */
    public static p_2 j(String... parameters)
    {
        try
        {
            // Never taken; keeps the IOException handler below valid for the buffer calls.
            if (false)
            {
                throw (IOException) null;
            }

            ByteString[] arguments = new ByteString[parameters.length];
            Buffer buffer = new Buffer();

            for (int i = 0; i < parameters.length; i++ )
            {
                String parm = parameters[i];
                String[] str = JsonEscapes.REPLACEMENTS;
                // 34 is the ASCII double quote that opens each escaped string.
                buffer.writeByte(34);
                int length = parm.length();
                int i1 = 0;

                for (int last = 0; last < length; last++)
                {
                    char c = parm.charAt(last);
                    String r;

                    // ASCII characters use the replacement table, and a null entry keeps the
                    // character as is; above ASCII, only U+2028 and U+2029 are escaped.
                    if (c < 128)
                    {
                        r = str[(int)c];

                        if (r == null)
                        {
                            continue;
                        }
                    }
                    else if (c == 8232)
                    {
                        r = "\\u2028";
                    }
                    else
                    {
                        if (c != 8233)
                        {
                            continue;
                        }

                        r = "\\u2029";
                    }

                    if (i1 < last)
                    {
                        buffer.writeUtf8(parm, i1, last);
                    }

                    buffer.writeUtf8(r);
                    i1 = last + 1;
                }

                if (i1 < length)
                {
                    buffer.writeUtf8(parm, i1, length);
                }

                buffer.writeByte(34);
                // Drops the opening quote, then reads everything else, so each stored ByteString
                // is the escaped text plus the closing quote and the buffer is empty for the next
                // parameter.
                buffer.readByte();
                arguments[i] = buffer.readByteString(buffer.size());
            }

            return new p_2(parameters.clone(), 14, NameSelector.of(arguments));
        }
        catch (IOException e)
        {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the bundle only if its contents can be unparcelled; on BadParcelableException it
     * logs and returns null, and a null input gives null.
     */
    public static Bundle s(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        p_2.h(bundle);
        try {
            bundle.isEmpty(); // Unparcel to verify the underlying parcel data
            return bundle;
        }
        catch (BadParcelableException e) {
            Log.e("MediaSessionCompat", "Could not unparcel the data.");
            return null;
        }
    }

    /**
     * Nothing to release when the connection stops.
     */
    @Override
    public void onStop() {
    }

    /**
     * Needs 9 bytes for two ints and one byte; these header bytes are consumed whether or not they
     * match. Only a matching header passes the rest to the caption outputs, which c(...) must have
     * created first.
     */
    public void b(long timeUs, ParsableByteArray buffer) {
        if (buffer.bytesLeft() < 9) {
            return;
        }
        int fourCc = buffer.readInt();
        int atomType = buffer.readInt();
        int boxSize = buffer.readUnsignedByte();
        if (fourCc == 434 && atomType == 1195456820 && boxSize == 3) {
            CeaUtil.consume(timeUs, buffer, (TrackOutput[])c);
        }
    }

    /**
     * Creates one text track per stored caption Format, using track ids taken from the id helper.
     * Each output is stored at the Format's index so b(...) can write samples to it.
     */
    public void c(ExtractorOutput extractorOutput, TrackIds cea608Decoder) {
        for (int trackIndex = 0; trackIndex < ((TrackOutput[])c).length; ++trackIndex) {
            cea608Decoder.next();
            cea608Decoder.check();
            TrackOutput textOutput = extractorOutput.track(cea608Decoder.trackId, 3);
            Format format = (Format)((List)b).get(trackIndex);
            String mime = format.sampleMimeType;
            boolean isValidMime = "application/cea-608".equals(mime) || "application/cea-708".equals(mime);
            String mimeValue = String.valueOf(mime);
            // A mime type other than cea-608 or cea-708 makes checkArgument throw
            // IllegalArgumentException with the mime type in the message.
            Assertions.checkArgument(isValidMime, mimeValue.length() != 0 ? "Invalid closed caption mime type provided: ".concat(mimeValue) : new String("Invalid closed caption mime type provided: "));
            // The new track format copies the caption-relevant fields of the source Format under
            // the id from the id helper.
            Format.Builder trackDetails = new Format.Builder();
            cea608Decoder.check();
            trackDetails.setId((String)cea608Decoder.formatId);
            trackDetails.setSampleMimeType(mime);
            trackDetails.setSelectionFlags(format.selectionFlags);
            trackDetails.setLanguage(format.language);
            trackDetails.setAccessibilityChannel(format.accessibilityChannel);
            trackDetails.setInitializationData(format.initializationData);
            Format trackFormat = trackDetails.build();
            textOutput.format(trackFormat);
            ((TrackOutput[])c)[trackIndex] = textOutput;
        }
    }

    /**
     * Returns the index of the first event time strictly after timeUs, or -1 if there is none.
     * With times [0, 10, 10, 20]: 5 gives insertion point 1; 10 matches and then skips past the
     * equal entries to 3; 25 gives 4, which is past the end, so -1.
     */
    @Override
    public int getNextEventTimeIndex(long timeUs) {
        Long timeUsLong = timeUs;
        int indexInList = Collections.binarySearch((ArrayList<Long>)b, timeUsLong);
        if (indexInList < 0) {
            // XOR with -1 turns binarySearch's -(insertion)-1 back into the insertion point.
            indexInList = indexInList ^ -1;
        } else {
            int fromIndex = ((ArrayList)b).size();
            while (true) {
                if (++indexInList >= fromIndex || ((Comparable)((ArrayList)b).get(indexInList)).compareTo(timeUsLong) != 0) break;
            }
        }
        return indexInList >= ((ArrayList)b).size() ? -1 : indexInList;
    }

    /**
     * Reports failure status 4 to the OTA callback held in b.
     */
    @Override
    public void onError(TransportError error) {
        Logger.log("OtaModelImpl2", "ConnectionRequest onError = " + error.name());
        ((OtaCallback)this.b).notifyStatus(4);
    }

    /**
     * Kinds other than 9 use identity equality; kind 9 compares the two strings by value.
     */
    @Override
    public boolean equals(Object o) {
        switch (this.a) {
            default:
            {
                return super.equals(o);
            }

            case 9:
            {
                // Strings are compared null-safely. Objects that are neither Pair nor a kind-9
                // p_2 are never equal.
                if (o instanceof p_2 && ((p_2) o).a == 9) {
                    p_2 p = (p_2) o;
                    return (p.b == this.b || p.b != null && p.b.equals(this.b))
                            && (p.c == this.c || p.c != null && p.c.equals(this.c));
                }

                if (o instanceof Pair) {
                    Pair p = (Pair) o;
                    return (p.first == (String) this.b || p.first != null && p.first.equals((String) this.b))
                            && (p.second == (String) this.c || p.second != null && p.second.equals((String) this.c));
                }

                return false;
            }
        }
    }

    /**
     * After the connection completes, it resets the stored GAIA version and queues a version
     * request. If the current device's product type is unknown, it reports status 1 at once.
     * Otherwise it parks the product and callback on the model and arms a 1500 ms timeout on the
     * main handler, which runs unless removed beforehand.
     */
    @Override
    public void onConnected() {
        Logger.log("OtaModelImpl2", "ConnectionRequest onComplete");
        OtaModelImpl outer = ((OtaModelImpl)this.c);
        outer.gaiaVersion = 0;
        Logger.log("OtaModelImpl2", "requestGaiaVersion");
        App app = e_2.a;
        SequencedTask requestVersionAction = new SequencedTask(null, 1);
        outer.requestManager.execute(app, requestVersionAction);
        OtaCallback callback = ((OtaCallback)this.b);
        DeviceInfo2 productType = DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac);

        if (productType == null) {
            callback.notifyStatus(1);
        } else {
            outer.pendingUpgrade = productType;
            outer.pendingCallback = callback;
            outer.waitingGaiaVersion = true;
            outer.mainHandler.postDelayed(outer.gaiaTimeoutTask, 1500L);
        }
    }

    /**
     * Indexes outside 0 to size minus 1 make checkArgument throw IllegalArgumentException.
     */
    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index >= 0);
        Assertions.checkArgument(index < ((ArrayList)b).size());
        return (Long) ((ArrayList)b).get(index);
    }

    /**
     * Kind 9 hashes as the XOR of the two string hashes, with null counting as 0, which is
     * consistent with equals between kind-9 instances.
     */
    @Override
    public int hashCode() {
        switch (this.a) {
            default:
            {
                return super.hashCode();
            }

            case 9:
            {
                return (b == null ? 0 : ((String)b).hashCode())
                        ^ (c == null ? 0 : ((String)c).hashCode());
            }
        }
    }

    /**
     * Returns the hex digest string for a cache key, computing it only on a cache miss. A miss
     * borrows a pooled digest, feeds it the key and hex-encodes the result, and the finally block
     * returns the digest to the pool even if hashing throws. The value is put into the cache again
     * even on a hit.
     */
    public String i(Key key){
        String value;
        synchronized ((LruCache)this.b) {
            value = (String) ((LruCache)this.b).get(key);
        }
        if (value == null) {
            DigestHolder digest = (DigestHolder) ((Pools.Pool)this.c).acquire();
            try {
                key.updateDiskCacheKey(digest.messageDigest);
                byte[] bytes = digest.messageDigest.digest();
                char[] hexChars = HexChars.BUFFER;
                // Shared buffer: two hex characters per digest byte.
                synchronized (hexChars) {
                    for (int i = 0; i < bytes.length; i++) {
                        // Each byte gives the high nibble then the low nibble: 0xAF becomes
                        // DIGITS[10] followed by DIGITS[15].
                        int v = bytes[i] & 0xFF;
                        hexChars[i * 2] = HexChars.DIGITS[v >>> 4];
                        hexChars[i * 2 + 1] = HexChars.DIGITS[v & 0x0F];
                    }
                    // The string takes the whole shared buffer, so its length is the buffer's
                    // length, not twice the digest length.
                    value = new String(hexChars);
                }
            } finally {
                ((Pools.Pool)c).release(digest);
            }
        }
        synchronized ((LruCache)this.b) {
            ((LruCache)this.b).put(key, value);
        }
        return value;
    }

    /**
     * Status 0 posts the success runnable carrying the font value; any other status posts the
     * failure runnable with that status. Both run on the handler's thread.
     */
    public void k(FontResult responseCode) {
        if (responseCode.status == 0) {
            ((Handler)this.c).post(new KindRunnable(20, (CallbackHolder)this.b, responseCode.value, false));
        } else {
            ((Handler)this.c).post(new androidx.emoji2.text.h_2(responseCode.status, 4, (CallbackHolder)this.b));
        }
    }

    /**
     * Rounds half up, so 12.5f gives a width of 13; setting the params again makes the frame pick
     * up the change.
     */
    public void q(float value) {
        int v = Math.round(value);
        ((ViewGroup.MarginLayoutParams)this.b).width = v;
        ((FrameLayout)this.c).setLayoutParams((ViewGroup.MarginLayoutParams)this.b);
    }

    /**
     * Same as q but for height, for example 99.4f gives 99.
     */
    public void l(float value) {
        int v = Math.round(value);
        ((ViewGroup.MarginLayoutParams)this.b).height = v;
        ((FrameLayout)this.c).setLayoutParams((ViewGroup.MarginLayoutParams)this.b);
    }

    /**
     * Starts an atomic write. If the target exists and there is no backup, the target is renamed
     * to the backup, with only a warning if that fails. If a backup already exists, the target is
     * deleted and the backup stays as the last good copy.
     */
    public AtomicOutputStream r() throws IOException {
        if (((File)b).exists()) {
            if (!((File)c).exists()) {
                if (!((File)this.b).renameTo((File)this.c)) {
                    String fromPath = String.valueOf(this.b);
                    String toPath = String.valueOf(this.c);
                    Log.w("AtomicFile", new StringBuilder(37 + fromPath.length() + toPath.length()).append("Couldn't rename file ").append(fromPath).append(" to backup file ").append(toPath).toString());
                }
            } else {
                ((File)this.b).delete();
            }
        }
        AtomicOutputStream str = null;
        try {
            str = new AtomicOutputStream((File)this.b);
        }
        catch (FileNotFoundException e) {
            File parent = ((File)this.b).getParentFile();
            if (parent == null || !parent.mkdirs()) {
                String msg = String.valueOf(this.b);
                throw new IOException(new StringBuilder(16 + msg.length()).append("Couldn't create ").append(msg).toString(), e);
            }

            try {
                str = new AtomicOutputStream((File)this.b);
            } catch (FileNotFoundException e2) {
                String msg2 = String.valueOf(this.b);
                throw new IOException(new StringBuilder(16 + msg2.length()).append("Couldn't create ").append(msg2).toString(), e2);
            }
        }
        return str;
    }

    /**
     * Kind 0 sets up a media session. It looks for exactly one MEDIA_BUTTON receiver in the app's
     * own package; with zero or several matches no button PendingIntent is set. Callbacks run on
     * the calling thread's looper, or on the main looper if that thread has none.
     */
    public p_2(Application context) {
        this.a = 0;
        this.c = new ArrayList<>();

        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        if (TextUtils.isEmpty("MediaSessionManager")) {
            throw new IllegalArgumentException("tag must not be null or empty");
        }
        Intent queryIntent = new Intent("android.intent.action.MEDIA_BUTTON");
        queryIntent.setPackage(context.getPackageName());
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(queryIntent, 0);
        ComponentName broadcastReceiver;
        if (receivers.size() == 1) {
            ActivityInfo activityInfo = receivers.get(0).activityInfo;
            broadcastReceiver = new ComponentName(activityInfo.packageName, activityInfo.name);
        } else {
            if (receivers.size() > 1) {
                Log.w("MediaButtonReceiver",
                        "More than one BroadcastReceiver that handles android.intent.action.MEDIA_BUTTON was found, returning null.");
            }
            broadcastReceiver = null;
        }
        if (broadcastReceiver == null) {
            Log.w("MediaSessionCompat", "Couldn't find a unique registered media button receiver in the given context.");
        }
        PendingIntent broadcast = null;
        if (broadcastReceiver != null) {
            Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
            intent.setComponent(broadcastReceiver);
            broadcast = PendingIntent.getBroadcast(context, 0, intent, 0);
        }
        MediaSession session = null;
        if (Build.VERSION.SDK_INT >= 29) {
            session = new MediaSession(context, "MediaSessionManager");
        } else {
            session = new MediaSession(context, "MediaSessionManager");
        }

        // fromMediaSession picks the API 21/28/29 implementation for the running SDK.
        b = MediaSessionCompat.fromMediaSession(context, session);
        Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());

        MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() { };
        ((MediaSessionCompat)b).setCallback(callback, handler);
        ((MediaSessionCompat)b).setMediaButtonReceiver(broadcast);

        new ConcurrentHashMap<>();
        MediaSessionCompat.Token token = ((MediaSessionCompat)b).getSessionToken();
        new MediaControllerCompat(context, token);

        // Computed once for all instances: for example, density 2.0 gives 640.5, which truncates
        // to 640 pixels.
        if (d == 0)
            d = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320.0f, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Publishes metadata through the session built by the kind-0 constructor.
     */
    public void m(MediaMetadataCompat mediaMetadataCompat) {
        MediaSessionCompat impl = ((MediaSessionCompat)b);

        MediaMetadata mediaMetadata;
        if (mediaMetadataCompat == null) {
            mediaMetadata = null;
        } else {
            // getMediaMetadata converts through a parcel once and caches the framework metadata
            // on the compat object.
            mediaMetadata = (MediaMetadata) mediaMetadataCompat.getMediaMetadata();
        }
        // setMetadata(compat) keeps the compat copy for the controller and sets the framework
        // metadata on the session.
        impl.setMetadata(mediaMetadataCompat);
    }

    /**
     * Rebuilds padding from the initial padding plus current insets, for the edges the behavior
     * flags enable, and returns the insets without consuming them.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat originalInsets) {
        InitialPadding initial = (InitialPadding) c;
        int start = initial.start;
        SheetInsetsTarget target = (SheetInsetsTarget) this.b;
        // 7 is Type.systemBars() and 32 is Type.mandatorySystemGestures().
        Insets systemBarInsets = originalInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets gestureInsets = originalInsets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
        final SheetInsetsTarget.Behavior b0 = (SheetInsetsTarget.Behavior) target.behavior;
        b0.w = systemBarInsets.top;
        boolean isLayoutRtl = com.google.android.material.internal.ViewUtils.isLayoutRtl(v);
        int initialPadding = v.getPaddingBottom();
        int leftPadding = v.getPaddingLeft();
        int rightPadding = v.getPaddingRight();
        boolean paddingBottomInsets = b0.o;
        // Bottom padding is the system-window bottom inset plus the initial bottom, and the inset
        // is also kept on the behavior.
        if (paddingBottomInsets) {
            initialPadding = (b0.v = originalInsets.getSystemWindowInsetBottom()) + initial.bottom;
        }
        int end = initial.end;
        int left = systemBarInsets.left;
        // In RTL the left edge uses the end padding and the right edge the start padding; for
        // example, with start 16, end 8 and a left inset of 0, left padding is 16 in LTR and 8 in
        // RTL.
        if (b0.p) {
            leftPadding = (isLayoutRtl ? end : start) + left;
        }
        int right = systemBarInsets.right;
        if (b0.q) {
            rightPadding = (!isLayoutRtl ? end : start) + right;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
        // Tracks whether any margin really changed, so setLayoutParams is called only then.
        boolean f = false;
        if (b0.s && lp.leftMargin != left) {
            lp.leftMargin = left;
            f = true;
        }
        if (b0.t && lp.rightMargin != right) {
            lp.rightMargin = right;
            f = true;
        }
        if (b0.u && lp.topMargin != systemBarInsets.top) {
            lp.topMargin = systemBarInsets.top;
            f = true;
        }
        if (f) {
            v.setLayoutParams(lp);
        }
        v.setPadding(leftPadding, v.getPaddingTop(), rightPadding, initialPadding);
        boolean handleGestureInsets = target.handleGestureInsets;
        if (handleGestureInsets) {
            b0.m = gestureInsets.bottom;
        }
        // The behavior re-evaluates only when a bottom or gesture inset it uses was updated.
        if (paddingBottomInsets || handleGestureInsets) {
            b0.I();
        }
        return originalInsets;
    }

    /**
     * Returns the cue list active at t, from c, a list parallel to the times in b. With times [0,
     * 10, 10, 20]: t=10 walks back to index 1; t=15 gives -4 from binarySearch, so n=2; t=-5 gives
     * -1 and an empty list.
     */
    @Override
    public List getCues(long t) {
        Long timeUsLong = t;
        int n = Collections.binarySearch((ArrayList<Long>)b, timeUsLong);
        if (n >= 0) {
            while (n - 1 >= 0 && ((Comparable)((ArrayList)b).get(n - 1)).compareTo(timeUsLong) == 0) {
                --n;
            }
        } else {
            // Turns -(insertion)-1 into insertion minus 1, the last index whose time is below t.
            n = -(n + 2);
        }
        if (n == -1) {
            return Collections.emptyList();
        }
        return (List) ((ArrayList)c).get(n);
    }

    /**
     * Counts the event times in b.
     */
    @Override
    public int getEventTimeCount() {
        return ((ArrayList)b).size();
    }

    @Override
    public String toString() {
        switch (this.a) {
            default:
            {
                return super.toString();
            }

            case 9:
            {
                // Kind 9 prints as Pair{first second}.
                return new StringBuilder("Pair{").append((String) b).append(" ").append((String) c).append("}").toString();
            }
        }
    }

    /**
     * Applies only positive measured dimensions, so a width of 0 keeps the media's existing width.
     * Then, if a callback is held in c, it reports the resulting width and height as a two-element
     * array.
     */
    @Override
    public void onResult(Object r) {
        ImageSize info = (ImageSize)r;
        LocalMedia media = (LocalMedia)this.b;

        if (info.width > 0) {
            media.setWidth(info.width);
        }

        if (info.height > 0) {
            media.setHeight(info.height);
        }

        EventCallback callback = (EventCallback) c;

        if (callback != null) {
            callback.onResult(new int[] {media.getWidth(), media.getHeight()});
        }
    }
}
