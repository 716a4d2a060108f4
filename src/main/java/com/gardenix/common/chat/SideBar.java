package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * The column of letters at the right of the friend list. Touching a letter reports it to the
 * listener and shows it large in the hint view; the letter of the first visible row is drawn
 * highlighted.
 */
class SideBar extends View {
	static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
	private OnTouchingLetterChangedListener listener;
	private TextView hintView;
	private int choose = -1;
	private String selectedLetter;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		super(context);
		setMinimumHeight(Utils.getRealPixel2(40) * LETTERS.length);
	}

	public void setTextView(TextView textView) {
		hintView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * True once the bar has been laid out with a height.
	 */
	public boolean hasLayout() {
		return getHeight() > 0;
	}

	public void setLetterSelected(String letter) {
		selectedLetter = letter;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		if (height <= 0) {
			return;
		}
		int cell = height / LETTERS.length;
		paint.setTextSize(Math.min(cell * 0.7f, Utils.getRealPixel2(26)));
		for (int i = 0; i < LETTERS.length; i++) {
			boolean selected = i == choose || LETTERS[i].equals(selectedLetter);
			paint.setColor(selected ? 0xFFFF6A6E : 0xFF666666);
			paint.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			float y = cell * i + cell * 0.8f;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int height = getHeight();
		int index = height > 0 ? (int) (event.getY() / height * LETTERS.length) : -1;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			if (hintView != null) {
				hintView.setVisibility(View.INVISIBLE);
			}
			invalidate();
			break;
		default:
			if (index >= 0 && index < LETTERS.length && index != choose) {
				choose = index;
				if (listener != null) {
					listener.onTouchingLetterChanged(LETTERS[index]);
				}
				if (hintView != null) {
					hintView.setText(LETTERS[index]);
					hintView.setVisibility(View.VISIBLE);
				}
				invalidate();
			}
			break;
		}
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}
