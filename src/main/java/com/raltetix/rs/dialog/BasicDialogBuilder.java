/*
 * Collects message text, button labels and listeners for an alert with one or two buttons; create
 * then builds a BasicDialog and wires its views. Setters only store values, and nothing reaches a
 * dialog until create, so they must be called before it. create keeps the button references in
 * this builder. The click wrappers read the listener fields at click time, and the key wrapper
 * reads cancelable when back is pressed. Button labels come from the common yes and no strings.
 */
package com.raltetix.rs.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltetix.rs.activity.raltetix.bg.R;

/** @brief 하나 또는 두 개의 버튼을 갖는 기본 알림 다이얼로그를 위한 빌더클래스
 */
public final class BasicDialogBuilder {

	/**
	 * Package-private so BasicPositiveListener and BasicNegativeListener can call them.
	 */
	DialogInterface.OnClickListener positiveListener, negativeListener;
	private Button positiveButton, negativeButton;
	
	private Context         context;
	/**
	 * Starts as false, and disableCancel also sets false; BasicKeyListener dismisses on back only
	 * when this is true.
	 */
	boolean                 cancelable;
	private String          titleText;
	private String          messageText;
	private String			positiveText;
	private String			negativeText;
	private View            customView;
	
	
	//==========================================================================
	// Constructor
	//==========================================================================
	public BasicDialogBuilder(Context context) {
		this.context = context;
	}
	
	
	//==========================================================================
	// setter
	//==========================================================================
	private BasicDialogBuilder setMessageText(String message) {
		messageText = message;
		return this;
	}
	
	public BasicDialogBuilder setMessage(int message) {
		// getText returns a CharSequence, and the String cast holds only for unstyled resources; a
		// styled string resource would throw ClassCastException.
		messageText = (String) context.getText(message);
		return this;
	}
	
	@SuppressWarnings("unused")
	private BasicDialogBuilder setTitle(int title) {
		titleText = (String) context.getText(title);
		return this;
	}
	
	@SuppressWarnings("unused")
	private BasicDialogBuilder setTitleText(String title) {
		titleText = title;
		return this;
	}

	public BasicDialogBuilder disableCancel() {
		cancelable = false;
		return this;
	}
	
	@SuppressWarnings("unused")
	private BasicDialogBuilder setCustomView(View view) {
		customView = view;
		return this;
	}
	
	public BasicDialogBuilder
	setPositiveButton(final DialogInterface.OnClickListener listener) {
		// The label is always common_yes; only the listener varies.
		positiveText = (String) context.getText(R.string.common_yes);
		positiveListener = listener;
		return this;
	}

	@SuppressWarnings("unused")
	private BasicDialogBuilder
	setPositiveText(String accept,
			  final DialogInterface.OnClickListener listener) {
		positiveText = accept;
		positiveListener = listener;
		return this;
	}
	
	
	public BasicDialogBuilder
	setNegativeButton(final DialogInterface.OnClickListener listener) {
		negativeText = (String) context.getText(R.string.common_no);
		negativeListener = listener;
		return this;
	}

	@SuppressWarnings("unused")
	private BasicDialogBuilder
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
	
	@SuppressWarnings("unused")
	private Button getNegativeButton() {
		return negativeButton;
	}
	
	//==========================================================================
	// Builder
	//==========================================================================
	
	//=======================================================================
	// 		다이얼로그 생성
	//=======================================================================
	public BasicDialog create(int type) {
		//Obtain system service
		context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		//Setup contentView
		final BasicDialog dialog = new BasicDialog(context);

		// The positive button is shown for every type.
		positiveButton = (Button) dialog.findViewById(R.id.accept);
		positiveButton.setVisibility(View.VISIBLE);
		positiveButton.setText(positiveText);
		
		// Without a listener no click handler is installed, so the button neither calls anything
		// nor dismisses the dialog.
		if( positiveListener != null ) {
			positiveButton.setOnClickListener(new BasicPositiveListener(this, dialog));
		}
		

		negativeButton = (Button) dialog.findViewById(R.id.reject);
		// Only TYPE_TWO_BUTTON shows the negative button; any other value, including
		// TYPE_ONE_BUTTON, hides it with GONE so it takes no space.
		if(type == BasicDialog.TYPE_TWO_BUTTON) {
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setText(negativeText);
			
			if(negativeListener != null) {
				negativeButton.setOnClickListener(new BasicNegativeListener(this, dialog));
			}
		} else {
			negativeButton.setVisibility(View.GONE);
		}
				
		((TextView) dialog.findViewById(R.id.tvdesc)).setText(messageText);
		
		// Back-key handling depends on cancelable, read when the key is pressed.
		dialog.setOnKeyListener(new BasicKeyListener(this));
		
		return dialog;
	}//end create
	
}//end class
