/*
 * Event bus that routes published events to handlers registered per event class, each handler
 * running on its own executor. Until a() is called, publish only queues events. a() takes the
 * queue once and replays it in order, and after that publish dispatches immediately. Subscriptions
 * live in a map guarded by this object's lock, while dispatch runs outside the lock over a
 * ConcurrentHashMap entry view.
 */
package com.google.firebase.components;

import android.support.annotation.GuardedBy;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class zzh implements Publisher, Subscriber {
    @GuardedBy("this")
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> zza = new HashMap();
    /**
     * The executor that the two-argument subscribe uses.
     */
    private final Executor zzc;
    @GuardedBy("this")
    private Queue<Event<?>> zzb = new ArrayDeque();

    zzh(Executor executor) {
        this.zzc = executor;
    }

    /**
     * Calls the entry's handler with the event directly, on the calling thread.
     */
    static void access$900(Map.Entry entry, Event event) {
        ((EventHandler) entry.getKey()).handle(event);
    }

    /**
     * Looks up handlers by the event's exact type, so handlers subscribed to a supertype are not
     * found. The returned set is a live view of a ConcurrentHashMap, so it can be iterated after
     * the lock is released without a ConcurrentModificationException.
     */
    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> zza(Event<?> event) {
        ConcurrentHashMap concurrentHashMap = this.zza.get(event.getType());
        if (null == concurrentHashMap) {
            return Collections.emptySet();
        }
        return concurrentHashMap.entrySet();
    }

    @Override
    public void publish(Event<?> event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            // The check and the enqueue share the lock with a(). An event is therefore either
            // queued before the swap or dispatched after it, and is never dropped.
            if (this.zzb != null) {
                this.zzb.add(event);
                return;
            }
        }
        // Each handler gets its own task on its own executor, so handlers for one event may run
        // concurrently and in any order.
        for (Map.Entry entry : zza(event)) {
            ((Executor) entry.getValue()).execute(zzi.zza(entry, event));
        }
    }

    @Override
    public synchronized <T> void subscribe(Class<T> cls, Executor executor, EventHandler<? super T> eventHandler) {
        Preconditions.checkNotNull(cls);
        Preconditions.checkNotNull(eventHandler);
        Preconditions.checkNotNull(executor);
        if (!this.zza.containsKey(cls)) {
            this.zza.put(cls, new ConcurrentHashMap());
        }
        ((ConcurrentHashMap) this.zza.get(cls)).put(eventHandler, executor);
    }

    @Override
    public synchronized <T> void unsubscribe(Class<T> cls, EventHandler<? super T> eventHandler) {
        Preconditions.checkNotNull(cls);
        Preconditions.checkNotNull(eventHandler);
        if (this.zza.containsKey(cls)) {
            ConcurrentHashMap concurrentHashMap = this.zza.get(cls);
            concurrentHashMap.remove(eventHandler);
            // Removing the empty inner map keeps classes that have no handlers out of the class
            // map.
            if (concurrentHashMap.isEmpty()) {
                this.zza.remove(cls);
            }
        }
    }

    @Override
    public <T> void subscribe(Class<T> cls, EventHandler<? super T> eventHandler) {
        subscribe(cls, this.zzc, eventHandler);
    }

    final void a() {
        Queue<Event<?>> queue;
        synchronized (this) {
            if (this.zzb != null) {
                queue = this.zzb;
                // Nulling the queue under the lock switches publish to direct dispatch. A second
                // call to a() finds null and does nothing.
                this.zzb = null;
            } else {
                queue = null;
            }
        }
        if (queue != null) {
            // Events published from other threads while this loop runs are dispatched directly, so
            // they can reach handlers before older queued events.
            for (Event<?> event : queue) {
                publish(event);
            }
        }
    }
}
