package com.raltetix.rs.activity.lock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltetix.rs.activity.raltetix.bg.R;

/**
 * Shown while the screen is hidden from the support side: Yes shows the screen again, No keeps it
 * hidden. Either closes the dialog.
 */
public class ScreenUnlockDialog extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applock);
		((TextView) findViewById(R.id.applock_desc)).setText(
				getString(R.string.screenlock_protection) + "\n" + getString(R.string.screenlock_unlock_ask));
		Button yesButton = (Button) findViewById(R.id.accept);
		yesButton.setText(R.string.common_yes);
		yesButton.setOnClickListener(this);
		Button noButton = (Button) findViewById(R.id.reject);
		noButton.setText(R.string.common_no);
		noButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.accept) {
			ScreenLockFunction.setLocked(false);
		}
		finish();
	}
}
