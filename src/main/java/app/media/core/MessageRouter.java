/*
 * Routes handler messages to one of several owners. target, fixed at construction, selects the
 * branch and the type that locked is cast to, so a mismatch fails with ClassCastException on the
 * first message. Branch 0 delivers and releases EventDispatcher events, branch 2 matches device
 * responses to waiting requests, and branch 9 forwards SPP link and data messages to an
 * SppDevice's callbacks. The default branch drives an OTA session from SPP messages, and the rest
 * delegate to the owner's own handler method. Following Handler.Callback, true means the message
 * is consumed.
 */
package app.media.core;

import android.os.Handler;
import android.os.Message;

import com.galvozo.devicemanager.DeviceCommManager;
import com.galvozo.devicemanager.bluetooth.BluetoothSppService;
import com.galvozo.devicemanager.cmd.Notification;
import com.galvozo.devicemanager.cmd.Request;
import com.galvozo.devicemanager.cmd.Response;
import com.galvozo.devicemanager.cmd.payloadhandler.PayloadHandler;
import com.galvozo.devicemanager.models.ABDevice;
import com.galvozo.fota.utils.HexUtils;
import com.galvozo.utils.ThreadUtils;
import com.jieli.bluetooth.impl.rcsp.BaseFunction;
import com.jieli.bluetooth.impl.rcsp.task.ReadFileTask;
import com.jieli.bluetooth.impl.rcsp.task.TaskBase;
import com.jieli.bluetooth.tool.DeviceReConnectManager;
import com.jieli.bluetooth.tool.DeviceReconnectManagerModify;
import com.jieli.bluetooth.tool.ble.SendBleDataThread;
import com.jieli.jl_bt_ota.impl.BluetoothDiscovery;

import app.bluetooth.SppDevice;
import app.bluetooth.SppSendCallback;
import app.ota.OtaModelImpl2;
import app.fileio.Logger;
import app.ui.listeners.GenericCallbackHandler;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.Future;

public final class MessageRouter implements Handler.Callback {

    public final Object locked;

    public final int target;

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message message) {
        boolean handled = true;
        Object obj = this.locked;
        switch (this.target) {
            case 0:
                EventDispatcher eventDispatcher = (EventDispatcher) obj;
                eventDispatcher.getClass();
                // what 0 is the delivery message posted by flushEvents.
                if (message.what == 0) {
                    Iterator it = eventDispatcher.listeners.iterator();
                    while (it.hasNext()) {
                        ListenerHolder listenerHolder = (ListenerHolder) it.next();
                        // Removed holders are skipped, and holders with nothing pending get no
                        // empty callback.
                        if (!listenerHolder.removed && listenerHolder.pending) {
                            // build locks the builder, so a new one replaces it before the
                            // callback, and flags added during the callback go into the new one.
                            FlagSet build = listenerHolder.flags.build();
                            listenerHolder.flags = new FlagSetBuilder(0);
                            listenerHolder.pending = false;
                            eventDispatcher.listenerCallback.onEventAvailable(listenerHolder.listener, build);
                        }
                        // A newer flush is already queued; it will deliver the rest.
                        if (eventDispatcher.handler.hasMessages(0)) {
                            break;
                        }
                    }
                } else if (message.what == 1) {
                    eventDispatcher.queueEvent(message.arg1, (ItemCallback) message.obj);
                    eventDispatcher.flushEvents();
                    Iterator it2 = eventDispatcher.listeners.iterator();
                    while (it2.hasNext()) {
                        ListenerHolder listenerHolder2 = (ListenerHolder) it2.next();
                        // Marking each holder removed makes any later task skip it, while flags
                        // already pending are still handed over once here.
                        listenerHolder2.removed = true;
                        if (listenerHolder2.pending) {
                            eventDispatcher.listenerCallback.onEventAvailable(listenerHolder2.listener, listenerHolder2.flags.build());
                        }
                    }
                    eventDispatcher.listeners.clear();
                    eventDispatcher.released = true;
                }
                return true;
            case 1:
                // Branches 1 and 3 to 8 hand the message to the owner's own method and return its
                // answer.
                return ((SendBleDataThread) obj).a(message);
            case 2:
                DeviceCommManager deviceCommManager = (DeviceCommManager) this.locked;
                deviceCommManager.getClass();
                switch (message.what) {
                    case 0:
                        Response response = (Response) message.obj;
                        deviceCommManager.f = null;
                        deviceCommManager.a();
                        LinkedHashMap map = deviceCommManager.g;
                        // Finds the first request in g whose entry matches the response, or null
                        // when no request is waiting for it.
                        Request request2 = (Request) com.galvozo.devicemanager.h_2.a(map.entrySet())
                                .filter(new com.galvozo.devicemanager.j(0, response)).findFirst()
                                .map(new com.galvozo.devicemanager.k_2(0)).orElse(null);
                        // A matched request's timeout runnable is taken out of h and cancelled on
                        // handler i, so the time-out cannot fire after the answer.
                        if (request2 != null) {
                            Runnable runnable = (Runnable) deviceCommManager.h.remove(request2);
                            if (runnable != null) {
                                deviceCommManager.i.removeCallbacks(runnable);
                            }
                        }
                        byte command = response.getCommand();
                        byte[] payload = response.getPayload();
                        // Command 39 is treated as device-info data: its request, if any, is
                        // dropped without a callback, and the payload goes to
                        // processDeviceInfoData even when no request matched.
                        if (command == 39) {
                            if (request2 != null) {
                                map.remove(request2);
                            }
                            deviceCommManager.processDeviceInfoData(payload);
                            break;
                        } else if (request2 != null) {
                            DeviceCommManager.RequestCallback requestCallback = (DeviceCommManager.RequestCallback) map.remove(request2);
                            if (requestCallback != null) {
                                // j maps a command byte to a PayloadHandler class with a
                                // constructor taking the payload bytes; if no class is mapped, the
                                // callback has already been removed and is not called.
                                Class cls = (Class) deviceCommManager.j.get(command);
                                if (cls != null) {
                                    try {
                                        // The handler instance is built by reflection and run on a
                                        // background thread; get waits for it, so this handler's
                                        // thread waits until parsing ends.
                                        Future postOnBackgroundThread = ThreadUtils.postOnBackgroundThread((PayloadHandler) cls.getDeclaredConstructor(byte[].class).newInstance(payload));
                                        try {
                                            Object result = postOnBackgroundThread.get();
                                            // The parsed result goes back to the callback on the
                                            // main thread.
                                            ThreadUtils.postOnMainThread(new androidx.emoji2.text.k_2(requestCallback, request2, result, 3));
                                        } catch (Exception e) {
                                            // On failure the error is printed and the callback
                                            // hears the time-out that was cancelled above.
                                            e.printStackTrace();
                                            ThreadUtils.postOnMainThread(() -> requestCallback.onTimeout(request2));
                                        }
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        ThreadUtils.postOnMainThread(() -> requestCallback.onTimeout(request2));
                                    }
                                }
                            }
                        }
                        break;
                    case 1:
                        // Notifications need no request: command 40 goes to
                        // processNotificationData and every other command to processNotification.
                        Notification notification = (Notification) message.obj;
                        byte command2 = notification.getCommand();
                        byte[] payload2 = notification.getPayload();
                        if (command2 != 40) {
                            deviceCommManager.processNotification(command2, payload2);
                            break;
                        } else {
                            deviceCommManager.processNotificationData(payload2);
                            break;
                        }
                    case 2:
                        // what 2 carries an error code in arg1; with no error handler set, it is
                        // dropped.
                        int errorCode = message.arg1;
                        DeviceCommManager.DeviceResponseErrorHandler deviceResponseErrorHandler = deviceCommManager.d;
                        if (deviceResponseErrorHandler != null) {
                            deviceResponseErrorHandler.onError(errorCode);
                            break;
                        }
                        break;
                    default:
                        // Returning false lets the Handler run its own handleMessage for unknown
                        // codes.
                        handled = false;
                        break;
                }
                return handled;
            case 3:
                return ((BaseFunction) obj).handleUIMessage(message);
            case 4:
                return ((ReadFileTask) obj).a(message);
            case 5:
                return ((TaskBase) obj).handleTaskMessage(message);
            case 6:
                return ((DeviceReConnectManager) obj).a(message);
            case 7:
                return ((DeviceReconnectManagerModify) obj).a(message);
            case 8:
                return BluetoothDiscovery.c((BluetoothDiscovery) obj, message);
            case 9:
                // Branch 9 turns SPP service messages into SppDevice callbacks and reports every
                // message as consumed.
                SppDevice sppDevice = (SppDevice) obj;
                sppDevice.getClass();
                int what = message.what;
                if (what == 1) {
                    int state = message.arg1;
                    // arg1 0 reports a disconnect and 2 a connection with the stored device; other
                    // states are ignored.
                    if (state == 0) {
                        ABDevice.ConnectionStateCallback connectionStateCallback = sppDevice.connectionStateCallback;
                        if (connectionStateCallback != null) {
                            connectionStateCallback.onDisconnected();
                        }
                    } else if (state == 2) {
                        ABDevice.ConnectionStateCallback connectionStateCallback2 = sppDevice.connectionStateCallback;
                        if (connectionStateCallback2 != null) {
                            connectionStateCallback2.onConnected(sppDevice.bluetoothDevice);
                        }
                    }
                } else if (what == 2) {
                    byte[] bArr = (byte[]) message.obj;
                    BluetoothSppService bluetoothSppService = sppDevice.sppService;
                    // Received bytes reach dataDelegate only while the service reports state 2.
                    if (bluetoothSppService != null && bluetoothSppService.getState() == 2) {
                        ABDevice.DataDelegate dataDelegate = sppDevice.dataDelegate;
                        if (dataDelegate != null) {
                            dataDelegate.onReceiveData(bArr);
                        }
                    }
                } else if (what == 3) {
                    BluetoothSppService bluetoothSppService2 = sppDevice.sppService;
                    // Written bytes are passed to dataDelegate only with the service in state 2
                    // and both callbacks set.
                    if (bluetoothSppService2 != null && bluetoothSppService2.getState() == 2
                            && sppDevice.connectionStateCallback != null && sppDevice.dataDelegate != null) {
                        byte[] bArr2 = (byte[]) message.obj;
                        sppDevice.dataDelegate.onWriteData(bArr2);
                    }
                }
                return true;
            default:
                // Any other target, negatives included, treats locked as an SppSendCallback that
                // drives an OTA session through pendingSink.
                SppSendCallback sppSendCallback = (SppSendCallback) obj;
                sppSendCallback.getClass();
                switch (message.what) {
                    case 1:
                        int connectionState = message.arg1;
                        // Connection state 0 disconnects, 2 starts the update on the pending sink
                        // if one is set, and other states do nothing.
                        if (connectionState != 0) {
                            if (connectionState == 2) {
                                OtaModelImpl2 pendingSink = sppSendCallback.pendingSink;
                                if (pendingSink != null) {
                                    pendingSink.abOta.prepareToUpdate();
                                }
                            }
                        } else {
                            sppSendCallback.disconnect();
                        }
                        break;
                    case 2:
                        byte[] bArr3 = (byte[]) message.obj;
                        Logger.tag("SPP_READ");
                        HexUtils.bytesToHex(bArr3);
                        GenericCallbackHandler.dispatchWarning();
                        // Bytes read from SPP are fed to the OTA session's handleData when a sink
                        // is set.
                        OtaModelImpl2 pendingSink2 = sppSendCallback.pendingSink;
                        if (pendingSink2 != null) {
                            pendingSink2.abOta.handleData(bArr3);
                        }
                        break;
                    case 3:
                        byte[] bArr4 = (byte[]) message.obj;
                        Logger.tag("SPP_WRITE");
                        HexUtils.bytesToHex(bArr4);
                        GenericCallbackHandler.dispatchWarning();
                        // Each completed write lets the OTA session move on through nextRun.
                        OtaModelImpl2 pendingSink3 = sppSendCallback.pendingSink;
                        if (pendingSink3 != null) {
                            pendingSink3.abOta.nextRun();
                        }
                        break;
                    default:
                        break;
                }
                return true;
        }
    }

    /**
     * EventDispatcher, for example, builds its router with target 0 and itself as locked.
     */
    public MessageRouter(int target, Object locked) {
        this.target = target;
        this.locked = locked;
    }
}
