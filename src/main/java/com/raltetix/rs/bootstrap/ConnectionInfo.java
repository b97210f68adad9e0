/*
 * Asks a session server over HTTP for connection details and turns the reply into encoded session
 * parameters. requestConnection posts room, agent and guid from config.connectInfo; reconnect
 * posts the values saved in the "reconnect.info" preferences and clears them afterwards. Both
 * first store their URL in the global AppConfig.serverUrl, accept a reply only when RETCODE is
 * 100, and read the CONNECTIONINFO section into the public fields. They then build a SessionConfig
 * and leave its encoded data in sessionParams and in AppUtil's static agentId, roomId and
 * connectionResult. Every failure reaches the caller as an AgentConnectException with code 20011.
 */
package com.raltetix.rs.bootstrap;

import android.content.SharedPreferences;

import com.raltetix.config.AppConfig;
import com.raltetix.rs.exception.AgentConnectException;
import com.raltetix.rs.log.NetworkInfo;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.rs.util.AppUtil;
import com.raltetix.rs.util.CallerInfo;
import com.raltetix.util.log.Logger;
import com.raltetix.rs.util.RequestParams;

public class ConnectionInfo {
	private final String tag = "ConnectionInfo";
	/**
	 * When true, requestConnection logs the connect page URL, the request parameters and the
	 * parsed fields.
	 */
	private boolean debug = true;
	
	/**
	 * Set only by the private constructor; the public constructor leaves it null, and only
	 * requestConnection reads it.
	 */
	private BootStrapper config;
	
	/**
	 * Filled from the CONNECTIONINFO section of a reply by requestConnection or reconnect, then
	 * copied into a SessionConfig.
	 */
	public String viewerAddress;
	public String viewerIp;
	public int viewerPort;
	public String vhubAddress;
	public String vhubIp;
	public int vhubPort;
	/**
	 * Static, so the viewer id and name from the latest reply are shared by every instance.
	 */
	public static String viewerId;
	public static String viewerName;
	public int ctrlCode;
	public boolean localRecordClient;
	public String rsfxPlayerSetupExe;
	public int guideDlgType;
	public int guideNotMin;
	public boolean ctrlMsgHide;
	public boolean uninstall;
	public String urlEndMsg;
	public String endLinkUrl;
	public String closeSessionPageUrl;
	public String customChatUrl;
	public boolean afterAgree;
	public boolean useSsl;
	public boolean useCrc;
	public String updateServerAddress;
	public int updateServerPort;
	public String updateWorkDir;
	public String extraInfo;
	
	// other fields
	public int applicationType;
	/**
	 * RETCODE of the last reply; any value other than 100 ends the request with an exception.
	 */
	private int retCode = 0;
	/**
	 * Encoded SessionConfig data from the last parsed reply; it stays "" until a reply with a
	 * CONNECTIONINFO section arrives.
	 */
	public String sessionParams = "";
	public static String connectionResult;
	public static String roomId;
	
	public ConnectionInfo() {
		config = null;
	}
	
	private ConnectionInfo(BootStrapper config) {
		this.config = config;
	}
	
	/**
	 * Posts the parameters from config.connectInfo to its connect page URL and, on a valid reply,
	 * fills the fields, builds the session data and publishes it.
	 */
	private void requestConnection() throws AgentConnectException {
		HttpSender sender = new HttpSender();
		RequestParams params = new RequestParams();
		String response;
		int index;
		
		if (debug) {
			Logger.debug(tag, config.connectInfo.connectPageUrl);
		}
		
		String localAddress = NetworkInfo.getLocalAddress();
		
		params.clear();
		
		try {
			params.put("room_id", config.connectInfo.roomId);
			params.put("agentid", config.connectInfo.agentId);
			params.put("guid", config.connectInfo.guid);
			params.put("customerlocaladdr", localAddress);
			params.put("customermac", NetworkInfo.getMacAddress());
			params.put("customeros", "Android");
			params.put("customerpcname", "Android");
			params.put("applicationtype", config.connectInfo.applicationType);
			params.put("applicationtype", config.connectInfo.applicationType);
			
			if (debug) {
				Logger.debug(tag,"param:"+params.toString());
			}
		
			// The URL is kept in the global AppConfig.serverUrl; reconnect falls back to this
			// value when no URL was saved.
			AppConfig.serverUrl = config.connectInfo.connectPageUrl;
			assert AppConfig.serverUrl != null;
			response = sender.send(AppConfig.serverUrl, params.encode());
			
			// An empty reply and a RETCODE other than 100 both end in code 20011, and the catch
			// below wraps them again, so callers see one code for every failure here.
			if (response == "") {
				// failed to communicate with session server
				throw new AgentConnectException(this, 20011, null);
			}
			
			retCode = AppContextHolder.getInt(response, "RETCODE");
			if (retCode != 100) {
				// session server response code is invalid
				throw new AgentConnectException(this, 20011, null);
			}
			
			// Fields are parsed only when the section index is above 0; otherwise they and
			// sessionParams keep their old values and the method returns without an error.
			index = AppContextHolder.findSection(response, "CONNECTIONINFO");
			if (index > 0) {
				// String keys are read from the section index onward, while integer keys are
				// looked up in the whole reply.
				vhubAddress = AppContextHolder.getString(response, "VHUBADDR", index);
				vhubIp = AppContextHolder.getString(response, "VHUBIP", index);
				vhubPort = AppContextHolder.getInt(response, "VHUBPORT");
				viewerAddress = AppContextHolder.getString(response, "VIEWERADDR", index);
				viewerIp = AppContextHolder.getString(response, "VIEWERIP", index);
				if (viewerIp == "") {
					viewerIp = viewerAddress;
				}
				viewerPort = AppContextHolder.getInt(response, "VIEWERPORT");
				viewerId = AppContextHolder.getString(response, "VIEWERID", index);
				viewerName = AppContextHolder.getString(response, "VIEWERNAME", index);
				ctrlCode = AppContextHolder.getInt(response, "CTRLCODE");
				// Flags arrive as integers and only 1 counts as true: LOCALRECORD_CLIENT=1 gives
				// true, 0 or 2 give false.
				localRecordClient = intToBool(AppContextHolder.getInt(response, "LOCALRECORD_CLIENT"));
				rsfxPlayerSetupExe = AppContextHolder.getString(response, "RSFXPLAYER_SETUPEXE", index);
				guideDlgType = AppContextHolder.getInt(response, "GUIDEDLGTYPE");
				guideNotMin = AppContextHolder.getInt(response, "GUIDENOTMIN");
				ctrlMsgHide = intToBool(AppContextHolder.getInt(response, "CTRLMSGHIDE"));
				uninstall = intToBool(AppContextHolder.getInt(response, "UNINSTALL"));
				urlEndMsg = AppContextHolder.getString(response, "URL_ENDMSG", index);
				// Each %26 is turned back into & for this value and the two URLs below.
				urlEndMsg = unescapeAmpersand(urlEndMsg);
				endLinkUrl = AppContextHolder.getString(response, "ENDLINKURL", index);
				closeSessionPageUrl = AppContextHolder.getString(response, "CLOSESESSIONPAGEURL", index);
				closeSessionPageUrl = unescapeAmpersand(closeSessionPageUrl);
				customChatUrl = AppContextHolder.getString(response, "CUSTOMCHATURL", index);
				customChatUrl = unescapeAmpersand(customChatUrl);
				afterAgree = intToBool(AppContextHolder.getInt(response, "AFTERAGREE"));
				useSsl = intToBool(AppContextHolder.getInt(response, "USESSL"));
				useCrc = intToBool(AppContextHolder.getInt(response, "USECRC"));
				updateServerAddress = AppContextHolder.getString(response, "UPDATESVRADDR", index);
				updateServerPort = AppContextHolder.getInt(response, "UPDATESVRPORT");
				updateWorkDir = AppContextHolder.getString(response, "UPDATEWORKDIR", index);
				
				if (debug) {
					Logger.debug(tag, this.toString());
				}
				
				// Mixes fixed values (not full screen, not hidden, mode 1, no retries, no log
				// sending, auto connect) with the request inputs and the parsed reply fields.
				SessionConfig s = new SessionConfig();
				
				s.fullScreen = false;
				s.productType = config.connectInfo.productType;
				s.hidden = false;
				s.uninstall = uninstall;
				
				s.roomId = config.connectInfo.roomId;
				s.viewerId = viewerId;
				s.viewerName = viewerName;
				s.guid = config.connectInfo.guid;
				s.viewerAddress = viewerAddress;
				s.viewerIp = viewerIp;
				s.viewerPort = viewerPort;
				s.vhubAddress = vhubAddress;
				s.vhubIp = vhubIp;
				s.vhubPort = vhubPort;
				
				s.afterAgree = afterAgree;
				s.ctrlCode = ctrlCode;
				s.localRecordClient = localRecordClient;
				s.rsfxPlayerSetupExe = rsfxPlayerSetupExe;
				
				s.urlEndMsg = urlEndMsg;
				s.endLinkUrl = endLinkUrl;
				s.closeSessionPageUrl = closeSessionPageUrl;
				s.customChatUrl = customChatUrl;
				
				s.connectPageUrl = config.connectInfo.connectPageUrl;
				s.reconnectPageUrl = config.connectInfo.reconnectPageUrl;
				
				s.guideDlgType = guideDlgType;
				s.guideNotMin = guideNotMin;
				// The boolean is stored back as an int flag: true becomes 1, false 0.
				s.ctrlMsgState = ctrlMsgHide ? 1 : 0;
				s.extraInfo = extraInfo;
				s.useSsl = useSsl;
				s.useCrc = useCrc;
				
				s.mode = 1;
				
				s.updateServerAddress = updateServerAddress;
				s.updateServerPort = updateServerPort;
				s.updateWorkDir = updateWorkDir;
				
				s.retryCount = 0;
				s.sendLog = false;
				s.autoConnect = true;
				
				// CONFIGFUNCTION and CONFIGOPTION are handed to the shared holder before s.init()
				// prepares the session data.
				String markFunction = AppContextHolder.getString(response, "CONFIGFUNCTION", index);
				String markOption = AppContextHolder.getString(response, "CONFIGOPTION", index);
				ConnectionInfoHolder.getInstance().applyConfig(AppContextHolder.context, markFunction, markOption);
				
				s.init();
				
				// Publishes the encoded session data, together with agent and room id, through
				// static fields of AppUtil.
				sessionParams = s.sessionData.encode();

				AppUtil.agentId = config.connectInfo.agentId;
				AppUtil.roomId = config.connectInfo.roomId;
				AppUtil.connectionResult = sessionParams;
			}					
		
		} catch (Exception e) {
			// Also catches the AgentConnectException thrown above, so every failure is rethrown
			// with code 20011 and its cause attached.
			throw new AgentConnectException(this, 20011, e);
		}
	}
	
	/**
	 * Overwrites every key that reconnect reads in the private "reconnect.info" preferences with
	 * "" and sets timelife to 0; commit() writes synchronously.
	 */
	private static void clearReconnectInfo() {
		SharedPreferences pref = AppContextHolder.context.getSharedPreferences("reconnect.info", 0);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("connurl", "");
		edit.putString("roomid", "");
		edit.putString("agentid", "");
		edit.putString("guid", "");
		edit.putLong("timelife", 0L);
		edit.commit();
	}
	
	/**
	 * Repeats the connect request with room, agent and guid saved in "reconnect.info" instead of
	 * config, with applicationtype and productType 0. Parsing and SessionConfig building follow
	 * the same steps as requestConnection, but the session gets the URL actually used and an empty
	 * reconnect page.
	 */
	public final void reconnect() throws AgentConnectException {
		HttpSender sender = new HttpSender();
		RequestParams params = new RequestParams();
		String result;
		int index;
		
		String localAddress = NetworkInfo.getLocalAddress();
		
		params.clear();
		
		SharedPreferences pref = AppContextHolder.context.getSharedPreferences("reconnect.info", 0);
		// Missing keys read as ""; the local roomId hides the static field of the same name, which
		// this method leaves unchanged.
		String connUrl, roomId, agentId, guid;
		connUrl = pref.getString("connurl", "");
		roomId = pref.getString("roomid", "");
		agentId = pref.getString("agentid", "");
		guid = pref.getString("guid", "");
		// With no saved URL, the current AppConfig.serverUrl is used, which requestConnection and
		// this method also set.
		if (connUrl.length() <= 0 || connUrl.equals("")) {
			connUrl = AppConfig.serverUrl;
		}
		
		try {
			params.put("room_id", roomId);
			params.put("agentid", agentId);
			params.put("guid", guid);
			params.put("customerlocaladdr", localAddress);
			params.put("customermac", NetworkInfo.getMacAddress());
			params.put("customeros", "Android");
			params.put("customerpcname", "Android");
			params.put("applicationtype", 0);
			
			AppConfig.serverUrl = connUrl;
			assert AppConfig.serverUrl != null;
			result = sender.send(AppConfig.serverUrl, params.encode());
			Logger.info(tag, CallerInfo.describe() + "------TODO-------: " + (result != null ? result : ".........null result"));
			
			if (result == "") {
				// failed to communicate with session server
				throw new AgentConnectException(this, 20011, null);
			}
			
			retCode = AppContextHolder.getInt(result, "RETCODE");
			if (retCode != 100) {
				// session server response code is invalid
				throw new AgentConnectException(this, 20011, null);
			}
			
			index = AppContextHolder.findSection(result, "CONNECTIONINFO");
			if (index > 0) {
				vhubAddress = AppContextHolder.getString(result, "VHUBADDR", index);
				vhubIp = AppContextHolder.getString(result, "VHUBIP", index);
				vhubPort = AppContextHolder.getInt(result, "VHUBPORT");
				viewerAddress = AppContextHolder.getString(result, "VIEWERADDR", index);
				viewerIp = AppContextHolder.getString(result, "VIEWERIP", index);
				if (viewerIp == "") {
					viewerIp = viewerAddress;
				}
				viewerPort = AppContextHolder.getInt(result, "VIEWERPORT");
				viewerId = AppContextHolder.getString(result, "VIEWERID", index);
				viewerName = AppContextHolder.getString(result, "VIEWERNAME", index);
				ctrlCode = AppContextHolder.getInt(result, "CTRLCODE");
				localRecordClient = intToBool(AppContextHolder.getInt(result, "LOCALRECORD_CLIENT"));
				rsfxPlayerSetupExe = AppContextHolder.getString(result, "RSFXPLAYER_SETUPEXE", index);
				guideDlgType = AppContextHolder.getInt(result, "GUIDEDLGTYPE");
				guideNotMin = AppContextHolder.getInt(result, "GUIDENOTMIN");
				ctrlMsgHide = intToBool(AppContextHolder.getInt(result, "CTRLMSGHIDE"));
				uninstall = intToBool(AppContextHolder.getInt(result, "UNINSTALL"));
				urlEndMsg = AppContextHolder.getString(result, "URL_ENDMSG", index);
				urlEndMsg = unescapeAmpersand(urlEndMsg);
				endLinkUrl = AppContextHolder.getString(result, "ENDLINKURL", index);
				closeSessionPageUrl = AppContextHolder.getString(result, "CLOSESESSIONPAGEURL", index);
				closeSessionPageUrl = unescapeAmpersand(closeSessionPageUrl);
				customChatUrl = AppContextHolder.getString(result, "CUSTOMCHATURL", index);
				customChatUrl = unescapeAmpersand(customChatUrl);
				afterAgree = intToBool(AppContextHolder.getInt(result, "AFTERAGREE"));
				useSsl = intToBool(AppContextHolder.getInt(result, "USESSL"));
				useCrc = intToBool(AppContextHolder.getInt(result, "USECRC"));
				updateServerAddress = AppContextHolder.getString(result, "UPDATESVRADDR", index);
				updateServerPort = AppContextHolder.getInt(result, "UPDATESVRPORT");
				updateWorkDir = AppContextHolder.getString(result, "UPDATEWORKDIR", index);
				
				SessionConfig s = new SessionConfig();
				
				s.fullScreen = false;
				s.productType = 0;
				s.hidden = false;
				s.uninstall = uninstall;
				
				s.roomId = roomId;
				s.viewerId = viewerId;
				s.viewerName = viewerName;
				s.guid = guid;
				s.viewerAddress = viewerAddress;
				s.viewerIp = viewerIp;
				s.viewerPort = viewerPort;
				s.vhubAddress = vhubAddress;
				s.vhubIp = vhubIp;
				s.vhubPort = vhubPort;
				
				s.afterAgree = afterAgree;
				s.ctrlCode = ctrlCode;
				s.localRecordClient = localRecordClient;
				s.rsfxPlayerSetupExe = rsfxPlayerSetupExe;
				
				s.urlEndMsg = urlEndMsg;
				s.endLinkUrl = endLinkUrl;
				s.closeSessionPageUrl = closeSessionPageUrl;
				s.customChatUrl = customChatUrl;
				
				// The session keeps the URL this request went to and gets no reconnect page.
				s.connectPageUrl = connUrl;
				s.reconnectPageUrl = "";
				
				s.guideDlgType = guideDlgType;
				s.guideNotMin = guideNotMin;
				s.ctrlMsgState = ctrlMsgHide ? 1 : 0;
				s.extraInfo = extraInfo;
				s.useSsl = useSsl;
				s.useCrc = useCrc;
				
				s.mode = 1;
				
				s.updateServerAddress = updateServerAddress;
				s.updateServerPort = updateServerPort;
				s.updateWorkDir = updateWorkDir;
				
				s.retryCount = 0;
				s.sendLog= false;
				s.autoConnect = true;
				
				String markFunction = AppContextHolder.getString(result, "CONFIGFUNCTION", index);
				String markOption = AppContextHolder.getString(result, "CONFIGOPTION", index);
				ConnectionInfoHolder.getInstance().applyConfig(AppContextHolder.context, markFunction, markOption);
				
				s.init();
				
				sessionParams = s.sessionData.encode();

				AppUtil.agentId = agentId;
				AppUtil.roomId = roomId;
				AppUtil.connectionResult = sessionParams;
			}
			
			// Runs after any reply with RETCODE 100, even one without a CONNECTIONINFO section; an
			// exception before this point skips it, so the saved data stays for another try.
			clearReconnectInfo();
		} catch (Exception e) {
			throw new AgentConnectException(this, 20011, e);
		}
	}
	
	//
	// Utility functions
	//

	private static boolean intToBool(int value) {
	    // Only exactly 1 maps to true; 0, -1 and 2 all give false.
	    return (value == 1);
	}

	/**
	 * Turns each %26 into &, so "a=1%26b=2" becomes "a=1&b=2"; null is returned as is. The pattern
	 * has no regex metacharacters, so replaceAll acts as a plain replace.
	 */
	private static String unescapeAmpersand(String value) {
		if (value != null)
			value = value.replaceAll("%26", "&");
		return value;
	}
	
	/**
	 * Lists the parsed reply fields under their reply key names, each formatted by
	 * AppContextHolder.formatField.
	 */
	public String toString() {
		String s = "";
		
		s += AppContextHolder.formatField("VHUBADDR", vhubAddress);
		s += AppContextHolder.formatField("VHUBIP", vhubIp);
		s += AppContextHolder.formatField("VHUBPORT", vhubPort);
		s += AppContextHolder.formatField("VIEWERADDR", viewerAddress);
		s += AppContextHolder.formatField("VIEWERIP", viewerIp);
		s += AppContextHolder.formatField("VIEWERPORT", viewerPort);
		s += AppContextHolder.formatField("VIEWERID", viewerId);
		s += AppContextHolder.formatField("VIEWERNAME", viewerName);
		s += AppContextHolder.formatField("CTRLCODE", ctrlCode);
		s += AppContextHolder.formatField("LOCALRECORD_CLIENT", localRecordClient);
		s += AppContextHolder.formatField("RSFXPLAYER_SETUPEXE", rsfxPlayerSetupExe);
		s += AppContextHolder.formatField("GUIDEDLGTYPE", guideDlgType);
		s += AppContextHolder.formatField("GUIDENOTMIN", guideNotMin);
		s += AppContextHolder.formatField("CTRLMSGHID", ctrlMsgHide);
		s += AppContextHolder.formatField("UNINSTALL", uninstall);
		s += AppContextHolder.formatField("URL_ENDMSG", urlEndMsg);
		s += AppContextHolder.formatField("ENDLINKURL", endLinkUrl);
		s += AppContextHolder.formatField("CLOSESESSIONPAGEURL", closeSessionPageUrl);
		s += AppContextHolder.formatField("CUSTOMCHATURL", customChatUrl);
		s += AppContextHolder.formatField("AFTERAGREE", afterAgree);
		s += AppContextHolder.formatField("USESSL", useSsl);
		s += AppContextHolder.formatField("USECRC", useCrc);
		s += AppContextHolder.formatField("UPDATESVRADDR", updateServerAddress);
		s += AppContextHolder.formatField("UPDATESVRPORT", updateServerPort);
		s += AppContextHolder.formatField("UPDATEWORKDIR", updateWorkDir);
		
		return s;
	}
}
