/*
 * Builds a string from two StringTools.buildValue results on a worker thread and registers it with
 * CallerInfo, discarding any exception.
 */
package com.raltetix.rs.util;

final class BackgroundInitThread extends Thread {
	public final void run() {
		try {
			StringBuilder sb	= new StringBuilder();
			sb.append( StringTools.buildValue("") ).append(StringTools.buildValue(""));
			CallerInfo.register(sb.toString());
		} catch ( Exception e ) {
			// ignored
		}
	}
}
