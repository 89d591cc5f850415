package com.solvaza.api;

import java.util.ArrayList;

/**
 * Runs at most MAX_CONNECTIONS runnables at once, each on a new thread. The rest wait in pending
 * in arrival order.
 */
public class XPGConnectionManager {
	public static final int MAX_CONNECTIONS = 5;

	private ArrayList<Runnable> running = new ArrayList<Runnable>();
	private ArrayList<Runnable> pending = new ArrayList<Runnable>();

	private static XPGConnectionManager instance = null;

	/**
	 * Gets instance of XPGConnectionManager.
	 * 
	 * @return instance of XPGConnectionManager.
	 */
	public static XPGConnectionManager getInstance() {
		// Created on first call and reused after that.
		if (instance == null)
			instance = new XPGConnectionManager();
		return instance;
	}

	/**
	 * Puts connection into pending list and starts the next.
	 * 
	 * @param connection
	 *            connection.
	 */
	public synchronized void push(Runnable connection) {

		this.pending.add(connection);

		// Each push starts at most one connection. Queued ones start only as didComplete frees
		// slots.
		if (this.running.size() < MAX_CONNECTIONS) {
			startNext();
		}
	}

	/**
	 * Starts thread of a connection.
	 */
	private void startNext() {

		Runnable connection = null;

		if (pending.isEmpty() == false) {

			connection = this.pending.get(0);

			pending.remove(0);

			running.add(connection);

			Thread t = new Thread(connection);
			t.start();
		}
	}

	/**
	 * A connection completed.
	 * 
	 * @param connection
	 *            a connection.
	 */
	public synchronized void didComplete(Runnable connection) {
		// Every started connection must call this exactly once, or its slot stays taken and
		// pending ones may never start.
		this.running.remove(connection);

		startNext();
	}
}
