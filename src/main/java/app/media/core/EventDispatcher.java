/*
 * Gathers listener events and delivers them through a handler on the given looper. queueEvent
 * records a task, flushEvents runs the recorded tasks, and each task marks listener holders
 * pending with their flags. The handler, built with a MessageRouter bound to this dispatcher, then
 * hands each pending holder's flags to listenerCallback. A queued task runs only when some later
 * flush drains it.
 */
package app.media.core;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.HandlerWrapper;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventDispatcher {
    public final Clock clock;

    public final CopyOnWriteArraySet listeners;
    public final HandlerWrapper handler;
    public boolean released;
    public final EventCallback listenerCallback;
    public final ArrayDeque pendingEvents;
    public final ArrayDeque queuedEvents;

    public EventDispatcher(Looper looper, Clock clock, EventCallback eventCallback) {
        this(new CopyOnWriteArraySet(), looper, clock, eventCallback);
    }

    public void flushEvents() {
        ArrayDeque pending = this.pendingEvents;
        if (pending.isEmpty()) {
            return;
        }
        HandlerWrapper handlerWrapper = this.handler;
        // At most one delivery message is kept waiting, so several flushes before it is handled
        // share it.
        if (!handlerWrapper.hasMessages(0)) {
            handlerWrapper.getClass();
            HandlerWrapper.Message task = handlerWrapper.obtainMessage(0);
            task.sendToTarget();
        }
        ArrayDeque queued = this.queuedEvents;
        boolean isEmpty = queued.isEmpty();
        queued.addAll(pending);
        pending.clear();
        // Only the outermost call drains the queue; nested calls just append.
        if (!isEmpty) {
            return;
        }
        while (!queued.isEmpty()) {
            ((Runnable) queued.peekFirst()).run();
            queued.removeFirst();
        }
    }

    public void queueEvent(int flag, ItemCallback itemCallback) {
        CopyOnWriteArraySet snapshot = new CopyOnWriteArraySet(this.listeners);
        this.pendingEvents.add(new DispatchTask(snapshot, flag, itemCallback, 0));
    }

    public EventDispatcher(CopyOnWriteArraySet listeners, Looper looper, Clock clock, EventCallback eventCallback) {
        this.clock = clock;
        this.listeners = listeners;
        this.listenerCallback = eventCallback;
        this.queuedEvents = new ArrayDeque();
        this.pendingEvents = new ArrayDeque();
        MessageRouter messageRouter = new MessageRouter(0, this);
        this.handler = clock.createHandler(looper, messageRouter);
    }
}
