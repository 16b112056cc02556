/*
 * Checks that zzh holds back events published at first and later hands each to the handlers of its
 * type. Handlers run at once on the executor zzh was built with, or are queued on their own
 * executor. An unsubscribed handler gets nothing more. Also checks that zzb.zza's factory returns
 * the value it was given.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** The Firebase event publisher zzh and the value factory zzb. */
public class PublisherTest {

	private final List<String> seen = new ArrayList<String>();
	private final List<Runnable> queued = new ArrayList<Runnable>();
	/**
	 * Only queues tasks, so the test decides when b's deliveries run.
	 */
	private final Executor later = queued::add;

	private EventHandler<Object> handler(final String name) {
		return new EventHandler<Object>() {
			@Override
			public void handle(Event<Object> event) {
				seen.add(name + ":" + event.getType().getSimpleName());
			}
		};
	}

	@Test
	public void eventsWaitUntilStartedThenReachEachSubscriberOfTheirTypeOnItsExecutor() {
		// Built with Runnable::run, so handlers subscribed without an executor run on the calling
		// thread.
		zzh publisher = new zzh(Runnable::run);
		EventHandler<Object> a = handler("a");
		publisher.subscribe(String.class, a);
		publisher.subscribe(String.class, later, handler("b"));
		publisher.subscribe(Integer.class, handler("c"));

		publisher.publish(new Event<String>(String.class));
		publisher.publish(new Event<Integer>(Integer.class));
		assertEquals(0, seen.size());

		publisher.a();
		// a and c were handled in publish order; b's delivery waits in the queue.
		assertEquals(List.of("a:String", "c:Integer"), seen);
		assertEquals(1, queued.size());
		queued.get(0).run();
		assertEquals("b:String", seen.get(2));

		publisher.unsubscribe(String.class, a);
		publisher.publish(new Event<String>(String.class));
		// With a removed, the new String event only queues a second task for b, so seen stays at
		// 3.
		assertEquals(3, seen.size());
		assertEquals(2, queued.size());
	}

	@Test
	public void factoryReturnsItsValue() {
		Object value = new Object();
		// The factory is handed a null container.
		assertSame(value, zzb.zza(value).create(null));
	}
}
