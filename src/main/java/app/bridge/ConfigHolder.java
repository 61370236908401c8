/*
 * Lets one holder object play several unrelated roles: a JSON response converter, a fetch
 * callback, a time-indexed item source, a Room dependency query, a ConstraintSet XML reader, a
 * Messenger sender, a firmware-upgrade status dispatcher and a media-size callback. All state sits
 * in the two Object fields target and payload, and each method casts them to the types its role
 * needs. The constructor must therefore put the right pair into the right field before the
 * matching method runs, or a ClassCastException follows. The constructors differ in argument
 * order, and the int constructor builds fixed pairs. getUnmodifiableMap is the one method that
 * writes a field, filling payload with its cached snapshot on first use.
 */
package app.bridge;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.room.RoomSQLiteQuery;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.exoplayer2.util.Assertions;
import app.media.core.SearchUtils;

import com.bumptech.glide.load.data.DataFetcher;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.DeviceListActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.biz.UserInfoBean;
import com.tencent.bugly.proguard.ah;
import com.tencent.bugly.proguard.al;
import com.tencent.bugly.proguard.r_2;

import app.ui.callbacks.EventCallback;

import convert.Observer;

import app.dialog.DialogCallback;

import fetch.FetchTask;

import items.ItemSource;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import app.fileio.Logger;

import model.FetchRequest;

import org.xmlpull.v1.XmlPullParserException;


import app.ota.UpgradeView;
import app.ota.OtaResultTask;

import app.upgrade.reconnect.UpgradeState;

import constraint.ConstraintSetStore;

import sync.Lock;

import upgrade.UpgradeController;

import view.ViewProvider;

public final class ConfigHolder implements ah, retrofit2.Converter, EventCallback, DataFetcher.DataCallback, ViewProvider, DialogCallback, ItemSource, Observer {

    /**
     * Holds the role's main object, for example the Gson instance for convert, the request for the
     * fetch callbacks, the Handler, Messenger or WorkDatabase_Impl, or the item array that
     * parallels payload's times.
     */
    public Object target;
    public Object payload;

    /**
     * Takes payload first and target second, the opposite order to the three-argument constructor
     * below.
     */
    public ConfigHolder(Object payload, Object proxy) {
        this.payload = payload;
        this.target = proxy;
    }

    /**
     * Leaves both fields null, so they must be assigned before any method that casts them is
     * called.
     */
    public ConfigHolder() {

    }

    /**
     * On success, stamps every bean in the target list with one shared timestamp in its f field,
     * then hands each bean to r_2.a together with payload and true. On failure nothing is touched.
     */
    @Override
    public void a(boolean success, String msg) {
        if (success) {
            al.c("[UserInfo] Successfully uploaded user info.");
            // The time is read once before the loop so that all beans in one upload get the same
            // value.
            long time = System.currentTimeMillis();
            for (UserInfoBean info : (List<UserInfoBean>) this.target) {
                info.f = time;
                r_2.a((r_2) this.payload, info, true);
            }
        }
    }

    /**
     * Reads exactly one JSON value through the TypeAdapter in payload, using a reader created by
     * the Gson instance in target. The response body is closed in the finally block whether
     * reading succeeds or throws.
     */
    @Override
    public Object convert(Object responseBody) throws IOException {
        okhttp3.ResponseBody response2 = (okhttp3.ResponseBody) responseBody;
        // charStream decodes with the content type's charset (UTF-8 when it names none) and
        // caches the reader on the response, so a later parse reuses it instead of reading the
        // body again.
        java.io.Reader source = response2.charStream();
        Gson storageStrategy2 = (Gson) this.target;
        // newJsonReader copies the Gson instance's leniency so this reader accepts the same
        // relaxed syntax.
        JsonReader jsonReader = storageStrategy2.newJsonReader(source);
        try {
            Object object = ((TypeAdapter) payload).read(jsonReader);
            // Any content after the value is rejected rather than silently dropped, while trailing
            // whitespace alone still reaches END_DOCUMENT.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            } else {
                return object;
            }
        } finally {
            response2.close();
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * Fails with ClassCastException unless target holds a ConstraintLayout.
     */
    @Override
    public View getView() {
        return (ConstraintLayout) target;
    }

    /**
     * Uses payload as a table of times in microseconds.
     */
    @Override
    public int findIndex(long timeUs) {
        long[] timesUs = (long[]) payload;
        // A search result at or beyond the array length becomes -1, so callers never get an
        // out-of-range position; for times {0, 1000, 2000}, a result of 3 is returned as -1.
        int index = SearchUtils.search(timesUs, timeUs, false);
        return index < timesUs.length ? index : -1;
    }

    /**
     * Takes target first and payload second, the order the field names suggest.
     */
    public ConfigHolder(Object target, Object payload, boolean bl) {
        this.target = target;
        this.payload = payload;
    }

    /**
     * Forwards a load failure to the task's callback, with the task key, the exception, the
     * fetcher and the fetcher's data source.
     */
    @Override
    public void onLoadFailed(Exception exception) {
        FetchTask task = (FetchTask) this.payload;
        FetchRequest request = (FetchRequest) this.target;
        // Compares by identity, so a late callback from a request that is no longer the task's
        // current one is dropped.
        if (task.currentRequest == null || task.currentRequest != request) return;
        ((FetchTask) this.payload).callback.onFetchFailed(((FetchTask) this.payload).key, exception, ((FetchRequest) this.target).fetcher, ((FetchRequest) this.target).fetcher.getDataSource());
    }

    /**
     * Non-null data from a source that the task's cache strategy accepts is parked on task.result,
     * and the callback is moved to state 2. Null data, or data from a source the strategy
     * declines, goes straight to onDataFetched with both the request key and the task key.
     */
    @Override
    public void onDataReady(Object data) {
        FetchTask task = (FetchTask) this.payload;
        FetchRequest request = (FetchRequest) this.target;
        if (task.currentRequest == null || task.currentRequest != request) return;
        if (data != null && ((FetchTask) this.payload).helper.strategy.shouldCache(((FetchRequest) this.target).fetcher.getDataSource())) {
            ((FetchTask) this.payload).result = data;
            ((FetchTask) this.payload).callback.setState(2);
        } else {
            ((FetchTask) this.payload).callback.onDataFetched(((FetchRequest) this.target).key, data, ((FetchRequest) this.target).fetcher, ((FetchRequest) this.target).fetcher.getDataSource(), ((FetchTask) this.payload).key);
        }
    }

    /**
     * 17 gives a HashMap target and a null payload, as getUnmodifiableMap expects. 9 gives a lock
     * Object target and an ArrayMap payload. Any other value gives a plain Object target and a Lock
     * payload.
     */
    public ConfigHolder(int i) {
        switch (i) {
            case 17:
                target = new HashMap();
                break;
            case 9:
                // Lock object and transport map of the publication manager (TaggedDispatcher 22).
                this.target = new Object();
                this.payload = new androidx.collection.ArrayMap();
                break;
            // Covers every value other than 17 and 9, including 0.
            default:
                this.target = new Object();
                this.payload = new Lock();
        }
    }

    /**
     * Returns the time at the given position of payload's table; pairs with getCount for iterating
     * over it.
     */
    @Override
    public long getItemId(int index) {
        // A negative index, or one at or past the table length, is rejected by
        // Assertions.checkArgument before the array is read.
        Assertions.checkArgument(index >= 0);
        long[] timesUs = (long[]) payload;
        Assertions.checkArgument(index < timesUs.length);
        return timesUs[index];
    }

    /**
     * Drops both references, so the holder no longer keeps those objects reachable.
     */
    public void clear() {
        target = null;
        payload = null;
    }

    public void postDeviceUpdate(com.galvozo.devicemanager.m_2 deviceStatus) {
        synchronized (deviceStatus) {
        }
        // When target is null the update is silently skipped; otherwise a PostUpdateRunnable built
        // from this holder, the status and 1 runs later on the handler's thread.
        Handler mainHandler = (Handler) this.target;
        if (mainHandler != null)
            mainHandler.post(new device.PostUpdateRunnable(this, deviceStatus, 1));
    }

    /**
     * Returns the work_spec_id of every dependency row whose prerequisite_id equals str.
     */
    public ArrayList getDependencyIds(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        if (str == null) {
            // A null str binds SQL NULL, and prerequisite_id = NULL matches no row in SQL, so the
            // result is an empty list.
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) this.target;
        // Room's check that this blocking query is not issued from inside a suspending
        // transaction.
        workDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = workDatabase_Impl.query(acquire, null);
        try {
            ArrayList<String> arrayList = new ArrayList<String>(query.getCount());
            while (query.moveToNext()) {
                // NULL column values are kept as null entries instead of being skipped.
                arrayList.add(query.isNull(0) ? null : query.getString(0));
            }
            return arrayList;
        } finally {
            // Closing the cursor and then releasing the pooled query in finally happens even when
            // reading throws; the query must not be reused after release.
            query.close();
            acquire.release();
        }
    }

    @Override
    public void onConfirm() {
        // Requests the permissions held in target for the activity held in payload, with a d_2
        // built from 26 and the activity passed as the third argument.
        DeviceListActivity mActivity = (DeviceListActivity) this.payload;
        androidx.activity.d_2 runnable = new androidx.activity.d_2(26, mActivity);
        DeviceListActivity.requestPermissions(mActivity, (String[]) this.target, runnable);
    }

    /**
     * On the first call, copies the HashMap in target and caches an unmodifiable view of the copy
     * in payload; later calls return that same view. Changes made to target afterwards are not
     * seen: if target held {a=1} at the first call and b=2 is added later, the result stays {a=1}.
     */
    public synchronized Map getUnmodifiableMap() {
        if ((Map) this.payload == null) {
            HashMap<?, ?> alreadyCollectedHashMap =
                    new HashMap((HashMap) this.target);
            this.payload = Collections.unmodifiableMap(alreadyCollectedHashMap);
        }
        return (Map) this.payload;
    }

    /**
     * Expects the parser to sit on the ConstraintSet start tag, because the id is read from the
     * current tag's attributes. Each child Constraint, ConstraintOverride, Guideline or Barrier
     * opens a holder, and its nested sections fill that holder. Closing tags store holders into a
     * fresh ConstraintSetStore, which ends up in the SparseArray in payload under the set's id.
     */
    public void parseConstraintSet(Context context, XmlResourceParser parser) {
        Object cSet = null;
        ConstraintSetStore set = new ConstraintSetStore();
        int id = -1;
        boolean hasId = false;
        int eventType = 0;
        // Scans attributes only until the first one named id.
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String attribute = parser.getAttributeName(i);
            String v = parser.getAttributeValue(i);
            if (attribute != null && v != null) {
                if ("id".equals(attribute)) {
                    int n;
                    // A value such as "@+id/main" is resolved by looking up the text after the
                    // first slash, "main", as an id resource in the app's package.
                    if (v.contains("/")) {
                        n = context.getResources().getIdentifier(v.substring(v.indexOf('/') + 1), "id", context.getPackageName());
                    } else {
                        n = -1;
                    }
                    if (n != -1) {
                        id = n;
                    } else if (v.length() > 1) {
                        id = Integer.parseInt(v.substring(1));
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id");
                    }
                    hasId = true;
                    break;
                }
            }
        }
        // Only a set that carries an id attribute is parsed and stored
        if (!hasId) {
            return;
        }
        try {
            parse:
            for (eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                switch (eventType) {
                    case 0:
                        parser.getName();
                        break;
                    case 2:
                        String name = parser.getName();
                        switch (name) {
                            case "Constraint":
                                // eventType is reused here as a tag code, which is harmless
                                // because the loop header reassigns it from parser.next() before
                                // testing it again.
                                eventType = 0;
                                break;
                            case "ConstraintOverride":
                                eventType = 1;
                                break;
                            case "Guideline":
                                eventType = 2;
                                break;
                            case "Barrier":
                                eventType = 3;
                                break;
                            case "PropertySet":
                                eventType = 4;
                                break;
                            case "Transform":
                                eventType = 5;
                                break;
                            case "Layout":
                                eventType = 6;
                                break;
                            case "Motion":
                                eventType = 7;
                                break;
                            case "CustomAttribute":
                                eventType = 8;
                                break;
                            case "CustomMethod":
                                eventType = 9;
                                break;
                            default:
                                eventType = -1;
                                break;
                        }
                        // Constraint, Guideline and Barrier create a holder with false and
                        // ConstraintOverride with true. Guideline also sets layout.guideline, and
                        // Barrier sets layout.barrierType to 1.
                        switch (eventType) {
                            case 0:
                                cSet = ConstraintSetStore.createConstraint(context, Xml.asAttributeSet(parser), false);
                                break;
                            case 1:
                                cSet = ConstraintSetStore.createConstraint(context, Xml.asAttributeSet(parser), true);
                                break;
                            case 2:
                                cSet = ConstraintSetStore.createConstraint(context, Xml.asAttributeSet(parser), false);
                                ((constraint.ConstraintHolder) cSet).layout.guideline = true;
                                break;
                            case 3:
                                cSet = ConstraintSetStore.createConstraint(context, Xml.asAttributeSet(parser), false);
                                ((constraint.ConstraintHolder) cSet).layout.barrierType = 1;
                                break;
                            // Section tags are valid only while a holder is open; one outside a
                            // holder throws a RuntimeException that carries the parser's line
                            // number.
                            case 4:
                                if (cSet == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                ((constraint.ConstraintHolder) cSet).propertySet.parse(context, Xml.asAttributeSet(parser));
                                break;
                            case 5:
                                if (cSet == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                ((constraint.ConstraintHolder) cSet).transform.parse(context, Xml.asAttributeSet(parser));
                                break;
                            case 6:
                                if (cSet == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                ((constraint.ConstraintHolder) cSet).layout.parse(context, Xml.asAttributeSet(parser));
                                break;
                            case 7:
                                if (cSet == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                ((constraint.ConstraintHolder) cSet).motion.parse(context, Xml.asAttributeSet(parser));
                                break;
                            // CustomAttribute and CustomMethod share one parser, which adds to the
                            // open holder's customs.
                            case 8:
                            case 9:
                                if (cSet == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                constraint.CustomParser.parse(context, parser, ((constraint.ConstraintHolder) cSet).customs);
                                break;
                        }
                        break;
                    case 3:
                        // Closing tags are compared in lower case with Locale.ROOT, so case
                        // variants match and the device locale cannot change the comparison.
                        String tagName = parser.getName().toLowerCase(Locale.ROOT);
                        int endTag;
                        switch (tagName) {
                            case "constraintset":
                                endTag = 0;
                                break;
                            case "constraint":
                                endTag = 1;
                                break;
                            case "constraintoverride":
                                endTag = 2;
                                break;
                            case "guideline":
                                endTag = 3;
                                break;
                            default:
                                endTag = -1;
                                break;
                        }
                        // The end of the constraint set ends parsing
                        if (endTag == 0) {
                            break parse;
                        }
                        // Closing a Constraint, ConstraintOverride or Guideline stores the open
                        // holder under its own id and resets cSet, so a section tag that follows
                        // needs a new holder. Any other closing tag is ignored.
                        if (endTag == 1 || endTag == 2 || endTag == 3) {
                            set.constraints.put(((constraint.ConstraintHolder) cSet).id, ((constraint.ConstraintHolder) cSet));
                            cSet = null;
                        }
                        break;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ((SparseArray) this.payload).put(id, set);
    }

    /**
     * Sends through the Messenger in target a pooled Message carrying the given what, arg1 fixed
     * at 1, the bundle as data and the reply messenger. A RemoteException from send reaches the
     * caller.
     */
    public void sendMessage(int what, Bundle bundle, Messenger replyMessenger2)
            throws RemoteException {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = 1;
        msg.setData(bundle);
        msg.replyTo = replyMessenger2;
        ((Messenger) target).send(msg);
    }

    /**
     * payload's times and target's items are parallel arrays, so the index found in the times
     * selects the item at the same position.
     */
    @Override
    public List getItems(long timeUs) {
        int index = SearchUtils.searchRange((long[]) payload, timeUs, false);
        // No matching range and the EMPTY sentinel both yield an empty list; any other item comes
        // back as a single-element list.
        if (index == -1) {
            return Collections.emptyList();
        }
        items.Item item = ((items.Item[]) target)[index];
        if (item == items.Item.EMPTY) {
            return Collections.emptyList();
        }
        return Collections.singletonList(item);
    }

    @Override
    public int getCount() {
        return ((long[]) payload).length;
    }

    /**
     * Maps firmware-upgrade status codes from the UpgradeController in target to UI work for the
     * UpgradeView in payload. Results are posted as OtaResultTask on the main looper, so they run
     * on the main thread whatever thread calls this. Each terminal code also releases the
     * controller.
     */
    public void updateUi(int code, Object any) {
        Logger.log("WuQiFirmwareUpgradeModelImpl", "updateUI code = " + code);
        UpgradeView otaManager = (UpgradeView) this.payload;
        UpgradeController controller = (UpgradeController) this.target;
        switch (code) {
            case 100000:
                // 升级成功
                Logger.log("WuQiFirmwareUpgradeModelImpl", "updateUI MESSAGE_UPGRADE_FINISH_SUCCESS code = " + code + " any = " + any);
                new Handler(Looper.getMainLooper()).post(new OtaResultTask(this, 4));
                break;
            case 100012:
                // 升级进度
                Logger.log("WuQiFirmwareUpgradeModelImpl", "updateUI code message upgrade progress = " + code + " any = " + any);
                String startUpgrade = com.bumptech.glide.e_2.a.getString(R.string.startUpgrade);
                if (any instanceof String && any.toString().contains("%")) {
                    String dataIntransit = com.bumptech.glide.e_2.a.getString(com.ixvonia.audio.R.string.dataInTransit);
                    // With the transit label L, text of the form "L 45%" loses the percent sign
                    // and then "L " to leave "45", so 45 is reported. Any other leftover text
                    // throws NumberFormatException.
                    int pro = Integer.parseInt(((String) any).replace("%", "").replace(dataIntransit + " ", ""));
                    OtaCallback otaCallback = (OtaCallback) otaManager.otaCallback;
                    // A progress or start event is dropped when no callback is attached to the
                    // view.
                    if (otaCallback != null) {
                        otaCallback.setProgress(pro);
                    }
                } else if (any instanceof String && any.toString().contains(startUpgrade)) {
                    OtaCallback otaCallback = (OtaCallback) otaManager.otaCallback;
                    if (otaCallback != null) {
                        otaCallback.onStarted();
                    }
                }
                break;
            case 100014:
                // 升级重启
                Logger.log("WuQiFirmwareUpgradeModelImpl", "updateUI MESSAGE_UPGRADE_RESTART code = " + code + " any = " + any);
                break;
            case -100002:
                // 连接断开，升级完成
                Logger.log("WuQiFirmwareUpgradeModelImpl", "updateUI MESSAGE_UPGRADE_FINISH_FAIL_BY_DISCONNECTED code = " + code + " any = " + any);
                new Handler(Looper.getMainLooper()).post(new OtaResultTask(this, 6));
                controller.release();
                break;
            case 100013:
                // 升级暂停
                Logger.log("WuQiFirmwareUpgradeModelImpl", "updateUI MESSAGE_UPGRADE_PAUSE code = " + code + " any = " + any);
                // Pause events are told apart by their message text, in either language. A
                // disconnect releases the controller and posts result 1. Low charge posts 2 and
                // any other pause posts 3, both without releasing, and both set upgradeStatus to
                // -2 only while the controller still has a session.
                if (any instanceof String && (any.toString().contains("连接断开") ||
                        any.toString().contains("connection of TWS device is disconnected"))) {
                    controller.release();
                    new Handler(Looper.getMainLooper()).post(new OtaResultTask(this, 1));
                } else if (any instanceof String && (any.toString().contains("电量低于") ||
                        any.toString().contains("electric quantity is lower than"))) {
                    if (controller.session != null) {
                        UpgradeState.upgradeStatus = -2;
                    }
                    new Handler(Looper.getMainLooper()).post(new OtaResultTask(this, 2));
                } else {
                    if (controller.session != null) {
                        UpgradeState.upgradeStatus = -2;
                    }
                    new Handler(Looper.getMainLooper()).post(new OtaResultTask(this, 3));
                }
                break;
            case -100000:
                // 升级失败
                Logger.log("WuQiFirmwareUpgradeModelImpl", "updateUI MESSAGE_UPGRADE_FINISH_FAIL code = " + code + " any = " + any);
                new Handler(Looper.getMainLooper()).post(new OtaResultTask(this, 5));
                controller.release();
                break;
            case 100016:
                // 升级时长
                Logger.log("WuQiFirmwareUpgradeModelImpl", "updateUI MESSAGE_UPGRADE_TIME code = " + code + " any = " + new Gson().toJson(any));
                break;
            case -100001:
                // 用户手动停止升级
                Logger.log("WuQiFirmwareUpgradeModelImpl", "updateUI MESSAGE_UPGRADE_FINISH_BY_USER code = " + code + " any = " + any);
                new Handler(Looper.getMainLooper()).post(new OtaResultTask(this, 7));
                controller.release();
                break;
            case 100015:
                Logger.log("WuQiFirmwareUpgradeModelImpl", "updateUI MESSAGE_INFORMATION code = " + code + " any = " + new Gson().toJson(any));
                break;
            case 200000:
                // 错误信息
                Logger.log("WuQiFirmwareUpgradeModelImpl", "updateUI MESSAGE_ERROR code = " + code + " any = " + any);
                controller.release();
                new Handler(Looper.getMainLooper()).post(new OtaResultTask(this, 0));
                break;
            case 100017:
                // 升级过程蓝牙断开
                Logger.log("WuQiFirmwareUpgradeModelImpl", "updateUI MESSAGE_UPGRADE_DISCONNECTED_BLUETOOTH code = " + code + " any = " + any);
                // Only flags the view as disconnected; no result is posted and the controller is
                // kept.
                otaManager.disconnected = true;
                break;
            // Unknown codes are only logged by the first line of the method.
            default:
                break;
        }
    }

    /**
     * Only positive dimensions overwrite the media's values, so a zero or negative side keeps what
     * it had. For media at 1080x0 and a result of 0x1920, the media becomes 1080x1920, and the
     * callback in payload, when present, receives {1080, 1920}.
     */
    @Override
    public void onResult(Object data) {
        media.Dimensions size = (media.Dimensions) data;
        LocalMedia localMedia = (LocalMedia) this.target;
        if (size.width > 0) {
            localMedia.setWidth(size.width);
        }
        if (size.height > 0) {
            localMedia.setHeight(size.height);
        }
        EventCallback callback = (EventCallback) this.payload;
        if (callback != null) {
            callback.onResult(new int[]{localMedia.getWidth(), localMedia.getHeight()});
        }
    }

}
