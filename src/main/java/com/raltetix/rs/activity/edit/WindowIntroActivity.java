/*
 * Builds three handlers, startHandler, nextHandler and endHandler, at construction, each holding
 * this activity. The lifecycle overrides only call super.
 */
package com.raltetix.rs.activity.edit;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

public class WindowIntroActivity extends Activity {
	public Handler startHandler = new WindowIntroHandler(this);
	public Handler nextHandler = new WindowIntroMessageHandler(this);
	public Handler endHandler = new WindowIntroTimerHandler(this);

	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
	}
	
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * isWindowVisible always returns true and isWindowHidden always returns false; neither reads
	 * any state.
	 */
	private static boolean isWindowVisible() 
	{
		return true;
	}
	private static boolean isWindowHidden() 
	{
		return false;
	}
	
	
}
