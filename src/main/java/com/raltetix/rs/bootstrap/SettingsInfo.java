/*
 * Holds the product code and the two log-recording flags that BootStrapper.load reads from the
 * SETTINGS section; each flag is true only when its reply value is 1. toString lists them for the
 * debug log.
 */
package com.raltetix.rs.bootstrap;

final class SettingsInfo
{
	final BootStrapper owner;
	String productCode;
	boolean agentLogFileRecord;
	boolean hostLogFileRecord;

	SettingsInfo(BootStrapper owner) {
		this.owner = owner;
		this.productCode = null;
		this.agentLogFileRecord = false;
		this.hostLogFileRecord = false;
	}

	@Override
	public final String toString()
	{
		String msg = "Settings.productCode          = " + this.productCode + "\n";
		msg += "Settings.isAgentLogFileRecord = ";
		msg += this.agentLogFileRecord ? "true" : "false";
		msg += "\n";
		msg += "Settings.isHostLogFileRecord  = ";
		msg += this.hostLogFileRecord ? "true" : "false";

		return msg;
	}
}
