package events;

import android.util.Pair;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import androidx.appcompat.widget.c0_2;

import app.errors.ErrorReason;
import app.events.EventDispatcher;
import app.events.PayloadEvent;
import app.events.ValueEvent;
import app.gaia.DeviceInfoListener;
import app.gaia.StateListener;
import app.upgrade.StateEvent;
import channel.TransportType;

/**
 * A publisher of the GAIA client (the one event bus; the publication manager, TaggedDispatcher,
 * registers it). Its subscribers are the app.events.ResultProvider subscriptions of its transport
 * type. A publication is an action run once for each subscriber, in subscription order, on the
 * thread the subscriber's priority asks for (app.events.EventDispatcher kind 0: 1 the main thread,
 * 2 the GAIA task pool, else at once). An event object is handed to every subscriber that takes
 * events (a java.util.function.Consumer); a GAIA upgrade listener (app.gaia.StateListener) gets
 * the upgrade helper's events through its callbacks.
 */
public class EventBus {
    /** The upgrade helper's events. */
    public static final int UPGRADE = 20;
    /** Device information (a PayloadEvent: info and value) for app.gaia.DeviceInfoListener. */
    public static final int DEVICE_INFO = 21;

    /** What this bus publishes (20: the upgrade helper's events; 21: device information). */
    public final int kind;
    private final TransportType transport;
    public final CopyOnWriteArrayList subscribers = new CopyOnWriteArrayList();

    public EventBus(int kind) {
        this(kind, TransportType.BLUETOOTH);
    }

    public EventBus(int kind, TransportType transport) {
        this.kind = kind;
        this.transport = transport;
    }

    /** The transport whose subscriptions this bus serves. */
    public TransportType getTransport() {
        return transport;
    }

    /** Runs the action for every subscriber (the subscriber is its argument). */
    public void publish(Consumer action) {
        EventDispatcher delivery = new EventDispatcher(this, 0, action);
        for (Object subscriber : subscribers) {
            delivery.accept(subscriber);
        }
    }

    /** Hands the event to every subscriber that takes events. */
    public void publish(Object event) {
        if (event instanceof Consumer) {
            publish((Consumer) event);
            return;
        }
        publish((Consumer) subscriber -> {
            if (subscriber instanceof Consumer) {
                ((Consumer) subscriber).accept(event);
            }
            if (subscriber instanceof StateListener && kind == UPGRADE) {
                deliverUpgradeEvent((StateListener) subscriber, event);
            }
            if (subscriber instanceof DeviceInfoListener && kind == DEVICE_INFO) {
                deliverDeviceInfo((DeviceInfoListener) subscriber, event);
            }
        });
    }

    /**
     * The upgrade helper's events for a GAIA upgrade listener: a StateEvent is progress, a ValueEvent
     * a chunk-size change (1 in use, 2 available), a PayloadEvent 3 the cause of an abort.
     */
    private static void deliverUpgradeEvent(StateListener listener, Object event) {
        if (event instanceof StateEvent) {
            listener.onUpgradeProgress((StateEvent) event);
        } else if (event instanceof ValueEvent) {
            listener.onChunkSizeChanged(((ValueEvent) event).type, ((ValueEvent) event).value);
        } else if (event instanceof PayloadEvent && ((PayloadEvent) event).type == 3) {
            Object cause = ((PayloadEvent) event).payload;
            listener.onUpgradeFailed(cause instanceof c0_2 ? (c0_2) cause : new c0_2(cause));
        }
    }

    /** Device information for its listener: a PayloadEvent is the value of an info, a Pair (info, ErrorReason) its failure. */
    private static void deliverDeviceInfo(DeviceInfoListener listener, Object event) {
        if (event instanceof PayloadEvent) {
            listener.onDeviceInfoReceived(((PayloadEvent) event).type, ((PayloadEvent) event).payload);
        } else if (event instanceof Pair && ((Pair) event).first instanceof Integer && ((Pair) event).second instanceof ErrorReason) {
            listener.onDeviceInfoError((Integer) ((Pair) event).first, (ErrorReason) ((Pair) event).second);
        }
    }

    public void post(Object event) {
        publish(event);
    }

    /** A state event of the upgrade (app.upgrade.StateEvent). */
    public void postState(Object event) {
        publish(event);
    }

    public void dispatch(Object event) {
        publish(event);
    }

    /** A numbered value (e.g. 1: the GAIA protocol version). */
    public void publish(int type, Object value) {
        publish(new PayloadEvent(type, value));
    }

    /** An error of the given type (e.g. 1: the API version could not be fetched) with its reason. */
    public void publishError(int type, Object reason) {
        publish(new PayloadEvent(type, reason));
    }

    /** A piece of device information (info) that could not be had, with the reason. */
    public void publishFailure(Object info, Object reason) {
        publish(new Pair<>(info, reason));
    }
}
