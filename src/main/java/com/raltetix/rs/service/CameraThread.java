package com.raltetix.rs.service;

import android.provider.MediaStore;

import com.raltetix.util.log.Logger;

/**
 * "camera": opens the device's own camera app; where it is not installed, the platform's
 * still-image camera, or reports that the page doesn't exist.
 */
final class CameraThread extends Thread {
	final AgentService service;

	CameraThread(AgentService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			AgentService.launchCamera(service);
		} catch (Exception e) {
			Logger.info("AgentService", "camera app not found, using " + MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
			service.startAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
		}
	}
}
