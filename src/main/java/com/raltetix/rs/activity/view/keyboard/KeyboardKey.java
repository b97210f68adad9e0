/*
 * Each key keeps its own rectangle, label and paints; draw renders it from the state held in
 * BaseKey, and changing state does not redraw it.
 */
package com.raltetix.rs.activity.view.keyboard;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A key drawn by RSAbstractKeyboard: its rectangle in the keyboard view, its label, and a darker
 * fill while pressed.
 */
public class KeyboardKey extends BaseKey {
	private int x;
	private int y;
	private int width;
	private int height;
	private String label;
	private Paint fillPaint = new Paint();
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public KeyboardKey(int keyCode, String label, int x, int y, int width, int height, KeyEventListener listener) {
		super(keyCode, listener);
		this.label = label;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Label size is half the key height, e.g. 40 for an 80-pixel key.
		textPaint.setTextSize(height / 2f);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getLabel() {
		return label;
	}

	public void draw(Canvas canvas) {
		fillPaint.setColor(state == STATE_PRESSED ? Color.GRAY : Color.LTGRAY);
		// Inset by one pixel on every side, leaving a gap between neighbouring keys.
		canvas.drawRect(x + 1, y + 1, x + width - 1, y + height - 1, fillPaint);
		if (label != null) {
			// Ascent is negative, so this moves the baseline below the key's middle by half the
			// glyph height, centring the text.
			float baseline = y + height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
			canvas.drawText(label, x + width / 2f, baseline, textPaint);
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		// Draw must not run after destroy, since the paints are then null.
		fillPaint = null;
		textPaint = null;
		label = null;
	}
}
