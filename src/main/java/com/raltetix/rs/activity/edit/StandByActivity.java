/*
 * Builds two handlers, mainHandler and delayHandler, at construction, each holding this activity.
 * Its lifecycle overrides only call through to super.
 */
package com.raltetix.rs.activity.edit;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

public class StandByActivity extends Activity {
	public Handler  mainHandler = new StandByHandler(this);
	Handler  delayHandler = new StandByMessageHandler(this);
	

	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

	}
	

	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
			
	}
	
	protected void onStop(){
		super.onStop();
	}
	
	/**
	 * Left empty and without a call to super, so the Back key neither finishes nor leaves this
	 * screen.
	 */
	public void onBackPressed() {

	}

	// Intentionally empty.
	public static void showStandBy() {
	}

	// Intentionally empty.
	public static void hideStandBy() {
	}
	
}
