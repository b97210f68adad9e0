/*
 * Returns the server address kept by the ConnectionInfoHolder singleton, and has a lazily created
 * singleton of its own.
 */
package com.raltetix.rs.bootstrap;

import com.raltetix.rs.build.GlobalConfig;
import com.raltetix.util.log.Logger;

public final class Gateway {
	
	// member fields
	private final String			tag = "Gateway";
	private static Gateway	instance;
	
	
	
	// singleton access
  private Gateway() {}
  public static Gateway getInstance() {
    if (instance == null) {
      instance = new Gateway();
    }
    return instance;
  }
	
	/**
	 * Returns the holder's serverAddress unchanged; the logged server type comes from
	 * useDebugServer and GlobalConfig and is not compared with that value.
	 */
	public static String getServerAddress() {
		String result = ConnectionInfoHolder.getInstance().serverAddress;
		
		Logger.debug("Gateway", "serverType : " + (ConnectionInfoHolder.useDebugServer ? GlobalConfig.debugServer : GlobalConfig.releaseServer));
		return result;
	}
	
}
