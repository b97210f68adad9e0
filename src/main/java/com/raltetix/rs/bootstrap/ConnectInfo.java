/*
 * Holds the connection details that BootStrapper.load copies from the CONNECTINFO section of the
 * server reply: room, agent and session identifiers, product key and type, session and update
 * server endpoints, and three page URLs. The fields are package-private and load assigns them
 * directly; toString renders them one per line for the debug log.
 */
package com.raltetix.rs.bootstrap;

final class ConnectInfo
{
	/**
	 * The BootStrapper that created this holder; set once and not changed here.
	 */
	final BootStrapper owner;
	int applicationType;
	String roomId;
	String agentId;
	String guid;
	String productKey;
	/**
	 * Holds one of BootStrapper's typeRcall, typeRhelp or typeRsale values, which load derives
	 * from productKey.
	 */
	int productType;
	String sessionServerAddress;
	int sessionServerPort;
	String updateServerAddress;
	int updateServerPort;
	String initPageUrl;
	String connectPageUrl;
	String reconnectPageUrl;

	/**
	 * Every field starts as null or 0 until load assigns it.
	 */
	ConnectInfo(BootStrapper owner) {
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

	@Override
	public final String toString()
	{
		// Labels are padded to one width so the values line up in the log; a null field prints as
		// "null".
		String msg = "ConnectInfo.applicationType      = " + Integer.toString(this.applicationType) + "\n"; 
		msg += "ConnectInfo.roomId               = " + this.roomId + "\n";
		msg += "ConnectInfo.agentId              = " + this.agentId + "\n";
		msg += "ConnectInfo.guid                 = " + this.guid + "\n";
		msg += "ConnectInfo.productKey           = " + this.productKey + "\n";
		msg += "ConnectInfo.prodyctType          = " + Integer.toString(this.productType) + "\n";
		msg += "ConnectInfo.sessionServerAddress = " + this.sessionServerAddress + "\n";
		msg += "ConnectInfo.sessionServerPort    = " + Integer.toString(this.sessionServerPort) + "\n";
		msg += "ConnectInfo.updateServerAddress  = " + this.updateServerAddress + "\n";
		msg += "ConnectInfo.updateServerPort     = " + Integer.toString(this.updateServerPort) + "\n";
		msg += "ConnectInfo.initPageURL          = " + this.initPageUrl + "\n";
		msg += "ConnectInfo.connectPageURL       = " + this.connectPageUrl + "\n";
		msg += "ConnectInfo.reconnectPageURL     = " + this.reconnectPageUrl;

		return msg;
	}
}
