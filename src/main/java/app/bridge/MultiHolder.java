/*
 * Gives one class many unrelated roles: the kind picked by the constructor decides what holder and
 * state contain, and each method casts those two fields to the types its role needs. The roles
 * include a token map keyed by WorkSpecKey and guarded by a lock object in state, a tag query on a
 * work database, emoji spans gathered into one spannable, closed-caption track set-up from a
 * format list, a network callback that moves results onto an executor, and a media session wired
 * to a playback manager. Callers must build the instance with the constructor that matches the
 * methods they will call.
 */
package app.bridge;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;

import app.cardview.CardView;
import androidx.emoji2.text.c0_2;
import androidx.emoji2.text.p_2;
import androidx.emoji2.text.x_2;
import androidx.emoji2.text.y_2;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.work.impl.WorkDatabase_Impl;

import app.callback2.CallbackHolder;
import com.google.android.exoplayer2.util.Assertions;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import app.dialog.DialogCallback;
import app.errors.ErrorFactory;
import com.google.android.exoplayer2.extractor.TrackOutput;
import androidx.core.graphics.Insets;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import app.net.ExecutorCallAdapter;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import app.permission.ActivityLauncher;
import app.permission.ListenModeType;
import app.permission.PermissionResultCallback;
import com.lzx.starrysky.manager.PlaybackManager;
import app.playback.PlaybackSessionCallback;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import app.requests.RequestHandler;
import app.shape.ShapePath;
import app.structures.LookupTable;
import app.tracks.IdGenerator;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;
import app.work.WorkToken;

import com.airbnb.lottie.h0_2;
import com.google.android.exoplayer2.Format;
import com.ixvonia.audio.ui.DeviceListActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A method called on an instance built for another kind typically fails at its first cast or at a
 * dereference of a field that was left null.
 */
public class MultiHolder implements p_2, DialogCallback, Downsampler.DecodeCallbacks, PermissionResultCallback, Callback, app.requests.SelectionCallback {
 /**
  * Role selector set once by each constructor; toString switches on it, giving custom text only
  * for 8 and 17.
  */
 public final int kind;
 public Object holder;
 public Object state;
 /** Kind 5 (App.kt's start-up holder): the listener App.kt sets. */
 public Object listener;
  /**
   * Sets only kind and holder; state stays null.
   */
  public MultiHolder(int i2, Object obj) { kind = i2; holder = obj;
  }
  /**
   * The boolean is ignored; all three fields are set from the arguments.
   */
  public MultiHolder(int i2, Object obj, Object obj2, boolean z) { kind = i2; holder = obj; state = obj2;
  }
  /**
   * Leaves holder and state null; the boolean is ignored.
   */
  public MultiHolder(int i2, boolean z) { kind = i2;
  }
  /**
   * Allocates the fields the chosen kind needs. For 17 both counters start at 0xFE, so toString
   * prints available=254 and default=254. For 15 the plain Object is the lock and the map is the
   * store used by getOrCreate and the other map methods. For 14 holder stays null, so getTransform
   * returns null.
   */
  public MultiHolder(int i2) { kind = i2;
   switch (kind) {
    case 17:
     state = new AtomicInteger(0x000000FE);
     holder = new AtomicInteger(0x000000FE);
     break;
    case 15: state = new Object(); holder = new LinkedHashMap<String, String>();
     break;
    case 14:
     state = new ShapePath(0);
     holder = null;
     break;
    default:
     state = new AtomicReference<>();
     holder = new LookupTable();
     break;
   }
  } public MultiHolder(Object obj, int i, Object obj2) { kind = i; state = obj; holder = obj2;
  } public MultiHolder(WorkDatabase_Impl workDatabase_Impl) { kind = 0; state = workDatabase_Impl; holder= new InsertionAdapter(workDatabase_Impl, 6); new SharedStatement(workDatabase_Impl, 19);
  }
  /**
   * setTransform writes into this path and then returns the given holder.
   */
  public MultiHolder(h0_2 h0_2){ kind = 14; state = new ShapePath(0); holder = h0_2;
  }
  /**
   * The output array has one slot per format, and prepareCaptionTracks fills it in list order; an
   * empty list gives an empty array and a loop that returns at once.
   */
  public MultiHolder(List<Format> list){ kind = 16; state = list; holder = new TrackOutput[list.size()];
  }
  public MultiHolder(Application application, PlaybackManager playbackManager){
    // Both arguments are checked before anything is built, so a null fails fast without creating a
    // session.
    kind = 4; Intrinsics.checkNotNull(application, "context"); Intrinsics.checkNotNull(playbackManager, "playbackManager");
    holder = playbackManager;
    android.support.v4.media.session.p_2 session = new android.support.v4.media.session.p_2(application);
    this.state = session;
    android.support.v4.media.session.MediaSessionCompat impl = (android.support.v4.media.session.MediaSessionCompat) session.b;
    // 3 combines the library's media-button and transport-control handling flags (1 | 2).
    impl.setFlags(3);
    // new Handler() binds to the calling thread's looper, so this constructor must run on a thread
    // that has one.
    impl.setCallback(new PlaybackSessionCallback(playbackManager), new Handler());
    impl.setActive(true);
    // fails if any listener is already registered on the new session
    Iterator iterator = ((ArrayList) session.c).iterator();
    if (iterator.hasNext()) {
     throw ErrorFactory.fromIterator(iterator);
    }
   }public MultiHolder(String str, String str2, String[] strArr) { kind = 2; this.state = str;this.holder = strArr;
  }
  
 @Override
 public boolean a(CharSequence sequence, int start, int end, x_2 metadata) {
  // When bit 4 of the metadata's c field is set, no span is added, but the method still reports
  // success.
  if ((metadata.c & 4) > 0) {
   return true;
  }
  // The spannable is created lazily on the first span: an existing Spannable is used as is, and
  // any other sequence is copied, so later calls add spans to that same text.
  if ((c0_2) state == null) {
   state = new c0_2(sequence instanceof Spannable ? (Spannable) sequence : new SpannableString(sequence));
  }
  y_2 span = new y_2(metadata);
  ((c0_2) state).setSpan(span, start, end, 33);
  return true;
 }
  
 /**
  * Copies the values of the map in state in its iteration order (insertion order for a
  * LinkedHashMap) into a new list the caller may change.
  */
 public ArrayList values() {
  ArrayList values = new ArrayList();
  Iterator it = ((LinkedHashMap) state).entrySet().iterator();
  while (it.hasNext()) {
   values.add(((Map.Entry) it.next()).getValue());
  }
  return values;
 }
 /**
  * Lookup and insert happen under the state lock, so two threads asking for equal keys receive the
  * same token rather than two.
  */
 public WorkToken getOrCreate(WorkSpecKey cacheKey) {
  WorkToken entry;
  synchronized (state) {
   LinkedHashMap linkedHashMap = ((LinkedHashMap) holder);
   entry = (WorkToken) linkedHashMap.get(cacheKey);
   if (entry == null) {
    entry = new WorkToken(cacheKey);
    linkedHashMap.put(cacheKey, entry);
   }
  }
  return entry;
 }
 /**
  * Returns the removed token, or null when no equal key was stored.
  */
 public WorkToken removeEntry(WorkSpecKey cacheKey) {
  WorkToken entry;
  synchronized (state) {
   entry = (WorkToken) ((LinkedHashMap) holder).remove(cacheKey);
  }
  return entry;
 }
 public boolean hasKey(WorkSpecKey cacheKey) {
  boolean containsKey;
  synchronized (state) {
   containsKey = ((LinkedHashMap) holder).containsKey(cacheKey);
  }
  return containsKey;
 }
 /**
  * Null ids fail in checkNotNull before the lock is taken. Matches are first copied to a second
  * map and only then removed, because removing while iterating entrySet would throw
  * ConcurrentModificationException. For example, with keys (A,0), (B,0) and (A,1) and the id A,
  * this returns two tokens and leaves only (B,0). When nothing matches, it returns an empty list.
  */
 public List removeByWorkSpecId(String workSpecId) {
  Intrinsics.checkNotNull(workSpecId, "workSpecId");
  List removeAll;
  synchronized (state) {
   LinkedHashMap linkedHashMap = (LinkedHashMap) holder;
   LinkedHashMap linkedHashMap2 = new LinkedHashMap();
   for (Object obj : linkedHashMap.entrySet()) {
    if (Intrinsics.areEqual(((WorkSpecKey) ((Map.Entry) obj).getKey()).workSpecId, workSpecId)) {
     linkedHashMap2.put(((Map.Entry) obj).getKey(), ((Map.Entry) obj).getValue());
    }
   }
   for (WorkSpecKey key : (Set<WorkSpecKey>) linkedHashMap2.keySet()) {
    ((LinkedHashMap) holder).remove(key);
   }
   removeAll = kotlin.collections.CollectionsKt.toList(linkedHashMap2.values());
  }
  return removeAll;
  }
  /**
   * Stores the four raw values in the card's d rect, then passes each one plus the matching side
   * of its c rect to CardView.a; for example, a left of 4 with c.left 2 gives 6.
   */
  public void setCardPadding(int i, int i2, int i3, int i4) {
  final CardView instance = ((CardView) holder);
  instance.d.set(i, i2, i3, i4);
  Rect childRect = instance.c;
  CardView.a(instance, i + childRect.left, i2 + childRect.top, i3 + childRect.right, i4 + childRect.bottom);
  }
 /**
  * The path argument is ignored; this always returns holder.
  */
 public Object getTransform(ShapePath shapePath) {
  return ((h0_2) holder);
 }
 /**
  * Arguments go into the fields in the order written, which does not follow the field names (the
  * first float goes to startY, the second to endX). The result is whatever getTransform returns
  * for the updated path.
  */
 public Object setTransform(float f, float f2, Object transformation, Object endFrame, float f4, float f5, float f6) {
  ShapePath shapePath = (ShapePath) state;
  shapePath.startY = f;
  shapePath.endX = f2;
  shapePath.operations = transformation;
  shapePath.shadowOperations = endFrame;
  shapePath.endY = f4;
  shapePath.angle = f5;
  shapePath.endAngle = f6;
  return getTransform(shapePath);
  }
  public ArrayList getTags(String uuid){
   RoomSQLiteQuery val = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
   // A null uuid is bound as SQL NULL; because "= NULL" is never true in SQL, the result is then
   // an empty list.
   if (uuid == null) { val.bindNull(1);
    } else { val.bindString(1, uuid);
      }
   RoomDatabase database = (WorkDatabase_Impl) state;
   database.assertNotSuspendingTransaction();
   Cursor query = database.query(val, null);
   try {
    // Rows with a null tag are kept as null entries, so the list size equals the cursor count.
    ArrayList arr = new ArrayList(query.getCount());
    while (query.moveToNext()) {
     arr.add(query.isNull(0) ? null : query.getString(0));
    }
    return arr;
   } finally {
    query.close();
    val.release();
   }
  }
  @Override
  public void onObtainBounds() {
   // fixMarkLimit sets the mark limit to the buffer length under the stream's own lock.
   RecyclableBufferedInputStream val = (RecyclableBufferedInputStream)state;
   val.fixMarkLimit();
  }
  @Override
  public Object getResult() {
   // Returns null until a() has added at least one span.
   return (c0_2) state;
  }
  @Override
  public void reportSelection() {
   ((RequestHandler)holder).submit((String[])state);
  }
  @Override
  public void startDeviceSelection(ArrayList devices, boolean hasAppStorage) {
   // When the flag is false nothing is launched; 1025 is the request code that comes back with the
   // activity result.
   if (hasAppStorage) {
    DeviceListActivity activity = (DeviceListActivity) holder;
    Intent intent = ListenModeType.buildIntent(activity, devices);
    ActivityLauncher.startForResult(new CallbackHolder(activity), intent, 1025);
   }
  }
  @Override
  public void runOnSuccess(boolean z) {
   // The runnable held in state runs only on success.
   if (z) {
    ((Runnable)state).run();
   }
  }
  @Override
  public void release() {
   ((RequestHandler)holder).dismiss();
  }
  // creates one output per closed-caption format
  public void prepareCaptionTracks(ExtractorOutput upgradeCallbackTask, IdGenerator idGenerator) {
   int i = 0;
   while (true) {
    TrackOutput[] outputs = (TrackOutput[]) holder;
    if (i < outputs.length) {
     // A new id is generated for every format before trackId is read, so each caption output gets
     // its own track.
     idGenerator.generateNewId();
     idGenerator.checkInitialized();
     // 3 is the library's text track type.
     TrackOutput output = upgradeCallbackTask.track(idGenerator.trackId, 3);
     Format format = ((List<Format>) state).get(i);
     String mimeType = format.sampleMimeType;
     // Any mime type other than CEA-608 or CEA-708 throws IllegalArgumentException, leaving this
     // slot and every later slot unfilled.
     boolean z = ("application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType));
     String valueOf = String.valueOf(mimeType);
     Assertions.checkArgument(z, valueOf.length() != 0 ? "Invalid closed caption mime type provided: ".concat(valueOf) : new String("Invalid closed caption mime type provided: "));
     String formatId = format.id;
     // A format without its own id falls back to the generator's formatId.
     if (formatId == null) {
      idGenerator.checkInitialized();
      formatId = (String) idGenerator.formatId;
     }
     // The new format copies only the caption-relevant fields of the source format, with the id
     // resolved above.
     Format.Builder formatBuilder = new Format.Builder();
     formatBuilder.setId(formatId);
     formatBuilder.setSampleMimeType(mimeType);
     formatBuilder.setSelectionFlags(format.selectionFlags);
     formatBuilder.setLanguage(format.language);
     formatBuilder.setAccessibilityChannel(format.accessibilityChannel);
     formatBuilder.setInitializationData(format.initializationData);
     output.format(formatBuilder.build());
     outputs[i] = output;
     i++;
    } else { return;
    } }
  } 
 @Override
 public void onResponse(Call call, Response response) {
  ((ExecutorCallAdapter)holder).executor.execute(new androidx.emoji2.text.k_2(this, (Callback) state, response, 18));
 }
 @Override
 public void onFailure(Call call, Throwable th) {
  ((ExecutorCallAdapter)holder).executor.execute(new androidx.emoji2.text.k_2(this, (Callback)state, th, 19));
 }
  
 @Override
 public void onDecodeComplete(BitmapPool object, Bitmap bitmap) {
  try {
   // A stored IOException means the decode read a broken stream; the bitmap is returned to the
   // pool first so that it is not lost, and then the exception is rethrown.
   IOException iOException = ((ExceptionPassthroughInputStream) holder).getException();
   if (iOException != null) {
    if (bitmap != null) {
     object.put(bitmap);
    }
   throw iOException;
   }
  } catch (Throwable th) {
   // The catch also receives the IOException thrown above and rethrows it unchanged, because this
   // override cannot declare checked exceptions.
   throw sneakyThrow(th);
  }
 }
 @Override
 public String toString() {
  switch (kind) {
    case 8:
     // Example: toString on a freshly built kind 17 instance gives "ChunkSize{available=254,
     // default=254}".
     return "Bounds{lower=" + ((Insets) state) + " upper=" + ((Insets) holder) + '}';
    case 17:
     return "ChunkSize{available=" + ((AtomicInteger) state) + ", default=" + ((AtomicInteger) holder) + '}';
   default:
     return super.toString();
  }
 }
 public void shuffleValues() {
  // Needs an ArrayList in holder and a LinkedHashMap in state, which the two-object constructors
  // can provide.
  ArrayList arrayList = (ArrayList) holder;
  if (!arrayList.isEmpty()) {
   arrayList.clear();
  }
  // The list is cleared first, so repeated calls never duplicate entries; afterwards it holds
  // exactly the current map values in random order.
  arrayList.addAll(values());
  Collections.shuffle(arrayList);
 }
 /** No kind the app creates is used as a dialog callback; a confirm or cancel changes nothing. */
 @Override
 public void onConfirm() {
 }
 @Override
 public void onCancel() {
 }
 // rethrows a checked exception without declaring it
 private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
  // T is erased, so the cast does no check at runtime; the RuntimeException return type lets
  // callers write throw sneakyThrow(th), even though this method never returns.
  throw (T) thrown;
 }
}
