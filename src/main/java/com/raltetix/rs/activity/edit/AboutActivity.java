/*
 * Shows an about screen with a title, the app version and a link that opens a web page. On
 * creation and on each new intent, it checks a static flag on AutoConnActivity. If the flag is
 * set, it clears it and stays open; otherwise it starts AutoConnActivity and finishes itself.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.util.log.Logger;

public class AboutActivity extends RCAbstractActivity implements
		View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setLogTag("AboutActivity");
		super.onCreate(savedInstanceState);

		// set layout
		setContentView(R.layout.about);
		Logger.info(logTag, "onCreate");
		TextView title = (TextView) findViewById(R.id.tvTitle);
		title.setText(R.string.about_title);

		TextView appVersion = (TextView) findViewById(R.id.version_value);
		appVersion.setText(AppContextHolder.getVersionName(this));

		// set button listener
		findViewById(R.id.weblink).setOnClickListener(this);

		getSdkVersion();
	}

	@Override
	public void onClick(View v) {
		// handle buttons
		if (v.getId() == R.id.weblink) {
			AppContextHolder.openUrl(
					this, "http://www.company.example");
		}
	}


	// Stays open only when flagged by AutoConnActivity; otherwise returns to it.
	private void getSdkVersion() {
		// The flag is cleared on use, so the next entry also redirects unless the flag is set
		// again.
		if (AutoConnActivity.returningFromMenu) {
			AutoConnActivity.returningFromMenu = false;
		} else {
			Logger.info(logTag, "procNewIntent");
			startActivity(new Intent(this, AutoConnActivity.class));
			finish();
		}
	}

	@Override
	public void onNewIntent(Intent newIntent) {
		Logger.info(logTag, "onNewIntent");
		// A new intent delivered to this instance goes through the same check as onCreate.
		getSdkVersion();
	}

}
