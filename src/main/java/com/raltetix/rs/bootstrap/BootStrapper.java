/*
 * Fetches startup configuration from a server and fills four holder objects from the plain-text
 * reply. The constructor stores the key and type and takes the base URL from ConnectionInfoHolder.
 * load then posts both to BootStrapper.aspx and checks the RETCODE value. For each of the GENERAL,
 * PATHS, CONNECTINFO and SETTINGS sections it finds, it creates the matching holder with this
 * object as owner and copies named values into it. A section that is not found leaves its public
 * field null, so callers must check each one, and failures during the request or parsing end as an
 * AgentConnectException with code 20010.
 */
package com.raltetix.rs.bootstrap;

import com.raltetix.rs.exception.AgentConnectException;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.util.log.Logger;
import com.raltetix.rs.util.RequestParams;

public final class BootStrapper
{
	private final String TAG = "BootStrapper";
	private String baseUrl = null;
	private String code = null;
	private int type = -1;
	private int returnCode = 0;
	private boolean debug = true;
	public GeneralInfo general = null;
	public PathsInfo paths = null;
	public ConnectInfo connectInfo = null;
	public SettingsInfo settings = null;
	/**
	 * Product type values that load writes into ConnectInfo.productType, chosen by matching the
	 * PRODUCTKEY string.
	 */
	public int typeRcall = 0;
	public int typeRhelp = 1;
	public int typeRsale = 2;
	public int code200 = 200;
	public int code201 = 201;
	public int code202 = 202;

	/**
	 * The base URL is read once here; load appends "BootStrapper.aspx" with no separator, so the
	 * base URL's own trailing character decides the joined path.
	 */
	private BootStrapper(String code, int type) {
		this.code = code;
		this.type = type;
		baseUrl = ConnectionInfoHolder.getInstance().getBaseUrl();
	}

	private void load()
			throws AgentConnectException
	{
		HttpRequester http = new HttpRequester();
		RequestParams args = new RequestParams();
		
		if(debug) Logger.info(TAG, "code : " + code);

		args.clear();
		try
		{
			args.put("key", code);
			args.put("type", Integer.valueOf(type));
			// The key travels under "key" and the type as a boxed Integer under "type"; the reply
			// text is then searched by the AppContextHolder helpers below.
			String response = http.post(baseUrl+"BootStrapper.aspx", args.build());
			
			if (response == "") {
				throw new AgentConnectException(this, 20010, null);
			}
		
			// Only a RETCODE of 100 counts as success; any other value gives the same error code
			// 20010 as an empty reply or an exception.
			returnCode = AppContextHolder.getInt(response, "RETCODE");
			if(returnCode != 100)
				throw new AgentConnectException(this, 20010, null);
		
			int section = -1;
		
			// findSection's result is both the presence test and the start position passed to the
			// string lookups that follow; a result of 0 or less skips the section and leaves the
			// field null.
			if((section = AppContextHolder.findSection(response, "GENERAL")) > 0)
			{
				general = new GeneralInfo(this);
				general.updateGroup = AppContextHolder.getString(response, "UPDATEGROUP", section);
				general.updateServerAddress = AppContextHolder.getString(response, "SVRADDR", section);
				general.updateServerPort = AppContextHolder.getInt(response, "SVRPORT");
				general.updateWorkFolder = AppContextHolder.getString(response, "WORKDIR", section);
				// Only the integer 1 gives true; any other value gives false.
				general.allNewUpdate = AppContextHolder.getInt(response, "ALLOWNEWUPDATE") == 1;

				if(debug) Logger.info(TAG, this.general.toString());
			}
		
			if((section = AppContextHolder.findSection(response, "PATHS")) > 0)
			{
				paths = new PathsInfo(this);
				paths.installFolder = AppContextHolder.getString(response, "INSTALLDIR", section);

				if(debug) Logger.info(TAG, this.paths.toString());
			}
		
			if((section = AppContextHolder.findSection(response, "CONNECTINFO")) > 0)
			{
				connectInfo = new ConnectInfo(this);
				connectInfo.applicationType = AppContextHolder.getInt(response, "APPLICATIONTYPE");
				connectInfo.roomId = AppContextHolder.getString(response, "ROOM_ID", section);
				connectInfo.agentId = AppContextHolder.getString(response, "AGENTID", section);
				connectInfo.guid = AppContextHolder.getString(response, "GUID", section);
				connectInfo.productKey = AppContextHolder.getString(response, "PRODUCTKEY", section);
				// Defaults to typeRcall, so an unrecognised key such as "RXYZ" still yields 0; the
				// comparisons are exact and case-sensitive, and a null PRODUCTKEY would throw here
				// and end as code 20010 via the catch below.
				connectInfo.productType = typeRcall;
				if(connectInfo.productKey.compareTo("RCALL") == 0)
					connectInfo.productType = typeRcall;
				else if(connectInfo.productKey.compareTo("RSALE") == 0)
					connectInfo.productType = typeRsale;
				else if(connectInfo.productKey.compareTo("RHELP") == 0)
					connectInfo.productType = typeRhelp;
		
				connectInfo.sessionServerAddress = AppContextHolder.getString(response, "SESSIONSVR", section);
				connectInfo.sessionServerPort = AppContextHolder.getInt(response, "SESSIONPORT");
				connectInfo.updateServerAddress = AppContextHolder.getString(response, "UPDATESVR", section);
				connectInfo.updateServerPort = AppContextHolder.getInt(response, "UPDATEPORT");
				connectInfo.initPageUrl = AppContextHolder.getString(response, "URL_INITPAGE", section);
				connectInfo.connectPageUrl = AppContextHolder.getString(response, "URL_CONNECTPAGE", section);
				connectInfo.reconnectPageUrl = AppContextHolder.getString(response, "URL_RECONNECTPAGE", section);

				if(debug) Logger.info(TAG, this.connectInfo.toString());
			}
		
			if((section = AppContextHolder.findSection(response, "SETTINGS")) > 0)
			{
				settings = new SettingsInfo(this);
				settings.productCode = AppContextHolder.getString(response, "PRODUCTCODE", section);
				settings.agentLogFileRecord = AppContextHolder.getInt(response, "AGENTLOGFILERECORD") == 1;
				settings.hostLogFileRecord = AppContextHolder.getInt(response, "HOSTLOGFILERECORD") == 1;

				if(debug) Logger.info(TAG, this.settings.toString());
			}
		}
		catch(Exception e){
			// This catch also receives the two AgentConnectExceptions thrown above, so they are
			// rethrown as new ones that carry the original as their cause.
			throw new AgentConnectException(this, 20010, e);
		}
	}
}
