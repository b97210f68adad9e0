/*
 * Lets the user edit the server address and the SSL switch. Both are stored in the private
 * "setting" preferences and, on save, copied into GlobalConfig.serverAddress and
 * ConnectionInfoHolder.sslEnabled. The screen is meant to be reached from a menu: onCreate and
 * onNewIntent both check and clear AutoConnActivity.returningFromMenu. Without that flag the
 * activity sends the user to AutoConnActivity and finishes. The save button stays disabled while
 * the address field is empty.
 */
package com.raltetix.rs.activity.edit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.rs.build.GlobalConfig;
import com.raltetix.rs.bootstrap.ConnectionInfoHolder;
import com.raltetix.util.log.Logger;

public class SettingActivity extends RCAbstractActivity implements TextWatcher, View.OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setLogTag("SettingActivity");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		Logger.info(logTag, "onCreate");
		((TextView) findViewById(R.id.tvTitle)).setText(R.string.setting_title);
		
		findViewById(R.id.save).setOnClickListener(this);
		// Saved values win over defaults. When nothing has been saved yet, the address falls back
		// to GlobalConfig.serverAddress and SSL to true.
		SharedPreferences preferences = getSharedPreferences("setting", Context.MODE_PRIVATE);
		
		((EditText) findViewById(R.id.serverip)).setText(
				preferences.getString("address", GlobalConfig.serverAddress)
		);
		
		((EditText) findViewById(R.id.serverip)).addTextChangedListener(this);
		((CheckBox) findViewById(R.id.ssl)).setChecked(preferences.getBoolean("ssl", true));
		((CheckBox) findViewById(R.id.ssl)).setEnabled(true);
				
		// The flag is cleared as soon as it is read, so each menu visit allows one showing. A
		// later create without the flag goes to AutoConnActivity.
		if (AutoConnActivity.returningFromMenu) {
			AutoConnActivity.returningFromMenu = false;
		} else {
			Logger.info(logTag, "onCreate move auto");
			startActivity(new Intent(this, AutoConnActivity.class));
			finish();
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
        // Deleting the last character disables save, and typing one or more characters enables it
        // again.
        if(s != null && s.length() <= 0){
            findViewById(R.id.save).setEnabled(false);
        }else{
            findViewById(R.id.save).setEnabled(true);
        }
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}
	
	@Override
	public void onClick(View v)
	{
		if(v.getId() == R.id.save){
		      SharedPreferences perf = getSharedPreferences("setting", Context.MODE_PRIVATE);
		        SharedPreferences.Editor editor = perf.edit();
		        // The trimmed address goes to the static config, so running code sees it now, and
		        // to preferences, so it lasts after a restart. The SSL flag is handled the same
		        // way.
		        GlobalConfig.serverAddress = ((EditText)findViewById(R.id.serverip)).getText().toString().trim();
		        editor.putString("address", GlobalConfig.serverAddress);
		        ConnectionInfoHolder.sslEnabled = ((CheckBox) findViewById(R.id.ssl)).isChecked();
		        editor.putBoolean("ssl", ConnectionInfoHolder.sslEnabled);
		        // commit writes synchronously, so the values are stored before finish closes the
		        // screen.
		        editor.commit();
		        
		}
		// Save is the only view given this listener in onCreate, so the screen closes right after
		// saving.
		finish();
	}

	
	public void onNewIntent(Intent intent)
	{
		Logger.info(logTag, "onNewIntent");

		// Same gate as onCreate: an intent delivered to the existing activity must also come from
		// the menu, or the user is sent to AutoConnActivity.
		if (AutoConnActivity.returningFromMenu) {
			AutoConnActivity.returningFromMenu = false;
		} else {
			Logger.info(logTag, "onNewIntent move auto");
			startActivity(new Intent(this, AutoConnActivity.class));
			finish();
		}
	}

}
