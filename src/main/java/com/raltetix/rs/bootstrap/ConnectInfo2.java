/*
 * Holds the connect parameters for one connection as package-private fields: room, agent, guid,
 * product key and type, application type, the session and update server endpoints, and the init,
 * connect and reconnect page URLs. Each string starts null and each number 0 until code in this
 * package fills them, and toString dumps them for logging.
 */
package com.raltetix.rs.bootstrap;

public final class ConnectInfo2 {
	/**
	 * Back reference to the holder that created this object; it is final, so it is set once here
	 * and never changed.
	 */
	final ConnectionInfoHolder owner;
	
	int applicationType;
	String roomId;
	String agentId;
	String guid;
	String productKey;
	int productType;
	String sessionServerAddress;
	int sessionServerPort;
	String updateServerAddress;
	int updateServerPort;
	String initPageUrl;
	String connectPageUrl;
	String reconnectPageUrl;
	
	/**
	 * Leaves every string null and every number 0, so a field nobody filled prints as "null" or
	 * "0" in toString.
	 */
	public ConnectInfo2(ConnectionInfoHolder owner) {
		this.owner = owner;
		
		this.applicationType = 0;
		this.roomId = null;
		this.agentId = null;
		this.guid = null;
		this.productKey = null;
		this.productType = 0;
		this.sessionServerAddress = null;
		this.sessionServerPort = 0;
		this.updateServerAddress = null;
		this.updateServerPort = 0;
		this.initPageUrl = null;
		this.connectPageUrl = null;
		this.reconnectPageUrl = null;
	}
	
	/**
	 * Builds one "ConnectInfo.name = value" line per field, padded so the equals signs line up;
	 * null strings print as "null", and the last line has no trailing newline.
	 */
	public final String toString() {
		String result = "";
		result += "ConnectInfo.applicationType      = " + Integer.toString(applicationType) + "\n";
		result += "ConnectInfo.roomId               = " + roomId + "\n";
		result += "ConnectInfo.agentId              = " + agentId + "\n";
		result += "ConnectInfo.guid                 = " + guid + "\n";
		result += "ConnectInfo.productKey           = " + productKey + "\n";
		result += "ConnectInfo.prodyctType          = " + Integer.toString(productType) + "\n";
		result += "ConnectInfo.sessionServerAddress = " + sessionServerAddress + "\n";
		result += "ConnectInfo.sessionServerPort    = " + Integer.toString(sessionServerPort) + "\n";
		result += "ConnectInfo.updateServerAddress  = " + updateServerAddress + "\n";
		result += "ConnectInfo.updateServerPort     = " + Integer.toString(updateServerPort) + "\n";
		result += "ConnectInfo.initPageURL          = " + initPageUrl + "\n";
		result += "ConnectInfo.connectPageURL       = " + connectPageUrl + "\n";
		result += "ConnectInfo.reconnectPageURL     = " + reconnectPageUrl;
		return result;
	}
	
	private String getRoomId() {
		return this.roomId;
	}
	private String getGuid() {
		return this.guid;
	}
	private String getAgentId() {
		return this.agentId;
	}
}
