/*
 * Routes one event to a handler picked by kind, and each kind reads target and payload
 * differently. For the state and error kinds, the event is a ConnectionListener. Its type decides
 * what the owner object is cast to, and the state or error is then applied to that owner: fields
 * are reset, callbacks fire or an upgrade moves to another stage. For kind 0, the event is a
 * ResultProvider. A DispatchRunnable holding it and the stored consumer is run inline or posted,
 * as the provider's priority asks.
 */
package app.events;

import android.os.Handler;

import androidx.appcompat.widget.c0_2;

import app.apiversion.V2ApiVersionFetcher;
import app.bluetooth2.QtilConnectionRequest;
import app.bridge.LinkController;
import app.bridge.OtaCallback;
import app.bridge.MultiHolder;
import events.EventBus;
import app.config.LengthConfig;
import app.connection.ConnectionListener;
import app.executor.MainExecutor;
import app.link.LinkFlags;
import app.player.PlayerController;
import app.plugin.PluginCallback;
import app.receiver.ReceiverHost;
import app.request.RequestTask;
import app.session.SessionManager;
import app.upgrade.PlaybackState;
import app.transport.ConnectionId;
import app.transport.ConnectionState;
import app.transport.TransportError;
import app.ui.listeners.ActionDispatcher;
import app.ui.listeners.HandlerHolder;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

// kind 0 hands a result to a consumer on the thread it asks for,
// kind 1 reports a transport error, any other kind a connection state change.
public final class EventDispatcher implements Consumer {
  /**
   * Fixed at construction, so every call to accept on one instance takes the same branch.
   */
  public final int kind;
  /**
   * An EventBus for kind 0; for the other kinds, the ConnectionId the event concerns.
   */
  public final Object target;
  /**
   * The consumer for kind 0, the TransportError for kind 1, and the new ConnectionState for any
   * other kind.
   */
  public final Object payload;

  /**
   * The arguments come in the order target, kind, payload, which differs from the field order.
   */
  public EventDispatcher(Object target, int kind, Object payload) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void accept(Object event) {
    switch (this.kind) {
      default: {
        ConnectionListener msg = (ConnectionListener) event;
        ConnectionId id = (ConnectionId) this.target;
        ConnectionState state = (ConnectionState) this.payload;
        switch (msg.type) {
          // Any state other than CONNECTED zeroes the owner's b field.
          case 0:
            if (state != ConnectionState.CONNECTED) {
              ((c0_2) msg.owner).b = 0;
            }
            break;
          case 1: {
            LinkController ctrl = (LinkController) msg.owner;
            linkstate.LinkFlags flags = (linkstate.LinkFlags) ctrl.flags;
            ((AtomicReference) flags.state).set(state);
            switch (state) {
              case CONNECTED:
                ctrl.onConnected();
                break;
              case DISCONNECTED:
                ctrl.onDisconnected();
                break;
            }
            break;
          }
          case 2: {
            SessionManager comp = (SessionManager) msg.owner;
            switch (state) {
              // On connect, the callback is pointed at the registry's OTA host, attempts restart
              // at 0 and a version fetch begins; DISCONNECTING and DISCONNECTED both reset the
              // session, and CONNECTING changes nothing.
              case CONNECTED:
                comp.getClass();
                ReceiverHost host =
                    (ReceiverHost) ((OtaCallback) LinkFlags.getRegistry().otaCallback).host;
                PluginCallback cb = (PluginCallback) comp.callback;
                ReceiverHost prev = cb.host;
                cb.host = host;
                comp.attempts = 0;
                ((V2ApiVersionFetcher) comp.versionFetcher).fetch();
                break;
              case DISCONNECTING:
              case DISCONNECTED:
                SessionManager.reset(comp);
                break;
            }
            break;
          }
          case 3: {
            QtilConnectionRequest req = (QtilConnectionRequest) msg.owner;
            // Both the address and the transport must match the request, or the event is ignored.
            if (!id.address.equals(req.deviceAddress) || id.transport != req.transport) {
              break;
            }
            switch (state) {
              case CONNECTING:
                // The RequestTask is posted to the main executor's handler, so it runs later on
                // that handler's thread rather than inside accept.
                if (req.listener != null) {
                  ActionDispatcher dispatcher = LinkFlags.getDispatcher();
                  RequestTask task = new RequestTask(req, 1);
                  ((Handler)
                          ((HandlerHolder) ((MainExecutor) dispatcher.mainExecutor).handlerHolder)
                              .handler)
                      .post(task);
                }
                break;
              case CONNECTED:
                req.onConnected();
                break;
            }
            break;
          }
          case 4:
            if (state != ConnectionState.CONNECTED) {
              ((PluginCallback) msg.owner).status = 1;
            }
            break;
          default: {
            PlayerController ctrl = (PlayerController) msg.owner;
            if (!ctrl.isReady()) {
              break;
            }
            // A disconnect sets both interceptor counters to 254, then moves the stage: VALIDATION
            // goes to REBOOT, REBOOT and RECONNECTING stay, and any other stage goes to
            // RECONNECTING.
            if (state == ConnectionState.DISCONNECTED) {
              MultiHolder q = (MultiHolder) ctrl.interceptors;
              ((AtomicInteger) q.state).set(254);
              ((AtomicInteger) q.holder).set(254);
              PlaybackState curr = (PlaybackState) ctrl.state;
              if (curr == PlaybackState.VALIDATION) {
                ctrl.setState(PlaybackState.REBOOT);
              } else if (curr != PlaybackState.REBOOT) {
                if (curr == PlaybackState.RECONNECTING) {
                  break;
                }
                ctrl.setState(PlaybackState.RECONNECTING);
              }
            } else if (state == ConnectionState.CONNECTED) {
              ((LengthConfig) ctrl.lengthConfig).getClass();
              // On connect, the static cache is cleared; CONNECTING and DISCONNECTING do nothing
              // here.
              PlayerController.clearCache();
            }
            break;
          }
        }
        break;
      }
      case 0: {
        ResultProvider provider = (ResultProvider) event;
        EventBus bus = (EventBus) this.target;
        bus.getClass();
        Consumer consumer = (Consumer) this.payload;
        DispatchRunnable r = new DispatchRunnable(consumer, 0, provider);
        // Priority 1 posts to the main handler, priority 2 goes through the dispatcher, and any
        // other value runs the consumer on the calling thread before accept returns.
        switch (provider.getPriority()) {
          case 1: {
            ActionDispatcher d = LinkFlags.getDispatcher();
            MainExecutor executor = (MainExecutor) d.mainExecutor;
            HandlerHolder holder = (HandlerHolder) executor.handlerHolder;
            Handler handler = (Handler) holder.handler;
            handler.post(r);
            break;
          }
          case 2: {
            ActionDispatcher d = LinkFlags.getDispatcher();
            d.post(r);
            break;
          }
          default:
            r.run();
            break;
        }
        break;
      }
      case 1: {
        ConnectionListener msg = (ConnectionListener) event;
        ConnectionId id = (ConnectionId) this.target;
        TransportError error = (TransportError) this.payload;
        switch (msg.type) {
          case 0:
            ((c0_2) msg.owner).b = 0;
            break;
          case 1: {
            LinkController ctrl = (LinkController) msg.owner;
            Object flags = ctrl.flags;
            ctrl.onError(error);
            break;
          }
          // Errors are ignored for types 2 and 4.
          case 2:
          case 4:
            break;
          case 3: {
            QtilConnectionRequest req = (QtilConnectionRequest) msg.owner;
            // Only a non-null id matching both the address and the transport lets the request
            // retry or finish with the error.
            if (id != null && id.address.equals(req.deviceAddress) && id.transport == req.transport) {
              req.retryOrFinish(error);
            } else {
              req.getClass();
            }
            break;
          }
          default:
            // Only a reconnection time-out counts, and only once the controller is ready; it
            // aborts the upgrade.
            if (error == TransportError.RECONNECTION_TIME_OUT) {
              PlayerController controller = (PlayerController) msg.owner;
              if (controller.isReady()) {
                controller.abortUpgrade(new c0_2(4));
              }
            }
            break;
        }
        break;
      }
    }
  }
}
