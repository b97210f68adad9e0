/*
 * Posts a SurveyFinishTask to the survey activity's handler so finishing runs on that handler's
 * thread.
 */
package com.raltetix.rs.activity.edit;

final class SurveyFinisher {
	final SurveyActivity activity;
	
	SurveyFinisher(SurveyActivity activity) {
		this.activity = activity;
	}
	
	private void scheduleFinish() {
		activity.handler.post(new SurveyFinishTask(this));
	}
}
