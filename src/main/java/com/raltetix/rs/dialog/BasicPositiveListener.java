package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.View;

/**@brief OK 버튼 클릭 리스너.
 *        빌더에 설정된 positive 리스너를 생성된 다이얼로그와 함께 호출한다.
 */
final class BasicPositiveListener implements android.view.View.OnClickListener {
	final BasicDialogBuilder builder;

	final BasicDialog dialog;
	
	BasicPositiveListener(BasicDialogBuilder builder, BasicDialog dialog) {
		this.builder = builder;
		this.dialog  = dialog;
	}
	
	@Override
	public void onClick(View view) {
		// Reads the listener at click time, passing the dialog this listener was built with and
		// BUTTON_POSITIVE.
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
