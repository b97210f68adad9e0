/*
 * Walks the user through the permissions the app needs before moving on to AutoConnActivity. Each
 * onResume checks them again in a fixed order: drawing overlays, then writing system settings,
 * then the permissions checked by PermissionManager. It shows the first step still missing, with a
 * button whose listener handles that step. When overlays and settings are granted and
 * checkPermissions returns false, it starts AutoConnActivity and finishes itself. The check reruns
 * on every resume, so coming back from a settings screen or a permission dialog moves the UI on to
 * the next missing step.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.util.log.Logger;
import com.raltetix.util.permission.Permission;
import com.raltetix.util.permission.PermissionManager;
import com.raltetix.util.permission.PermissionUtil;
import com.raltetix.util.permission.SpecialPermission;
import com.raltetix.util.permission.SpecialPermissionUtil;

public class RequestPermissionActivity extends RCAbstractActivity {

	/**
	 * Request code this activity answers in onRequestPermissionsResult. Results that arrive with
	 * any other code are only passed to super.
	 */
	private static final int PERMISSION_REQUEST_CODE = 101;
	/**
	 * Set in onCreate and reused by setPermissionUI, which rewrites their text and click listener
	 * on every resume.
	 */
	private TextView descriptionView;
	private Button actionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_permission);
		descriptionView = (TextView) findViewById(R.id.permissionCheckDescTv);
		actionButton = (Button) findViewById(R.id.permissionCheckBtn);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, not only in onCreate, so a grant made elsewhere is picked up when
		// the user comes back.
		setPermissionUI();

	}

	private void setPermissionUI() {
		final RequestPermissionActivity instance = this;
		PermissionManager pManager = PermissionManager.getInstance();

		Logger.info("setPermissionUI");

		// The write-settings check runs only once overlays are granted, so only one step is shown
		// at a time.
		if( !SpecialPermissionUtil.isGranted(getApplicationContext(), SpecialPermission.DRAW_OVERLAYS) ){
			Logger.info("Request Permission : SpecialPermission.DRAW_OVERLAYS");

			descriptionView.setText(R.string.permission_overlays_request);
			actionButton.setText(R.string.permission_request_button);
			actionButton.setOnClickListener(new SettingsClickListener(instance));
		}
		else if( !SpecialPermissionUtil.isGranted(getApplicationContext(), SpecialPermission.WRITE_SETTINGS) ){
			Logger.info("Request Permission : SpecialPermission.WRITE_SETTINGS");

			descriptionView.setText(R.string.permission_settings_request);
			actionButton.setText(R.string.permission_request_button);
			actionButton.setOnClickListener(new RetryClickListener(instance));
		}
		else if( pManager.checkPermissions(instance) ){
			Logger.info("Request Permission : DangerousPermissions");

			boolean isBlockedPermission = false;
			// Stops at the first permanently denied permission, because one blocked entry is
			// enough to switch to the blocked UI and its settings button.
			for (Permission permission : pManager.getDeniedPermissions(instance)) {
				if (PermissionUtil.isPermanentlyDenied(instance, permission)) {
					isBlockedPermission = true;
					Logger.warn("Permission request has been blocked : " + permission);
					break;
				}
			}

			if(!isBlockedPermission) {
				Logger.info("Request Permission(Not Blocked)");

				descriptionView.setText(R.string.permission_request);
				actionButton.setText(R.string.permission_request_button);
				actionButton.setOnClickListener(new RequestAllPermissionsClickListener(instance));
			}
			else{
				Logger.info("Request Permission(Blocked)");

				descriptionView.setText(R.string.permission_blocked_request);
				actionButton.setText(R.string.permission_setting);
				actionButton.setOnClickListener(new PermissionCheckClickListener(instance));

			}
		}
		else{
			// Every check passed, so move on and finish; Back then does not return to this screen.
			startActivity(new Intent( instance, AutoConnActivity.class));
			finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only logs the outcome and does not touch the UI; setPermissionUI refreshes it on the
		// next onResume.
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:
				if (PermissionUtil.onRequestPermissionsResult(this, permissions, grantResults)) {
					Logger.info("All dangerous permission request is granted");
				} else {
					Logger.debug("has denied dangerous permissions");
				}
				break;
		}
	}
}
