/*
 * Holds the update settings that BootStrapper.load reads from the GENERAL section: the update
 * group, the server address and port, the work folder, and a flag that is true only when
 * ALLOWNEWUPDATE equals 1. toString gives a multi-line dump for the debug log.
 */
package com.raltetix.rs.bootstrap;

final class GeneralInfo
{
	final BootStrapper owner;
	String updateGroup;
	String updateServerAddress;
	int updateServerPort;
	String updateWorkFolder;
	boolean allNewUpdate;

	GeneralInfo(BootStrapper owner) {
		this.owner = owner;
		this.updateGroup = null;
		this.updateServerAddress = null;
		this.updateServerPort = 0;
		this.updateWorkFolder = null;
		this.allNewUpdate = false;
	}

	@Override
	public final String toString()
	{
		String msg = "General.updateGroup\t\t= " + this.updateGroup + "\n";
		msg += "General.updateServerAddress= " + this.updateServerAddress + "\n";
		msg += "General.updateServerPort   = " + Integer.toString(this.updateServerPort) + "\n";
		msg += "General.updateWorkFolder   = " + this.updateWorkFolder + "\n";
		msg += "General.isAllNewUpdate     = ";
		msg += this.allNewUpdate ? "true" : "false";

		return msg;
	}
}
