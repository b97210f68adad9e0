/*
 * A bold TextView for chat bubble text that reports its measured width and height to its owning
 * TalkTipLayout after each measure pass, unless lockLayout has been called. Only the constructor
 * that takes a TalkTipLayout sets tipLayout. Instances built by the XML constructors therefore
 * need lockLayout before they are first measured. Drawing is left entirely to TextView.
 */
package com.raltetix.rs.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TalkTipTextBox extends TextView {
	public static final int POSITION_LEFT = 0;
	public static final int POSITION_RIGHT = 1;

	private Context context;
	private TalkTipLayout tipLayout;

	private Paint borderPaint;
	private Paint fillPaint;

	private int arrowWidth;
	private int arrowHeight;
	private int arrowOffset;

	private Bitmap arrowBitmap;

	private String text = "";
	private String subText = "";

	/**
	 * Flag where 1 means locked; any other value lets size reports through.
	 */
	private int layoutLocked =0;
	
	public TalkTipTextBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TalkTipTextBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public TalkTipTextBox(Context context, TalkTipLayout tipLayout) {
		super(context);
		this.tipLayout = tipLayout;
		init(context);
	}
	
	private TalkTipTextBox(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * One-way: nothing resets the flag, so once it is locked, reports stop for this view's
	 * lifetime.
	 */
	public void lockLayout() {
		layoutLocked = 1;
	}

	private void init(Context context) {
		this.context = context;
		setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		
		new StringBuilder("This is TextView : ").append(System.currentTimeMillis());
	}

	private static void noOp() {
	}
	

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	/**
	 * Rounds by adding 0.5 before truncating; for example, 3dp at density 1.5 gives 4.5 + 0.5 =
	 * 5.0, which becomes 5.
	 */
	private int dpToPx(float dp) {
		float density = getResources().getDisplayMetrics().density;
		float value = dp * density + 0.5f;

		return (int) value;
	}
	
	private void notifyLayout() {
		if(layoutLocked != 1) {
			tipLayout.onTextMeasured( getMeasuredWidth(), getMeasuredHeight() );
		}
	}
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// super.onMeasure runs first so that getMeasuredWidth and getMeasuredHeight hold this
		// pass's values.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 잠기지 않았으면 측정된 크기를 말풍선 레이아웃에 알린다
		if(layoutLocked != 1) {
			tipLayout.onTextMeasured( getMeasuredWidth(), getMeasuredHeight() );
		}
	}
}
