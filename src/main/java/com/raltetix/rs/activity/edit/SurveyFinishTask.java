/*
 * Posted task that launches the intro through SurveyActivity.launchIntroIfNeeded with the
 * application context, then finishes the survey activity.
 */
package com.raltetix.rs.activity.edit;

final class SurveyFinishTask implements Runnable {
	final SurveyFinisher finisher;
	
	SurveyFinishTask (SurveyFinisher finisher) {
		this.finisher = finisher;
	}
	
	@Override
	public final void run() {
		
		SurveyActivity.launchIntroIfNeeded(finisher.activity.getApplicationContext());
		
		finisher.activity.finish();
	}
}
