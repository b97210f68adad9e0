/*
 * Holds the install folder for a ConnectionInfoHolder; it starts null, and toString prints it on
 * one line.
 */
package com.raltetix.rs.bootstrap;

final class PathSettings {
	final ConnectionInfoHolder owner;
	
	String installFolder;
	
	PathSettings(ConnectionInfoHolder owner) {
		this.owner = owner;
		
		this.installFolder = null;
	}
	
	public final String toString() {
		return "Paths.installFolder        = " + installFolder;
	}
}
