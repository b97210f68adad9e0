package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.View;

/**@brief OK 버튼 클릭 리스너.
 *        빌더에 설정된 positive 리스너를 생성된 다이얼로그와 함께 호출한다.
 */
final class PositiveClickListener implements View.OnClickListener {
	final TwoButtonDialogBuilder builder;
	final TwoButtonDialog dialog;
	
	PositiveClickListener(TwoButtonDialogBuilder builder, TwoButtonDialog dialog) {
		this.builder = builder;
		this.dialog  = dialog;
	}
	
	@Override
	public void onClick(View view) {
		// Reads builder.positiveListener at click time. A later setPositiveButton on the same
		// builder changes what runs.
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
