/*
 * Background step started by AutoConnStartHandler: only when getSdkVersion returns true does it
 * call stopConnection and then signal statusHandler with message 0.
 */
package com.raltetix.rs.activity.edit;

final class AutoConnStartThread extends Thread {
	final AutoConnStartHandler starter;
	
	AutoConnStartThread(AutoConnStartHandler starter) {
		this.starter = starter;
	}
	
	@Override
	public final void run() {
		
		if (starter.activity.getSdkVersion()) {
			starter.activity.stopConnection();
			starter.activity.statusHandler.sendEmptyMessage(0);
		}
	}
}
