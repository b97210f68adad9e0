/*
 * Holds update settings for a ConnectionInfoHolder: group, server address and port, work folder
 * and an all-new-update flag. Strings start null, the port 0 and the flag false.
 */
package com.raltetix.rs.bootstrap;

final class GeneralSettings {
	final ConnectionInfoHolder owner;
	
	String updateGroup;
	String updateServerAddress;
	int updateServerPort;
	String updateWorkFolder;
	boolean isAllNewUpdate;
	
	GeneralSettings(ConnectionInfoHolder owner) {
		this.owner = owner;
		
		this.updateGroup = null;;
		this.updateServerAddress = null;
		this.updateServerPort = 0;
		this.updateWorkFolder = null;
		this.isAllNewUpdate = false;
	}
	
	/**
	 * Prints one line per field, the flag as true or false, with no newline after the last line.
	 */
	public final String toString() {
		String result = "";
		result += "General.updateGroup\t\t= " + updateGroup + "\n";
		result += "General.updateServerAddress= " + updateServerAddress + "\n";
		result += "General.updateServerPort   = " + Integer.toString(updateServerPort) + "\n";
		result += "General.updateWorkFolder   = " + updateWorkFolder + "\n";
		result += "General.isAllNewUpdate     = " + (isAllNewUpdate ? "true" : "false");
		return result;
	}
}
