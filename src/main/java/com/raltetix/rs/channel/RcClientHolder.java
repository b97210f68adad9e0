/*
 * Holds the single RcClient, created when this class is first initialized.
 */
package com.raltetix.rs.channel;

public final class RcClientHolder {
	static final RcClient instance = new RcClient();
}
