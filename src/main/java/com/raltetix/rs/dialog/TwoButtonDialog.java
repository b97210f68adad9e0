package com.raltetix.rs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.rs.build.GlobalConfig;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.util.log.Logger;

import java.util.Locale;

/**@brief 사용자 인터렉션을 요구하는 다이얼로그.
 *        예/아니오, Yes/No등의 구조를 갖는다.
 */
public final class TwoButtonDialog extends Dialog {
	private TwoButtonDialog(Context context, int dialogStyle) {
		super(context, dialogStyle);
		setLayout(0);
	}
	
	@SuppressWarnings("unused")
	private TwoButtonDialog(Context context) {
		super(context);
		setLayout(0);
	}
	
	/**
	 * The byte argument only gives this public constructor a signature apart from the private
	 * (Context, int) one. Type picks the layout.
	 */
	public TwoButtonDialog(Context context, int type, byte dummy) {
		super(context, R.style.Theme_BorderlessDialog);
		setLayout(type);
	}
	
	private void setLayout(int type) {
		// Window features must be requested before setContentView; Android throws if content is
		// already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Only TYPE_EDIT gives the layout with an input field. Any other value, including 0, gives
		// the plain layout.
		if(type == TwoButtonDialogBuilder.TYPE_EDIT) {
			setContentView(R.layout.dialogedit);
		} else {
			setContentView(R.layout.dialog);
		}
	}
	
	// 특정 언어(it, cs, sk)와 지정 서버 조합이면 버튼 문구를 고정 문자열로 바꾼다.
	public static boolean isSpecialLanguage() {
		String language = Locale.getDefault().getLanguage();
		String serverHost  = GlobalConfig.serverAddress;
		
		// True only when GlobalConfig.serverAddress is non-null and the host matches exactly, with
		// one of the three language codes.
		return language.equals("it")&& serverHost.equals("host3.remote-help.example") ||
			   language.equals("cs")&& serverHost.equals("host3.remote-help.example") ||
			   language.equals("sk")&& serverHost.equals("host3.remote-help.example");
	}

	
	//==========================================================================
	// de_DE 로케일과 지정 서버 조합이면 메시지를 HTML 형식으로 표시한다
	//==========================================================================
	public static boolean isGermanLocale() {
		String serverHost  = GlobalConfig.serverAddress;
		// The app context's configuration locale gives the full name, so only "de_DE" matches.
		// "de" or "de_AT" do not. When true, the builder parses the message as HTML with clickable
		// links.
		String localeName = AppContextHolder.context.getResources()
				.getConfiguration().locale.toString();
		Logger.info("isHtmlFormat", "Locale : " + localeName);
		return localeName.equals("de_DE") && (serverHost.equals("host3.remote-help.example"));
	}
}
