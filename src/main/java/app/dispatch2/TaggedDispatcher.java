/*
 * Serves as one adapter for many unrelated callback and factory interfaces. A constructor stores
 * an integer tag and a single target object; each interface method casts target to the type it
 * needs and forwards to it, and tag picks the branch where one method serves several uses. The
 * work covered includes naming and writing animation cache files, peeking past ID3 tags, parsing
 * device version frames, keeping per-transport subscriber lists, collecting Room migrations,
 * checking WorkManager constraints, building Glide fetchers, launching the camera and creating
 * view models. Calling a method on an instance whose target has another type fails with
 * ClassCastException.
 */
package app.dispatch2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.m0_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.impl.model.WorkSpec;

import com.airbnb.lottie.network.FileExtension;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;
import com.google.android.exoplayer2.metadata.Metadata;
import com.ixvonia.audio.R;
import com.ixvonia.audio.data.OtaInfo;
import com.ixvonia.audio.data.response.ManualResponse;
import com.ixvonia.audio.data.response.OtaResponse;
import com.ixvonia.audio.ui.DeviceActivity;
import com.ixvonia.audio.ui.DeviceListActivity;
import com.ixvonia.audio.ui.DeviceWifiConfigActivity;
import com.ixvonia.audio.ui.WebActivity;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.service.ForegroundService;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.bridge.ConfigHolder;
import bridge.DateUtil;
import app.bridge.OtaCallback;
import bridge.ValueHolder;
import bridge.WheelHolder;

import events.EventBus;

import app.callback.MultiCallbackHandler;

import callbacks.EventCallback;

import kotlin.jvm.internal.Intrinsics;

import codec.BleCodec;

import app.util.ByteUtil;
import collections.Iterables;

import constraints.ConstraintController;
import constraints.MeteredController;
import constraints.NetworkController;
import constraints.TrackerController;

import deps.Dependency;

import device.OtaManager;

import app.dialog.DialogCallback;
import app.dialog.LoadingDialog;

import app.events.ResultProvider;

import extractor.InputReader;

import factory.Component;
import factory.ComponentGraph;
import factory.GraphModule;

import app.fileio.Logger;

import files.FontCallback;

import firmware.UpgradeFileMapper;
import firmware.VersionParser;

import gallery.ActionListener;
import gallery.PreviewFragment;
import gallery.SystemPickerFragment;

import com.luck.picture.lib.utils.ActivityCompatHelper;

import app.util.ConfirmationUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import id3.Id3Decoder;

import inject.InstanceFactory;

import listeners.WifiConfigRunnable;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.UriLoader;

import app.upgrade.FileCallback;

import androidx.collection.ArrayMap;
import handler.UpgradeHandler;

import media.ByteReader;

import menu.ActionMenu;
import menu.ActionMenuCallback;

import androidx.room.migration.Migration;

import app.device.viewmodel.StringObserver;


import app.ota.Dispatcher;
import app.ota.OtaCallbackAdapter;
import app.ota.OtaModelImpl;
import app.ota.UpgradeView;

import androidx.core.util.Pair;

import permission.PermissionCallback;
import com.luck.picture.lib.permissions.PermissionConfig;

import photo.PhotoPresenterImpl;

import picker.PickerCallback;


import app.upgrade.reconnect.UpgradeState;

import app.callback2.CallbackHolder;
import app.callback2.MediaSelectionModel;

import selector.SelectorListener;


import trackers.ReceiverTracker;
import trackers.StateTracker;

import channel.TransportType;

import firmware.upgrade.UpgradeContext;

import app.util.TimeUtils;

import viewmodel.Initializer;

import wheel.WheelProvider;

import widget.PreviewView;

import workconstraints.ConstraintsTag;
import workconstraints.ControllerNames;


public final class TaggedDispatcher implements ActionMenuCallback, ViewModelProvider.Factory, EventCallback, androidx.activity.result.ActivityResultCallback,
                                InstanceFactory, PickerCallback, SelectorListener, ModelLoaderFactory, AssetUriLoader.AssetFetcherFactory,
                                UriLoader.LocalUriFetcherFactory, PermissionCallback, Option.CacheKeyUpdater, Callback, FileCallback,
                                DialogCallback {

    /**
     * Chooses the branch in methods that switch on it (15 in build, 24 in onResponse, 28 in
     * onConfirm) and the default target that the int-only constructor creates. It is final, so an
     * instance keeps one role for its whole life.
     */
    public final int tag;
    /**
     * The collaborator that instance methods cast to their expected type. It is set once in a
     * constructor and never reassigned, but methods such as addMigrations and the subscription
     * calls change the object it refers to.
     */
    public final Object target;

    /**
     * Generic constructor. The caller must pair the tag with a target of the type that the methods
     * used for that tag cast to, because nothing checks the pairing here.
     */
    public TaggedDispatcher(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    /**
     * Builds the controller list that areConstraintsMet walks, and fixes the tag at 5.
     */
    public TaggedDispatcher(ValueHolder trackers) {
        this.tag = 5;
        // Fails at once on a null holder, before any of its trackers is read.
        Intrinsics.checkNotNullParameter(trackers, "trackers");
        StateTracker networkTracker;
        // Java evaluates the array initializer left to right, so networkTracker is assigned from
        // trackers.third while the fourth element is built and is then reused by the next four
        // controllers. The int arguments only tell TrackerController instances apart and are
        // passed through as they stand.
        List list = kotlin.collections.CollectionsKt.listOf(new ConstraintController[]{new TrackerController((StateTracker) trackers.first, 0),
                new TrackerController((ReceiverTracker) trackers.second), new TrackerController((StateTracker) trackers.fourth, 4),
                new TrackerController(networkTracker = (StateTracker) trackers.third, 2), new TrackerController(networkTracker, 3),
                new NetworkController(networkTracker), new MeteredController(networkTracker)});
        this.target = list;
    }
    /**
     * Target for create(). The array reference is stored as given, so later changes to the
     * caller's array are seen by create.
     */
    public TaggedDispatcher(Initializer[] initializers) {
        this.tag = 7;
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.target = initializers;
    }
    /**
     * Chooses a default target to suit the method that tag goes with: 4 gives the map that
     * addMigrations fills, 19 gives a four-byte buffer, exactly one int, for update, 22 gives the
     * holder that the subscription methods lock and index, 23 gives the reader whose data receives
     * the 10-byte ID3 header peek, and any other tag gives the Bundle that putString writes.
     */
    public TaggedDispatcher(int tag) {
        this.tag = tag;
        switch (tag) {
            case 4: target = new LinkedHashMap();
                break;
            case 19: target = ByteBuffer.allocate(4);
                break;
            case 22: target = new ConfigHolder(9);
                break;
            case 23: target = new ByteReader(10);
                break;
            default: target = new Bundle();
                break;
        }
    }

    private void onSubscribeError(Call call, Throwable th) {
    }
    private void onFinished() {
    }
    private void onNextError(Call call, Throwable th) {
    }
    private void onCancelled() {
    }

    /**
     * Returns "lottie_cache_" followed by the name and the extension. When temp is true, ".temp"
     * goes in front of the extension; writeCacheFile always passes true.
     */
    public static String buildCacheFileName(String str, FileExtension fileExtension, boolean temp) {
        String extension = fileExtension.extension;
        if (temp) {
            extension = ".temp".concat(extension);
        }
        String name = str.replaceAll("", "");
        // Caps the name part so that the unhashed result is at most 255 characters, since the
        // prefix is 13 characters. For example, a 5-character extension with temp set becomes 10
        // characters, which leaves 232 for the name.
        int maxLength = 242 - extension.length();
        // Names that are too long are replaced by their digest
        if (name.length() > maxLength) {
            MessageDigest messageDigest;
            try {
                messageDigest = MessageDigest.getInstance("");
            } catch (NoSuchAlgorithmException unused) {
                // If the digest algorithm is unavailable, the name is cut to maxLength and
                // returned at once, without hashing.
                name = name.substring(0, maxLength);
                return "lottie_cache_" + name + extension;
            }
            // getBytes uses the platform default charset. Each digest byte is then formatted and
            // appended, so the length of a hashed name depends on the digest size, not on the
            // input length.
            byte[] digest = messageDigest.digest(name.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("", Byte.valueOf(b)));
            }
            name = sb.toString();
        }
        return "lottie_cache_" + name + extension;
    }

    /**
     * Returns the cache subdirectory that writeCacheFile writes into. A plain file that holds the
     * directory's name is deleted first so that mkdirs can create the directory in its place.
     */
    public File getNetworkCacheDir() {
        // The target is the application context Lottie's network cache provider holds.
        Context lottieContext = (Context) this.target;
        // Throws NullPointerException on a null target before getCacheDir is reached.
        lottieContext.getClass();
        File file = new File(lottieContext.getCacheDir(), "lottie_network_cache");
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Peeks consecutive ID3 tags at the current stream position, decodes only the first, and then
     * consumes all of them, so the reader is left at the first byte after the last tag. It returns
     * null when the stream does not begin with a tag.
     */
    public Metadata readId3Metadata(InputReader inputReader, MultiCallbackHandler multiCallbackHandler) throws IOException {
        ByteReader byteReader = (ByteReader) this.target;
        Metadata metadata = null;
        int totalLength = 0;
        while (true) {
            try {
                // Fewer than 10 remaining bytes raise EOFException, which ends the scan the same
                // way as a missing tag.
                inputReader.peek(byteReader.data, 0, 10, false);
            } catch (EOFException unused) {
                break;
            }
            byteReader.setPosition(0);
            // 4801587 is the "ID3" tag header
            if (byteReader.readUInt24() != 4801587) {
                break;
            }
            // An ID3v2 header is three identifier bytes, two version bytes, one flags byte and a
            // four-byte syncsafe size. Skipping 3 bytes leaves the position at the size.
            byteReader.skipBytes(3);
            // Syncsafe means each of the four bytes adds 7 bits. For example, 00 00 02 01 gives
            // 2*128+1 = 257, so tagLength is 267 including the header.
            int size = byteReader.readSyncSafeInt();
            int tagLength = size + 10;
            if (metadata == null) {
                // The decoder gets the whole tag: the 10 header bytes already peeked are copied
                // in, and the body is peeked in right behind them.
                byte[] tagData = new byte[tagLength];
                System.arraycopy(byteReader.data, 0, tagData, 0, 10);
                inputReader.peek(tagData, 10, size, false);
                metadata = new Id3Decoder(multiCallbackHandler).decode(tagLength, tagData);
            } else {
                // Later tags are not decoded. Their bodies are passed over so that the next
                // iteration reads the following header.
                inputReader.skip(size, false);
            }
            totalLength += tagLength;
        }
        // Resetting the peek offset makes the skip start from the real read position, so it
        // consumes every tag found. For example, tags of 267 and 30 bytes give a skip of 297.
        inputReader.peekOffset = 0;
        inputReader.skip(totalLength, false);
        return metadata;
    }

    /**
     * The key is checked against a throwaway builder before the Bundle is touched, so a key
     * rejected by that check leaves the target Bundle unchanged. Accepted values are stored as
     * CharSequence.
     */
    public void putString(String str, String str2) {
        // The key-type table is private to MediaMetadataCompat; its Builder.putString throws
        // "The <key> key cannot be used to put a String" for a key whose type is not text.
        new MediaMetadataCompat.Builder().putString(str, str2);
        ((Bundle) this.target).putCharSequence(str, str2);
    }

    /**
     * Takes one of two paths. With no upgrade state, it reads a device-info frame for version
     * numbers and only logs them. With an upgrade state, it unwraps the frame and passes the
     * content to onData, or reports failure to the upgrade callback.
     */
    public void parseVersionData(byte[] data) {
        UpgradeHandler upgradeHandler = (UpgradeHandler) this.target;
        UpgradeState upgradeState = (UpgradeState) upgradeHandler.upgradeState;
        String[] versions = null;
        byte[] payload = null;
        if (upgradeState == null) {
            CallbackHolder callbackHolder = (CallbackHolder) upgradeHandler.callbackHolder;
            if (callbackHolder != null) {
                UpgradeContext upgradeContext = (UpgradeContext) callbackHolder.target;
                Logger.log(12, upgradeContext.tag, "deviceInfo receiveOriginalData ");
                byte[] frame;
                // A frame counts only when its first three bytes and its last byte match the fixed
                // markers, and the bytes between them are kept. Any other input is replaced by
                // four zero bytes, whose length field then reads 0.
                if (Arrays.equals(ByteUtil.copyRange(0, 3, data), new byte[]{112, 7, 110})
                        && Arrays.equals(ByteUtil.copyRange(data.length - 1, data.length, data), new byte[]{51})) {
                    frame = ByteUtil.copyRange(3, data.length - 1, data);
                } else {
                    frame = new byte[]{0, 0, 0, 0};
                }
                // Big-endian two-byte payload length
                byte[] lengthBytes = ByteUtil.copyRange(2, 4, frame);
                int length = 0;
                for (int i = 0; i < 2; i++) {
                    length = (int) (length | (lengthBytes[i] & 0xffL) << ((1 - i) << 3));
                }
                // The body starts right after the four-byte frame header and is meant to hold
                // length bytes.
                byte[] body = ByteUtil.copyRange(4, length + 4, frame);
                // cursor and versions are static. The cursor is reset so that parsing starts at
                // the body's first byte. versions is filled in place, so slots this frame does not
                // write keep values from an earlier frame.
                VersionParser.cursor = 0;
                // Parsing happens only when the body's first byte is 0. The byte at index 1 is
                // read and passed over, so items start at index 2.
                if (ByteUtil.copyRange(0, 1, body)[0] == 0) {
                    int start = VersionParser.cursor;
                    byte header = ByteUtil.copyRange(VersionParser.cursor = start + 1, start + 2, body)[0];
                    VersionParser.cursor++;
                    // Length-prefixed items follow until the payload end
                    while (true) {
                        int position = VersionParser.cursor;
                        String[] parsed = VersionParser.versions;
                        // Reaching the body length is the only way versions gets set. Leaving the
                        // loop in any other way leaves it null, and then nothing is logged.
                        if (position >= length) {
                            versions = parsed;
                            break;
                        }
                        // Each item is one length byte followed by that many bytes. The cursor
                        // moves past both before the item's content is examined.
                        byte itemLength = ByteUtil.copyRange(position, position + 1, body)[0];
                        int itemStart = VersionParser.cursor + 1;
                        VersionParser.cursor = itemStart;
                        byte[] item = ByteUtil.copyRange(itemStart, itemStart + itemLength, body);
                        VersionParser.cursor += itemLength;
                        // An item of one byte or less stops parsing early, without publishing
                        // versions.
                        if (item.length <= 1) {
                            break;
                        }
                        // Only items whose first byte is 0 are used. A 3-byte item yields one
                        // 16-bit value in slot 0. A 5- or 6-byte item yields two values in slots 0
                        // and 1, and a sixth byte goes into slot 2. Items of other lengths are
                        // skipped.
                        if (ByteUtil.copyRange(0, 1, item)[0] == 0) {
                            if (item.length == 3) {
                                byte[] valueBytes = ByteUtil.copyRange(1, 3, item);
                                int value = 0;
                                for (int j = 0; j < 2; j++) {
                                    // The same big-endian combination as the frame length. For
                                    // example, 00 2A gives 42.
                                    value = (int) ((valueBytes[j] & 0xffL) << ((1 - j) << 3) | value);
                                }
                                parsed[0] = String.valueOf(value);
                                continue;
                            }
                            if (item.length != 5 && item.length != 6) {
                                continue;
                            }
                            parsed[0] = String.valueOf(ByteUtil.toInt(ByteUtil.copyRange(1, 3, item)));
                            parsed[1] = String.valueOf(ByteUtil.toInt(ByteUtil.copyRange(3, 5, item)));
                            if (item.length == 6) {
                                parsed[2] = String.valueOf(item[5]);
                            }
                        }
                    }
                }
                if (versions != null) {
                    ConfigHolder configHolder = upgradeContext.upgradeCallback;
                    if (configHolder != null) {
                        Logger.log("WuQiFirmwareUpgradeModelImpl", "showDeviceVersionInformation ver = " + versions[0]);
                        Logger.log("WuQiFirmwareUpgradeModelImpl", "showDeviceVersionInformation ver = " + versions[1]);
                        ((UpgradeView) configHolder.payload).getClass();
                        String version = versions[0];
                        if (version != null) {
                            // Prints the number as four bytes from high to low. A value from a
                            // 3-byte item fits in 16 bits, so 258 prints as 0.0.1.2.
                            int parseInt = Integer.parseInt(version);
                            Logger.log("WuQiFirmwareUpgradeModelImpl",
                                    new StringBuilder("current version = ").append((parseInt >> 24) & 255).append(".").append((parseInt >> 16) & 255).append(
                                    ".").append((parseInt >> 8) & 255).append(".").append(parseInt & 255).toString());
                        }
                    }
                }
            }
        } else {
            // In the upgrade path the raw bytes are logged in hex before any checks.
            Logger.log(12, upgradeState.logTag, "receiveOriginalData size " + data.length + " data : " + Logger.toHex(data, false));
            UpgradeFileMapper upgradeFileMapper = upgradeState.getUpgradeContext().upgradeFileMapper;
            // An upgrade released (its screen left) has no file any more: the device's late answers are dropped.
            if (upgradeFileMapper == null) {
                return;
            }
            // Throws NullPointerException if the mapper has no entry, so no data reaches an
            // upgrade that lacks one.
            upgradeFileMapper.getEntry().getClass();
            // Uses the same markers as the device-info path. Without them, payload stays null.
            if (Arrays.equals(ByteUtil.copyRange(0, 3, data), new byte[]{112, 7, 110})
                    && Arrays.equals(ByteUtil.copyRange(data.length - 1, data.length, data), new byte[]{51})) {
                payload = ByteUtil.copyRange(3, data.length - 1, data);
            }
            if (payload != null) {
                // onData receives the frame content with the leading three marker bytes and the
                // trailing byte removed.
                upgradeState.onData(payload);
            } else {
                ConfigHolder configHolder2 = upgradeState.getUpgradeContext().upgradeCallback;
                if (configHolder2 != null) {
                    // A frame without the markers is not passed on. The callback instead gets code
                    // 200000 and an empty message.
                    configHolder2.updateUi(200000, "");
                }
            }
        }
    }

    /**
     * The holder's payload maps each transport to a pair: a list of registered buses and a list of
     * subscribed providers. Registering a bus appends it to the first list and copies in every
     * provider already subscribed for that transport, skipping any the bus already holds. A bus
     * registered twice appears twice in the list.
     */
    public void registerSubscriber(EventBus eventBus) {
        ConfigHolder configHolder = (ConfigHolder) this.target;
        // The four subscription methods all lock the holder's target, so the map, both lists and
        // each bus's subscriber list change together.
        synchronized (configHolder.target) {
            TransportType transportType = eventBus.getTransport();
            ArrayMap keyMap = (ArrayMap) configHolder.payload;
            Pair listPair = (Pair) keyMap.getOrDefault(transportType, null);
            if (listPair == null) {
                listPair = new Pair(new ArrayList(), new ArrayList());
                keyMap.put(transportType, listPair);
            }
            List list = (List) listPair.first;
            if (list != null) {
                list.add(eventBus);
            }
            List list2 = (List) listPair.second;
            if (list2 != null) {
                for (ResultProvider resultProvider : (List<ResultProvider>) list2) {
                    CopyOnWriteArrayList copyOnWriteArrayList = eventBus.subscribers;
                    if (!copyOnWriteArrayList.contains(resultProvider)) {
                        copyOnWriteArrayList.add(resultProvider);
                    }
                }
            }
        }
    }

    /**
     * Adds the provider to every bus already registered for its transport and records it in the
     * provider list, so buses registered later receive it too. Both additions check for
     * duplicates, so repeated calls add nothing new.
     */
    public void addSubscription(ResultProvider resultProvider) {
        ConfigHolder configHolder = (ConfigHolder) this.target;
        synchronized (configHolder.target) {
            TransportType transportType = resultProvider.provideResult();
            ArrayMap keyMap = (ArrayMap) configHolder.payload;
            Pair listPair = (Pair) keyMap.getOrDefault(transportType, null);
            if (listPair == null) {
                listPair = new Pair(new ArrayList(), new ArrayList());
                keyMap.put(transportType, listPair);
            }
            List list = (List) listPair.first;
            List list2 = (List) listPair.second;
            if (list != null) {
                for (EventBus eventBus : (List<EventBus>) list) {
                    CopyOnWriteArrayList copyOnWriteArrayList = eventBus.subscribers;
                    if (!copyOnWriteArrayList.contains(resultProvider)) {
                        copyOnWriteArrayList.add(resultProvider);
                    }
                }
            }
            if (list2 != null && !list2.contains(resultProvider)) {
                list2.add(resultProvider);
            }
        }
    }

    /**
     * The bus's subscribers are cleared before the lookup, so an unknown transport still leaves
     * the bus empty, with only a warning logged. For a known transport the bus is then removed
     * from the registered list, and the provider list is kept for future buses.
     */
    public void unregisterSubscriber(EventBus eventBus) {
        ConfigHolder configHolder = (ConfigHolder) this.target;
        synchronized (configHolder.target) {
            eventBus.subscribers.clear();
            if (!((ArrayMap) configHolder.payload).containsKey(eventBus.getTransport())) {
                Log.w("PublicationManagerImpl", "[unregister] called with unregistered subscription");
                return;
            }
            TransportType transportType = eventBus.getTransport();
            Pair listPair = (Pair) ((ArrayMap) configHolder.payload).getOrDefault(transportType, null);
            if (listPair == null) {
                listPair = new Pair(new ArrayList(), new ArrayList());
                ((ArrayMap) configHolder.payload).put(transportType, listPair);
            }
            List list = (List) listPair.first;
            if (list != null) {
                list.remove(eventBus);
            }
        }
    }

    /**
     * An unknown transport only logs a warning. Otherwise the provider is removed from every
     * registered bus of that transport and from the provider list, so buses registered afterwards
     * no longer receive it.
     */
    public void removeSubscription(ResultProvider resultProvider) {
        ConfigHolder configHolder = (ConfigHolder) this.target;
        synchronized (configHolder.target) {
            if (!((ArrayMap) configHolder.payload).containsKey(resultProvider.provideResult())) {
                Log.w("PublicationManagerImpl", "[unsubscribe] called with unregistered subscription");
                return;
            }
            TransportType transportType = resultProvider.provideResult();
            ArrayMap keyMap = (ArrayMap) configHolder.payload;
            Pair listPair = (Pair) keyMap.getOrDefault(transportType, null);
            if (listPair == null) {
                listPair = new Pair(new ArrayList(), new ArrayList());
                keyMap.put(transportType, listPair);
            }
            List list = (List) listPair.first;
            List list2 = (List) listPair.second;
            if (list != null) {
                for (EventBus eventBus : (List<EventBus>) list) {
                    eventBus.subscribers.remove(resultProvider);
                }
            }
            if (list2 != null) {
                list2.remove(resultProvider);
            }
        }
    }

    /**
     * Copies the stream into a temp-named file in the cache directory in 1024-byte chunks and
     * returns that file; nothing here renames it. The nested finally blocks close the output and
     * then the input, even when a read or write throws.
     */
    public File writeCacheFile(String str, InputStream inputStream, FileExtension fileExtension) throws IOException {
        String cacheFileName = buildCacheFileName(str, fileExtension, true);
        File file = new File(getNetworkCacheDir(), cacheFileName);
        try {
            OutputStream fileOutputStream = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
        } finally {
            inputStream.close();
        }
        return file;
    }

    @Override
    public void onCancel() {
        int tag = this.tag;
    }

    /**
     * getClass throws NullPointerException on a missing toolbar. Returning false reports the item
     * as not handled here.
     */
    @Override
    public boolean onMenuItemSelected(ActionMenu actionMenu, MenuItem item) {
        ((Toolbar) this.target).getClass();
        return false;
    }

    /**
     * Tag 15 builds an asset loader that reads through the target AssetManager, with buildFetcher
     * below making its fetchers. Every other tag builds a URI loader whose fetchers come from
     * build(Uri), which casts the target to ContentResolver.
     */
    @Override
    public ModelLoader build(MultiModelLoaderFactory loaderRegistry) {
        switch (this.tag) {
            case 15:
                return new AssetUriLoader((AssetManager) this.target, this);
            default:
                return new UriLoader(this);
        }
    }

    @Override
    public void teardown() {
    }

    /**
     * Asks the presenter held as target for the camera permission group.
     */
    @Override
    public void requestPermissions() {
        String[] permissions = PermissionConfig.CAMERA;
        ((PhotoPresenterImpl) this.target).askPermissions(permissions);
    }

    /**
     * Nothing is done while the overflow menu is showing. Otherwise the menu is handed on for
     * every entry m0_2.of returns for this toolbar.
     */
    @Override
    public void onPrepareMenu(ActionMenu actionMenu) {
        Toolbar toolbar = (Toolbar) this.target;
        if (!toolbar.isOverflowMenuShowing()) {
            for (m0_2 menuProvider : m0_2.of(toolbar)) {
                menuProvider.a.s(actionMenu);
            }
        }
    }

    /**
     * Collects every controller that applies to the work spec and reports its tracker's current
     * state as constraining, and logs the ones found. It returns true only when none were found,
     * so an empty controller list always allows the work.
     */
    public boolean areConstraintsMet(WorkSpec workSpec) {
        ArrayList arrayList = new ArrayList();
        Iterator it = ((List) this.target).iterator();
        while (it.hasNext()) {
            Object next = it.next();
            ConstraintController controller = (ConstraintController) next;
            controller.getClass();
            if (controller.hasConstraint(workSpec) && controller.isConstrained(controller.tracker.getState())) {
                arrayList.add(next);
            }
        }
        if (!arrayList.isEmpty()) {
            androidx.work.Logger.get().debug(ConstraintsTag.TAG, "Work " + workSpec.id + " constrained by "
                    + Iterables.joinToString(arrayList, null, null, null, ControllerNames.INSTANCE, 31));
        }
        return arrayList.isEmpty();
    }

    /**
     * The dispatcher's tertiary field holds the value holder whose first member is the OTA
     * manager. The manager is configured with priority 1, MTU 20, reconnect on, authentication off
     * and the file's path, and only then started, so startOTA runs with this configuration.
     */
    @Override
    public void startFirmwareUpgrade(File file) {
        Logger.log("OtaModelImpl", "upgradeData len = " + file.length());
        Dispatcher dispatcher = (Dispatcher) this.target;
        ValueHolder valueHolder = (ValueHolder) dispatcher.tertiary;
        OtaCallback otaCallback = (OtaCallback) dispatcher.secondary;
        valueHolder.getClass();
        String path = file.getPath();
        OtaManager otaManager = (OtaManager) valueHolder.first;
        otaManager.getClass();
        BluetoothOTAConfigure createDefault = BluetoothOTAConfigure.createDefault();
        createDefault.setPriority(1).setMtu(20).setUseReconnect(true).setUseAuthDevice(false);
        createDefault.setFirmwareFilePath(path);
        otaManager.configure(createDefault);
        otaManager.startOTA(new OtaCallbackAdapter(otaCallback));
    }

    /**
     * In 12-hour mode, 0 becomes 24 and then 12, 13 to 23 become 1 to 11, and 12 stays 12. Values
     * below 10 get "0" as the prefix; for example, 15 becomes 3 with prefix "0".
     */
    @Override
    public String formatHour(Object obj) {
        int intValue = (Integer) obj;
        if (((TimeWheelLayout) ((WheelHolder) (WheelProvider) this.target).value).isHour12Mode()) {
            if (intValue == 0) {
                intValue = 24;
            }
            if (intValue > 12) {
                intValue -= 12;
            }
        }
        return BleCodec.prefixed(intValue, intValue < 10 ? "0" : "");
    }

    /**
     * The result is the colour array, passed to the fragment held as target.
     */
    @Override
    public void onResult(Object obj) {
        int[] colors = (int[]) obj;
        PreviewFragment.applyColors((PreviewFragment) this.target, colors);
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        int tag = this.tag;
    }

    /**
     * Tag 24 handles the firmware-check reply for the OTA model held as target. Any other tag
     * handles the user-manual reply for the device activity held as target.
     */
    @Override
    public void onResponse(Call call, Response prefsHolder) {
        Object target = this.target;
        switch (this.tag) {
            case 24:
                // A refused request (no body) or an answer without newer firmware offers nothing:
                // the screen hears the latest version, or null, so it keeps the upgrade disabled.
                OtaResponse checked = (OtaResponse) prefsHolder.body();
                // A reply counts as successful when its code is 300 or 200, or its status is
                // "success" in any letter case.
                if (checked == null || !(checked.getCode() == 300 || checked.getCode() == 200 || "success".equalsIgnoreCase(checked.getStatus()))) {
                    StringObserver versionObserver = ((OtaModelImpl) target).versionCallback;
                    if (versionObserver != null) {
                        versionObserver.accept(checked == null ? null : checked.getLatest_version());
                    }
                    return;
                }
                Logger.log("", ((OtaResponse) prefsHolder.body()).toString());
                OtaResponse otaResponse = (OtaResponse) prefsHolder.body();
                // Success stores the download URL, the latest version and the description in the
                // model's OTA info even when no observer is set. The description reaches
                // progressCallback only when versionCallback is set.
                if (otaResponse.getCode() == 300 || otaResponse.getCode() == 200 || "success".equalsIgnoreCase(otaResponse.getStatus())) {
                    String download_url = otaResponse.getDownload_url();
                    OtaModelImpl otaModelImpl = (OtaModelImpl) target;
                    otaModelImpl.otaInfo.setFirmwareFileUrl(download_url);
                    String latest_version = otaResponse.getLatest_version();
                    OtaInfo otaInfo = otaModelImpl.otaInfo;
                    otaInfo.setUpgradableVersion(latest_version);
                    otaInfo.setFirmwareUpgradeDesc(otaResponse.getDescription());
                    StringObserver stringObserver = otaModelImpl.versionCallback;
                    if (stringObserver != null) {
                        stringObserver.accept(otaInfo.getUpgradableVersion());
                        otaModelImpl.progressCallback.accept(otaInfo.getFirmwareUpgradeDesc());
                        return;
                    }
                    return;
                }
                return;
            default:
                // A missing body is ignored. Only code 300 opens the manual, and other codes do
                // nothing.
                if (prefsHolder.body() == null) {
                    return;
                }
                Logger.log("Manual:", ((ManualResponse) prefsHolder.body()).toString());
                ManualResponse manualResponse = (ManualResponse) prefsHolder.body();
                if (manualResponse.getCode() == 300) {
                    String download_url2 = manualResponse.getDownload_url();
                    DeviceActivity deviceActivity = (DeviceActivity) target;
                    deviceActivity.getClass();
                    Intent intent = new Intent(deviceActivity, WebActivity.class);
                    // The download URL is percent-encoded, so characters such as ? and & in it
                    // stay inside the file query parameter of the bundled viewer page.
                    String str = "file:///android_asset/index.html?file=" + Uri.encode(download_url2);
                    Logger.log(deviceActivity.tag, ConfirmationUtils.join("viewerUrl:", str));
                    intent.putExtra("title", deviceActivity.getString(R.string.user_manual));
                    intent.putExtra("url", str);
                    deviceActivity.startActivity(intent);
                    return;
                }
                return;
        }
    }

    @Override
    public void onConfirm() {
        // Tag 28 opens the system Bluetooth settings from the device list. Any other tag confirms
        // the Wi-Fi configuration screen held as target.
        switch (this.tag) {
            case 28:
                ((DeviceListActivity) this.target).startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                break;
            default:
                DeviceWifiConfigActivity deviceWifiConfigActivity = (DeviceWifiConfigActivity) this.target;
                deviceWifiConfigActivity.wifiViewModel.clearWifiConfig();
                Handler handler = deviceWifiConfigActivity.mainHandler;
                Runnable cleanupTask = deviceWifiConfigActivity.cleanupTask;
                // Removing the pending cleanup before posting it again keeps only one cleanup
                // scheduled, 15 seconds after the latest confirm.
                handler.removeCallbacks(cleanupTask);
                handler.postDelayed(cleanupTask, 15000L);
                deviceWifiConfigActivity.pendingDialogDismiss = true;
                LoadingDialog loadingDialog = deviceWifiConfigActivity.progressDialog;
                // The loading dialog is shown only if it is not already added, so a second confirm
                // does not show it again. It is given the same 15-second delay as the cleanup.
                if (!loadingDialog.isAdded()) {
                    loadingDialog.message = "";
                    loadingDialog.delayMillis = 15000L;
                    loadingDialog.show(deviceWifiConfigActivity.getSupportFragmentManager(), deviceWifiConfigActivity.tag);
                }
                // After 500 ms, posts to the main looper a runnable built from tag 28 and this
                // instance.
                new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.d_2(28, this), 500L);
                break;
        }
    }

    @Override
    public void onGranted() {
        // Tag 17: the camera permission of the picker's "photo" choice was granted; the image
        // camera opens through the picker fragment's public entry (launchCamera below is its
        // capture step).
        com.luck.picture.lib.basic.PictureCommonFragment fragment = (com.luck.picture.lib.basic.PictureCommonFragment) this.target;
        fragment.onPermissionExplainEvent(false, null);
        fragment.openImageCamera();
    }

    @Override
    public void onDenied() {
        // Clears the permission explanation and then reports the camera permission as denied to
        // the fragment.
        com.luck.picture.lib.basic.PictureCommonFragment fragment = (com.luck.picture.lib.basic.PictureCommonFragment) this.target;
        fragment.onPermissionExplainEvent(false, null);
        fragment.handlePermissionDenied(PermissionConfig.CAMERA);
    }

    /**
     * Does nothing if the presenter's activity is destroyed or if no app can handle image capture.
     * It prepares an output location, stores its path in cameraPath and starts capture only when a
     * URI was obtained.
     */
    @Override
    public void launchCamera() {
        PhotoPresenterImpl photoPresenterImpl = (PhotoPresenterImpl) this.target;
        if (!ActivityCompatHelper.isDestroy(photoPresenterImpl.getActivity())) {
            photoPresenterImpl.beforeCamera();
            photoPresenterImpl.config.getClass();
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (intent.resolveActivity(photoPresenterImpl.getActivity().getPackageManager()) != null) {
                photoPresenterImpl.getAppContext();
                photoPresenterImpl.config.getClass();
                Context context = photoPresenterImpl.getAppContext();
                MediaSelectionModel mediaSelectionModel = photoPresenterImpl.config;
                boolean empty = TextUtils.isEmpty(mediaSelectionModel.cameraFileName);
                String fallbackPath = "";
                String fileName;
                if (empty) {
                    fileName = "";
                } else {
                    // A configured file name gets the current milliseconds in front, so repeated
                    // captures get different names. For example, photo.jpg becomes 123_photo.jpg.
                    fileName = System.currentTimeMillis() + "_" + mediaSelectionModel.cameraFileName;
                }
                Uri uri;
                // Scoped storage: the image goes into MediaStore, else into a file shared via FileProvider
                if ((android.os.Build.VERSION.SDK_INT >= 29) && TextUtils.isEmpty(mediaSelectionModel.outputCameraDir)) {
                    String mimeType = mediaSelectionModel.cameraMimeType;
                    Context applicationContext = context.getApplicationContext();
                    Uri[] uriArr = {null};
                    String externalStorageState = Environment.getExternalStorageState();
                    String dateTaken = DateUtil.formatDate(System.currentTimeMillis());
                    ContentValues contentValues = new ContentValues(3);
                    // Without a file name or a dot in it, a timestamped IMG_ name is used.
                    // Otherwise the part from the last dot on is removed, so 123_photo.jpg is
                    // stored as 123_photo.
                    if (TextUtils.isEmpty(fileName)) {
                        contentValues.put("_display_name", TimeUtils.timestampedName("IMG_"));
                    } else if (fileName.lastIndexOf(".") == -1) {
                        contentValues.put("_display_name", TimeUtils.timestampedName("IMG_"));
                    } else {
                        contentValues.put("_display_name", fileName.replaceAll(fileName.substring(fileName.lastIndexOf(".")), ""));
                    }
                    // A missing or video MIME type falls back to image/jpeg, so an image capture
                    // is never filed as video.
                    contentValues.put("mime_type", TextUtils.isEmpty(mimeType) || mimeType.startsWith("video") ? "image/jpeg" : mimeType);
                    if ((android.os.Build.VERSION.SDK_INT >= 29)) {
                        contentValues.put("datetaken", dateTaken);
                        contentValues.put("relative_path", "DCIM/Camera");
                    }
                    // Uses the external image collection only while external storage is mounted,
                    // and the internal one otherwise.
                    if (externalStorageState.equals("mounted")) {
                        uriArr[0] = applicationContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    } else {
                        uriArr[0] = applicationContext.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, contentValues);
                    }
                    uri = uriArr[0];
                    // If the insert returns null, cameraPath becomes empty and the null URI stops
                    // the capture from starting.
                    mediaSelectionModel.cameraPath = uri != null ? uri.toString() : fallbackPath;
                } else {
                    File cameraFile = FontCallback.createCameraFile(context, fileName, mediaSelectionModel.imageFormat, 1, mediaSelectionModel.outputCameraDir);
                    mediaSelectionModel.cameraPath = cameraFile.getAbsolutePath();
                    // The authority must match a FileProvider declared with that name, or
                    // getUriForFile throws IllegalArgumentException.
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".luckProvider", cameraFile);
                }
                if (uri != null) {
                    photoPresenterImpl.config.getClass();
                    intent.putExtra("output", uri);
                    // The camera writes to the given URI, and the result returns to the presenter
                    // under request code 909.
                    photoPresenterImpl.startActivityForResult(intent, 909);
                }
            }
        }
    }

    /**
     * Indexes migrations by start version and then by end version, and the TreeMap keeps the end
     * versions in order. For example, 1→2 and 1→3 share key 1 with ends {2, 3}. A second migration
     * for the same pair replaces the first, with a warning.
     */
    public void addMigrations(Migration... migrations) {
        Intrinsics.checkNotNullParameter(migrations, "migrations");
        for (Migration migration : migrations) {
            int startVersion = migration.startVersion;
            int endVersion = migration.endVersion;
            LinkedHashMap migrationsByStart = (LinkedHashMap) this.target;
            Integer startKey = startVersion;
            Object existing = migrationsByStart.get(startKey);
            if (existing == null) {
                existing = new TreeMap();
                migrationsByStart.put(startKey, existing);
            }
            TreeMap migrationsByEnd = (TreeMap) existing;
            if (migrationsByEnd.containsKey(endVersion)) {
                Log.w("ROOM", "Overriding migration " + migrationsByEnd.get(Integer.valueOf(endVersion)) + " with " + migration);
            }
            migrationsByEnd.put(endVersion, migration);
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        Uri uri = (Uri) obj;
        PhotoPresenterImpl photoPresenterImpl = (SystemPickerFragment) this.target;
        // A null URI means the system picker returned nothing, so the selection is cancelled.
        if (uri == null) {
            photoPresenterImpl.cancelSelect();
        } else {
            LocalMedia localMedia = photoPresenterImpl.buildMedia(uri.toString());
            // On API 29 and above, the media keeps its content path; below that, the real file
            // path is used instead.
            localMedia.setPath((android.os.Build.VERSION.SDK_INT >= 29) ? localMedia.getPath() : localMedia.getRealPath());
            // A result of 0 from confirmSelect finishes the selection, and any other value cancels
            // it.
            if (photoPresenterImpl.confirmSelect(localMedia, false) == 0) {
                photoPresenterImpl.finishSelect();
            } else {
                photoPresenterImpl.cancelSelect();
            }
        }
    }

    @Override
    public void update(byte[] bArr, Object obj, MessageDigest messageDigest) {
        Integer num = (Integer) obj;
        if (num != null) {
            messageDigest.update(bArr);
            // The buffer is shared by every call on this instance. The lock and the position reset
            // make each putInt write at index 0 without another call's bytes mixed in.
            synchronized ((ByteBuffer) this.target) {
                ((Buffer) (ByteBuffer) this.target).position(0);
                messageDigest.update(((ByteBuffer) this.target).putInt(num.intValue()).array());
            }
        }
    }

    @Override
    public com.bumptech.glide.load.data.DataFetcher build(Uri uri) {
        // Used by the URI loader that build makes for tags other than 15.
        return new com.bumptech.glide.load.data.StreamLocalUriFetcher((ContentResolver) this.target, uri);
    }

    @Override
    public void notifyAction() {
        ActionListener actionListener = ((PreviewView) this.target).actionListener;
        // Without a listener the action is dropped.
        if (actionListener != null) {
            actionListener.onAction();
        }
    }

    /**
     * Builds a new graph on each call from the module's current fields, passed in the order first,
     * second, third, fourth, fifth, sixth, seventh, so instances are not shared between calls.
     */
    @Override
    public Object get() {
        GraphModule graphModule = (GraphModule) this.target;
        Dependency first = (Dependency) graphModule.first;
        Component fifth = (Component) graphModule.fifth;
        Component sixth = (Component) graphModule.sixth;
        Dependency second = (Dependency) graphModule.second;
        Dependency third = (Dependency) graphModule.third;
        Dependency fourth = (Dependency) graphModule.fourth;
        Dispatcher seventh = (Dispatcher) graphModule.seventh;
        return new ComponentGraph(first, second, third, fourth, fifth, sixth, seventh);
    }

    @Override
    public com.bumptech.glide.load.data.DataFetcher buildFetcher(AssetManager assetManager, String str) {
        // Used by the asset loader that build makes for tag 15.
        return new com.bumptech.glide.load.data.StreamAssetPathFetcher(assetManager, str);
    }

    @Override
    public ViewModel create(Class cls) {
        Initializer[] initializers = (Initializer[]) this.target;
        ViewModel viewModel = null;
        // The loop does not stop at a match, so when several initializers share a class the last
        // one wins. No match, or an initializer that returns null, ends in
        // IllegalArgumentException.
        for (Initializer initializer : initializers) {
            if (initializer.clazz.equals(cls)) {
                // lifecycle 2.3.1 has no CreationExtras, so the initializer gets none.
                viewModel = (ViewModel) initializer.initializer.invoke(null);
            }
        }
        if (viewModel != null) {
            return viewModel;
        }
        throw new IllegalArgumentException("No initializer set for given class ".concat(cls.getName()));
    }
}
