/*
 * Shows a web survey for the current user and marks it open in AppConfig.surveyActive from
 * onCreate until onDestroy. The user id comes from the "userid" extra, used only when it is
 * present and non-empty, and is appended to the survey address. Page scripts get a SurveyFinisher
 * bridge under the name "remote", which is why JavaScript is enabled. Leaving the screen by Back
 * or by pausing finishes it, and onDestroy clears the WebView cache.
 */
package com.raltetix.rs.activity.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.raltetix.config.AppConfig;
import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.util.log.Logger;

public class SurveyActivity extends RCAbstractActivity{
	
	public static boolean surveyShown = false;
	
	private WebView webView;
	
	ProgressBar progressBar;
	
	Handler handler = new Handler();
	
	/**
	 * Stays empty when the extra is missing, and the survey is then loaded with an empty id.
	 */
	private String userId = "";
	
	protected void onCreate(Bundle savedInstanceState){
		setLogTag("SurveyActivity");
		
		super.onCreate(savedInstanceState);

		AppConfig.surveyActive = true;
		setContentView(R.layout.survey);
		
		final Bundle bundle = getIntent().getExtras();
		
		if(bundle!=null){			
			if(bundle.getString("userid")!=null && bundle.getString("userid").length()>0){
				userId = bundle.getString("userid");
			}
		}
		progressBar = (ProgressBar)findViewById(R.id.progress);
		webView = (WebView)findViewById(R.id.survey_webview);
		
		
		WebSettings settings = webView.getSettings();

		webView.setWebViewClient(webViewClient);
		settings.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);
		webView.addJavascriptInterface(new SurveyFinisher(this), "remote");

		webView.loadUrl( "https://m3.survey.example/s?usrid="+userId);
		
	}
	
	private String getSdkVersion() {
		return "https://m3.survey.example/s?usrid="+userId;
	}
	
	/**
	 * Field initializers run at construction, so this client exists before onCreate passes it to
	 * setWebViewClient, even though it is declared further down.
	 */
	private WebViewClient webViewClient = new SurveyWebViewClient(this);
	
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		
		Logger.info(logTag, "onNewIntent");
	}
	
	private void resolveHomeActivity(){
		if(webView != null)
		{
			try{
				webView.clearCache(true);
			}catch(Exception e){
				Logger.logException(logTag, e);
			}
		}
	}
	
	protected void onDestroy(){
		super.onDestroy();
		
		Logger.info(logTag, "onDestroy");
		AppConfig.surveyActive = false;
		if(webView != null)
			try{
				webView.clearCache(true);
			}catch(Exception e){
				Logger.logException(logTag, e);
			}
	}
	

	/**
	 * Starts AutoConnActivity with the "exit" extra set to true. FLAG_ACTIVITY_NEW_TASK is needed
	 * because the application context used here is not an activity.
	 */
	public static void launchIntroIfNeeded(Context context){
		
		Intent mIntent = new Intent(context.getApplicationContext(), AutoConnActivity.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mIntent.putExtra("exit", true);
		context.startActivity(mIntent);			
	}
	
	public void onBackPressed(){
		Logger.info(logTag, "onBackPressed");
		finish();
	}
	
	protected void onPause(){
		super.onPause();
		// Finishing on pause means the survey does not survive a switch to another app; opening it
		// again starts a fresh load.
		finish();
	}	
}
