/*
 * Checks admission in XPGConnectionManager through its singleton: push hands it a Runnable, which
 * starts, or waits its turn while MAX_CONNECTIONS are running, and each connection calls
 * didComplete with itself when done so that a waiting one can start. One test holds connections
 * open with latches and watches the start order. The other pushes and completes from many threads
 * at once and counts that every connection ran.
 */
package com.solvaza.api;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * XPGConnectionManager runs at most MAX_CONNECTIONS at once.
 */
public class XPGConnectionManagerTest {
	/**
	 * Connection numbers in the order their run began, appended from several threads, hence
	 * synchronized.
	 */
	private final List<Integer> started = Collections.synchronizedList(new ArrayList<Integer>());

	/** A connection that records its start and completes when released. */
	private class Connection implements Runnable {
		final int number;
		final CountDownLatch release = new CountDownLatch(1);

		Connection(int number) {
			this.number = number;
		}

		public void run() {
			started.add(number);
			try {
				// Waits for its release, but no more than 10 seconds, so a failing test can't
				// leave the thread blocked; the result is ignored, so the connection completes
				// either way.
				release.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				// An interrupted connection returns without calling didComplete.
				return;
			}
			XPGConnectionManager.getInstance().didComplete(this);
		}
	}

	/**
	 * Polls up to 5 seconds for count starts, then waits another 50 ms so that a start that should
	 * not happen has time to show before the test counts.
	 */
	private void waitForStarts(int count) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (started.size() < count && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		Thread.sleep(50);
	}

	@Test
	public void queuedConnectionsStartInArrivalOrderAsOthersComplete() throws Exception {
		Connection[] connections = new Connection[7];
		for (int i = 0; i < connections.length; i++) {
			connections[i] = new Connection(i);
			XPGConnectionManager.getInstance().push(connections[i]);
		}
		waitForStarts(XPGConnectionManager.MAX_CONNECTIONS);
		assertEquals(XPGConnectionManager.MAX_CONNECTIONS, started.size());

		// With a limit of five, connections 0 to 4 run first; releasing 2 lets 5 start and then
		// releasing 0 lets 6 start, so positions 5 and 6 of started must hold 5 and 6, whichever
		// connection freed the slot.
		connections[2].release.countDown();
		waitForStarts(6);
		connections[0].release.countDown();
		waitForStarts(7);

		assertEquals(Arrays.asList(5, 6), started.subList(5, 7));
		// Releases every connection so that none is left holding a slot of the shared manager.
		for (Connection connection : connections) {
			connection.release.countDown();
		}
	}

	@Test
	public void connectionsPushedAndCompletedOnManyThreadsAllRun() throws Exception {
		final AtomicInteger ran = new AtomicInteger();
		final int pushers = 4, each = 500;
		Thread[] threads = new Thread[pushers];
		for (int t = 0; t < pushers; t++) {
			// Four threads push 500 connections each, 2000 in all, and each connection calls
			// didComplete from its own run, so completions race with pushes.
			threads[t] = new Thread(() -> {
				for (int i = 0; i < each; i++) {
					XPGConnectionManager.getInstance().push(new Runnable() {
						public void run() {
							ran.incrementAndGet();
							XPGConnectionManager.getInstance().didComplete(this);
						}
					});
				}
			});
			threads[t].start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		long end = System.currentTimeMillis() + 5000;
		// A push or a slot lost under contention leaves ran short of 2000 when the 5 seconds end.
		while (ran.get() < pushers * each && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}

		assertEquals(pushers * each, ran.get());
	}
}
