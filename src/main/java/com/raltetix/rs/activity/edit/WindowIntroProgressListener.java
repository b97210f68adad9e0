/*
 * Progress callback for the window intro activity. onProgress receives the current progress value,
 * but its body is empty, so nothing is updated.
 */
package com.raltetix.rs.activity.edit;

import com.raltetix.rs.callback.ServiceProgressCallback;

// 현재 Progress 실행부분이 어디쯤인지 알려주는 Callback
	
final class WindowIntroProgressListener extends ServiceProgressCallback {
		final WindowIntroActivity activity;
		
		private WindowIntroProgressListener(WindowIntroActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onProgress(int progress) {

		}
	}
