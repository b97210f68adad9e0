/*
 * Holds a product code and two log-file recording flags for a ConnectionInfoHolder; the code
 * starts null and both flags false.
 */
package com.raltetix.rs.bootstrap;

final class SettingsInfo2 {
	final ConnectionInfoHolder owner;
	
	String productCode;
	boolean isAgentLogFileRecord;
	boolean isHostLogFileRecord;
	
	SettingsInfo2(ConnectionInfoHolder owner) {
		this.owner = owner;
		
		this.productCode = null;
		this.isAgentLogFileRecord = false;
		this.isHostLogFileRecord = false;
	}
	
	/**
	 * Prints three lines, with the flags as true or false.
	 */
	public final String toString() {
		String result = "";
		result += "Settings.productCode          = " + productCode + "\n";
		result += "Settings.isAgentLogFileRecord = " + (isAgentLogFileRecord ? "true" : "false") + "\n";
		result += "Settings.isHostLogFileRecord  = " + (isHostLogFileRecord ? "true" : "false");
		return result;
	}
}
