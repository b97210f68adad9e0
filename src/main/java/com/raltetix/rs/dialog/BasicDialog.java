/*
 * A borderless, title-less dialog whose content is the dialogex layout, whose buttons and message
 * view BasicDialogBuilder finds by id after construction. Both constructors request the no-title
 * feature before setContentView, the order Android requires.
 */
package com.raltetix.rs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.raltetix.rs.activity.raltetix.bg.R;

/** @brief 기본경고창을 정의한 다이얼로그대화상자.
 */
public final class BasicDialog extends Dialog {
	
	public static final int TYPE_ONE_BUTTON = 1;
	public static final int TYPE_TWO_BUTTON = 2;
	
	public BasicDialog(Context context) {
		super(context, R.style.Theme_BorderlessDialog);
		setupLayout();
	}

	@SuppressWarnings("unused")
	private BasicDialog(Context context, byte dummy) {
		super(context);
		setupLayout();
	}
	
	private void setupLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialogex);
	}
	
}//end class
