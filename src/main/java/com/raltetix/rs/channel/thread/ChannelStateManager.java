/*
 * Tracks the lifecycle state of one channel and enforces which transitions are allowed. Callers
 * request a change through the is-prefixed methods such as isConnected, which attempt the move and
 * return whether it happened; the isState-prefixed methods only read the current state. An
 * accepted change is made under a private lock, after which each registered listener is told the
 * new state, and the list is emptied once DISCONNECTED is reached. The allowed path runs from IDLE
 * or DISCONNECTED to INITIALIZED, then CONNECTION_STARTED and CONNECTED, with moves both ways
 * between CONNECTED and RECONNECT; any of those three active states leads to DISCONNECTION_STARTED
 * and then DISCONNECTED.
 */
package com.raltetix.rs.channel.thread;

import com.raltetix.util.log.Logger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ChannelStateManager {

	private final static String LOG_TAG = "RcChannelStateManager";

	/**
	 * Used only for its name in log messages.
	 */
	private final ChannelType channel;

	/**
	 * Starts at IDLE, and no transition leads back to IDLE, so after the first disconnect each new
	 * cycle starts from DISCONNECTED.
	 */
	private ChannelState state = ChannelState.IDLE;
	private final Object lock = new Object();
	private final List<ChannelListener> listeners = new ArrayList<ChannelListener>();

	ChannelStateManager(ChannelType channel) {
		this.channel = channel;
	}

	final ChannelState getState() {
		return state;
	}

	/**
	 * Requests the move to INITIALIZED, which is allowed from IDLE or DISCONNECTED; otherwise it
	 * returns false and changes nothing.
	 */
	final boolean isInitialized() {
		return this.changeState(ChannelState.INITIALIZED);
	}

	final boolean isConnectionStarted() {
		return this.changeState(ChannelState.CONNECTION_STARTED);
	}

	final boolean isConnected() {
		return this.changeState(ChannelState.CONNECTED);
	}

	private boolean reconnect() {
		return this.changeState(ChannelState.RECONNECT);
	}

	final boolean isDisconnectionStarted() {
		return this.changeState(ChannelState.DISCONNECTION_STARTED);
	}

	/**
	 * Allowed only from DISCONNECTION_STARTED, so calling this from CONNECTED returns false;
	 * isDisconnectionStarted must succeed first.
	 */
	final boolean isDisconnected() {
		return this.changeState(ChannelState.DISCONNECTED);
	}

	final boolean isIdle() {
		return (state == ChannelState.IDLE);
	}

	private boolean isStateInitialized() {
		return (state == ChannelState.INITIALIZED);
	}

	final boolean isStateConnectionStarted() {
		return (state == ChannelState.CONNECTION_STARTED);
	}

	final boolean isStateConnected() {
		return (state == ChannelState.CONNECTED);
	}

	final boolean isStateReconnect() {
		return (state == ChannelState.RECONNECT);
	}

	final boolean isStateDisconnectionStarted() {
		return (state == ChannelState.DISCONNECTION_STARTED);
	}

	final boolean isStateDisconnected() {
		return (state == ChannelState.DISCONNECTED);
	}

	/**
	 * Applies the same rules as the switch inside changeState but changes nothing, so the two
	 * switches must be kept in step.
	 */
	private boolean canChangeTo(ChannelState state) {
		boolean canChange = false;

		switch (state) {
		case IDLE:
			// IDLE is never changed from other states.
			canChange = false;
			break;

		case INITIALIZED:
			canChange = this.canInitialize();
			break;

		case CONNECTION_STARTED:
			canChange = this.canStartConnection();
			break;

		case RECONNECT:
			canChange = this.isStateConnected();
			break;

		case CONNECTED:
			canChange = (this.isStateConnectionStarted() || this.isStateReconnect());
			break;

		case DISCONNECTION_STARTED:
			canChange = (this.isStateConnectionStarted() || this.isStateConnected() || this.isStateReconnect());
			break;

		case DISCONNECTED:
			canChange = this.isStateDisconnectionStarted();
			break;

		default:
			// this is fail safe code.
			canChange = false;
			break;

		}

		return canChange;
	}

	final boolean canInitialize() {
		return this.isIdle() || this.isStateDisconnected();
	}

	final boolean canStartConnection() {
		return (state == ChannelState.INITIALIZED);
	}

	private boolean checkConnected() {
		return this.isStateConnected();
	}

	private boolean checkConnecting() {
		return (this.isStateConnectionStarted() || this.isStateReconnect());
	}

	private boolean checkActive() {
		return (this.isStateConnectionStarted() || this.isStateConnected() || this.isStateReconnect());
	}

	private boolean checkDisconnecting() {
		return (this.isStateDisconnectionStarted());
	}

	/**
	 * Validates and applies a transition under lock, then notifies listeners. Requesting the
	 * current state returns false without notifying anyone, and a rejected request logs the
	 * attempt and the whole calling stack at debug level. For example, from CONNECTION_STARTED a
	 * request for CONNECTED is accepted and listeners receive CONNECTED; asking for CONNECTED
	 * again returns false with the "already" message.
	 */
	private boolean changeState(ChannelState state) {
		// Kept for the change message that notifyStateChanged logs.
		ChannelState oldState = this.state;
		synchronized (lock) {
			if (this.state == state) {
				Logger.debug(LOG_TAG, channel.name() + " state is already " + this.state.name());
				return false;
			}

			boolean canChange = false;

			switch (state) {
			case IDLE:
				// IDLE is never changed from other states.
				canChange = false;
				break;

			case INITIALIZED:
				canChange = this.canInitialize();
				break;

			case CONNECTION_STARTED:
				canChange = this.canStartConnection();
				break;

			case RECONNECT:
				canChange = this.isStateConnected();
				break;

			case CONNECTED:
				canChange = (this.isStateConnectionStarted() || this.isStateReconnect());
				break;

			case DISCONNECTION_STARTED:
				canChange = (this.isStateConnectionStarted() || this.isStateConnected() || this.isStateReconnect());
				break;

			case DISCONNECTED:
				canChange = this.isStateDisconnectionStarted();
				break;

			default:
				canChange = false;
				break;

			}

			if (canChange) {
				this.state = state;
			} else {
				Logger.debug(LOG_TAG, channel.name() + " couldn't be changed state :: " + this.state.name() + " -> " + state.name());

				// dump the caller's stack to trace the rejected transition
				StackTraceElement[] elements = Thread.currentThread().getStackTrace();
				for (StackTraceElement el : elements) {
					Logger.debug(LOG_TAG, el.toString());
				}

				return false;
			}
		}
		// Runs after the lock is released, so listener callbacks never execute while it is held.
		notifyStateChanged(oldState, state);

		return true;
	}

	/**
	 * Skips a listener already present, as judged by equals, so each one is notified once per
	 * change.
	 */
	final void addListener(ChannelListener stateListener) {
		if (!listeners.contains(stateListener)) {
			this.listeners.add(stateListener);
		}
	}

	final void clearListeners() {
		this.listeners.clear();
	}

	/**
	 * Synchronized on this object rather than on lock, so notifications from two changes run one
	 * after another, calling listeners in the order they were added. Clearing on DISCONNECTED
	 * means listeners must register again for the next cycle.
	 */
	private synchronized void notifyStateChanged(ChannelState oldState, ChannelState newState) {
		Logger.warn(LOG_TAG, channel.name() + " state is changed :: " + oldState.name() + " -> " + newState.name());

		Iterator<ChannelListener> iter = this.listeners.iterator();
		while (iter.hasNext()) {
			iter.next().onStateChanged(newState);
		}

		if (newState == ChannelState.DISCONNECTED) {
			this.clearListeners();
		}
	}
}
