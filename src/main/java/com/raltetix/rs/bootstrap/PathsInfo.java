/*
 * Holds the install folder that BootStrapper.load reads from the PATHS section, with a one-line
 * toString for the debug log.
 */
package com.raltetix.rs.bootstrap;

final class PathsInfo
{
	final BootStrapper owner;
	String installFolder;

	PathsInfo(BootStrapper owner) {
		this.owner = owner;
		this.installFolder = null;
	}

	@Override
	public final String toString()
	{
		return "Paths.installFolder        = " + this.installFolder;
	}
}
