package com.raltetix.rs.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens IntroActivity and finishes at once, so this entry point never stays in the back stack.
 */
public class UrlSchemeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openIntro();
	}
	
	private void openIntro(){
		Intent intent = new Intent(this, IntroActivity.class);
		startActivity(intent);
		finish();
	}
}
