/*
 * Keeps survey links inside the same WebView and shows the activity's progress bar while a page
 * loads, hiding it when loading finishes.
 */
package com.raltetix.rs.activity.edit;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SurveyWebViewClient extends WebViewClient {
	final SurveyActivity activity;
	
	SurveyWebViewClient(SurveyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true means this WebView handles the navigation itself
		// instead of handing it to another app.
		view.loadUrl(url);
		
		return true;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		activity.progressBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		
		activity.progressBar.setVisibility(View.VISIBLE);
	}
}
