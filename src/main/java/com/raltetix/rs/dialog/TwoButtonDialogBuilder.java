/*
 * Builds a TwoButtonDialog with title, message and two always-visible buttons, plus a text field
 * when enableEdit was called. Setters only store values; create picks the edit or plain layout,
 * finds views by id, applies the texts, and installs click and key wrappers that later read this
 * builder's listener and negativeButton fields. Two static checks on TwoButtonDialog change the
 * output: one swaps both button labels for fixed strings, and the other renders the message as
 * HTML with clickable links. getInput and setInput work only after create in edit mode.
 */
package com.raltetix.rs.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltetix.rs.activity.raltetix.bg.R;

/**@brief 예/아니오, Yes/no등의 사용자 인터렉션을 지원하는 TwoButton 다이얼로그
 *        그리고 입력기능을 지원하는 EDIT 다이얼로그를 생성하기 위한 빌더 클래스
 */
public final class TwoButtonDialogBuilder {
	
	/**
	 * Package-private so PositiveClickListener and NegativeClickListener can call them.
	 */
	DialogInterface.OnClickListener positiveListener, negativeListener;
	private Button positiveButton;
	/**
	 * Package-private so TwoButtonKeyListener can click it when back is pressed.
	 */
	Button negativeButton;
	
	private Context context;
	private String titleText, messageText, positiveText, negativeText;
	private View customView;
	/**
	 * Passed to TwoButtonDialog as its type, where TYPE_EDIT selects the dialogedit layout and 0
	 * the plain one.
	 */
	private int editMode; // None = 0, Edit = 1
	
	public static final int TYPE_EDIT = 1; // definition of editMode == TYPE_EDIT
	
	//==========================================================================
	// constructor
	//==========================================================================
	public TwoButtonDialogBuilder(Context context) {
		this.context = context;
	}

	//==========================================================================
	// setter
	//==========================================================================
	private TwoButtonDialogBuilder
	setMessageText(String message) {
		messageText = message;
		return this;
	}
	
	public TwoButtonDialogBuilder
	setMessage(int message) {
		// The String cast holds only for unstyled resources; a styled string would throw
		// ClassCastException.
		messageText = (String) context.getText(message);
		return this;
	}
	
	public TwoButtonDialogBuilder
	setTitle(int title) {
		titleText = (String) context.getText(title);
		return this;
	}
	
	@SuppressWarnings("unused")
	private TwoButtonDialogBuilder
	setTitleText(String title) {
		titleText = title;
		return this;
	}

	@SuppressWarnings("unused")
	private TwoButtonDialogBuilder
	setCustomView(View view) {
		customView = view;
		return this;
	}
	
	public TwoButtonDialogBuilder enableEdit() {
		editMode = TYPE_EDIT;
		return this;
	}

	public TwoButtonDialogBuilder
	setPositiveButton(int accept,
			  final DialogInterface.OnClickListener listener) {
		positiveText = (String) context.getText(accept);
		positiveListener = listener;
		return this;
	}

	@SuppressWarnings("unused")
	private TwoButtonDialogBuilder
	setPositiveText(String accept,
			  final DialogInterface.OnClickListener listener) {
		positiveText = accept;
		positiveListener = listener;
		return this;
	}
	
	
	public TwoButtonDialogBuilder
	setNegativeButton(int reject, 
			  final DialogInterface.OnClickListener listener) {
		negativeText = (String) context.getText(reject);
		negativeListener = listener;
		return this;
	}

	private TwoButtonDialogBuilder
	setNegativeText(String reject, 
			  final DialogInterface.OnClickListener listener) {
		negativeText = reject;
		negativeListener = listener;
		return this;
	}
	//==========================================================================
	// getter
	//==========================================================================
	//----------------------------------------
	// Button
	//----------------------------------------
	public Button getPositiveButton() {
		return positiveButton;
	}
	
	private Button getNegativeButton() {
		return negativeButton;
	}
	
	//----------------------------------------
	// Input
	//----------------------------------------
	private EditText editText;
	
	/**
	 * editText is set only by create in edit mode; before that, or without enableEdit, it is null
	 * and this throws.
	 */
	public String getInput() {
		return editText.getText().toString();
	}
	
	public void setInput(String text) {		
		editText.setText(text);
	}
	
	
	//==========================================================================
	// Create
	//==========================================================================
	public TwoButtonDialog create() {
		// The byte argument only selects the public constructor.
		final TwoButtonDialog dialog = new TwoButtonDialog(context, editMode, (byte) 0);
		if(editMode == TYPE_EDIT) {
			// The edit layout must provide an EditText under editphonenumber.
			editText = (EditText) dialog.findViewById(R.id.editphonenumber);
		}
		
		//----------------------------------------
		// Positive Button
		//----------------------------------------
		positiveButton = (Button) dialog.findViewById(R.id.accept);
		positiveButton.setVisibility(View.VISIBLE);
		positiveButton.setText(positiveText);
		// Applied after setText so the fixed label replaces the one given to setPositiveButton.
		if(TwoButtonDialog.isSpecialLanguage()) {
			positiveButton.setText(R.string.user_accept);
		}
		
		// Without a listener the button has no click handler and does nothing when tapped.
		if( positiveListener != null ) {
			positiveButton.setOnClickListener(new PositiveClickListener(this, dialog));
		}

		//----------------------------------------
		// Negative Button
		//----------------------------------------
		negativeButton = (Button) dialog.findViewById(R.id.reject);
		negativeButton.setVisibility(View.VISIBLE);
		negativeButton.setText(negativeText);
		// Same override as for the positive button, so both labels change together.
		if(TwoButtonDialog.isSpecialLanguage()) {
			negativeButton.setText(R.string.user_reject);
		}
		
		
		// Back presses route through this same handler via TwoButtonKeyListener.
		if(negativeListener != null) {
			negativeButton.setOnClickListener(new NegativeClickListener(this, dialog));
		}
				
		//----------------------------------------
		// Message
		//----------------------------------------
		if(TwoButtonDialog.isGermanLocale()) {
			//create a html format string
			((TextView) dialog.findViewById(R.id.tvdesc)).setText(Html.fromHtml(messageText));
			((TextView) dialog.findViewById(R.id.tvdesc)).setMovementMethod(LinkMovementMethod.getInstance());
			
		} else {
			((TextView) dialog.findViewById(R.id.tvdesc)).setText(messageText);
		}
		
		//----------------------------------------
		// Title
		//----------------------------------------
		((TextView) dialog.findViewById(R.id.title)).setText(titleText);
		
		//----------------------------------------
		// Key Event
		//----------------------------------------
		dialog.setOnKeyListener(new TwoButtonKeyListener(this));
		
		// The dialog is returned unshown; the caller must call show.
		return dialog;
	}//end create
}
