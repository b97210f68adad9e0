package com.raltetix.rs.service;

import android.content.Context;
import android.content.Intent;

import com.raltetix.config.AppConfig;
import com.raltetix.rs.activity.lock.ApplicationLockActivity;
import com.raltetix.rs.bind.ServiceBinder;

/**
 * "ftpfiledownload": the support side wants to receive the file or folder named in the extra "filename"
 * (extra "folder" true for a folder). When the user already allowed every such transfer for this
 * session it is accepted at once (209/52); otherwise the user is asked.
 */
final class FtpDownloadThread extends Thread {
	final AgentService service;

	FtpDownloadThread(AgentService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		Intent intent = service.ftpDownloadIntent;
		AgentService.ftpTargetName = intent.getStringExtra("filename");
		if (AppConfig.allowAllDownloads) {
			ServiceBinder.getInstance((Context) null).connector.sendEvent(209, 52);
			return;
		}
		ApplicationLockActivity.confirmType = intent.getBooleanExtra("folder", false)
				? ApplicationLockActivity.CONFIRM_FTP_DOWNLOAD_FOLDER : ApplicationLockActivity.CONFIRM_FTP_DOWNLOAD;
		// FLAG_ACTIVITY_NEW_TASK, required when a service starts an activity.
		service.startActivity(new Intent(service, ApplicationLockActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
