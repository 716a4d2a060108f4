/*
 * Wraps an EditText in a RelativeLayout and decorates it. A blank square reserves room on the
 * left, two nine-patch images combined by Utils.newSelector form the background, and optional grey
 * text labels are rendered into bitmaps and shown as compound drawables on either side.
 * setLeftLabel and setRightLabel each reapply both sides, so setting one keeps whatever the other
 * last set. The remaining methods pass text, hint, input type and length limit through to the
 * inner field.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class EditFieldLayout extends RelativeLayout {
	private EditText editText;
	private Drawable leftIcon;
	private Drawable rightIcon;

	public EditFieldLayout(InputPage page, Context context) {
		super(context);
		this.page = page;
		setupField(context);
	}
	
	public EditFieldLayout(InputPage page, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.page = page;
		setupField(context);
	}
	
	private void setupField(Context context) {
        // Nothing is drawn on this ARGB_8888 bitmap, so the left drawable is a transparent square
        // that only reserves space before the text until setLeftLabel replaces it.
        Bitmap bmp = Bitmap.createBitmap(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Bitmap.Config.ARGB_8888);
        leftIcon = new BitmapDrawable(bmp);
        ((BitmapDrawable)leftIcon).setTargetDensity((int)Utils.sDensityDpi);
        LayoutParams tmpParam = null;
        tmpParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tmpParam.addRule(RelativeLayout.CENTER_VERTICAL);
        tmpParam.leftMargin = Utils.getRealPixel2(30);
        editText = new EditText(context);
        editText.setTextColor(0xff000000);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        addView(editText, tmpParam);
        // rightIcon is still null at this point, so only the left side gets a drawable.
        editText.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
        Bitmap bmpBtnNormal = BitmapFactory.decodeResource(getResources(), R.drawable.push_input_box);
        Bitmap bmpBtnSelected = BitmapFactory.decodeResource(getResources(), R.drawable.push_input_box_foc);
        // getNinePatchChunk supplies the stretch data embedded in each resource, and the empty
        // Rect gives the drawable zero padding.
        NinePatchDrawable drawableNormalBtn = new NinePatchDrawable(bmpBtnNormal, bmpBtnNormal.getNinePatchChunk(), new Rect(), null);
        NinePatchDrawable drawableSelectedBtn = new NinePatchDrawable(bmpBtnSelected, bmpBtnSelected.getNinePatchChunk(), new Rect(), null);
        editText.setBackgroundDrawable(Utils.newSelector(context, drawableNormalBtn, null, drawableSelectedBtn, null));
        this.setClickable(true);
	}
	
	public String getText() {
		return this.editText.getText().toString();
	}
	
	public void setMaxLength(int maxLength) {
        // setFilters replaces every filter already on the field, so setting a length limit drops
        // any other input filter.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        editText.setFilters(filters);
		
	}
	
	public void setText(String text) {
		this.editText.setText(text);
	}

    public void setInputType(int type) {
        this.editText.setInputType(type);
    }
    
    public void setHint(String hint) {
        this.editText.setHint(hint);
    }
    
    public void setLeftLabel(String label) {
    	Paint paint = new Paint();
    	paint.setColor(0xffaaaaaa);
    	paint.setAntiAlias(true);
    	paint.setTextSize(Utils.getRealPixel2(30));
    	Rect rect = new Rect();
    	// The text bounds give the label's width, while the font metrics give the full line height
    	// from top to bottom, so descenders fit inside the bitmap.
    	paint.getTextBounds(label, 0, label.length(), rect);
    	Paint.FontMetrics metrics = paint.getFontMetrics();

        // The width adds getRealPixel2(60) so that getRealPixel2(30) of space sits on each side of
        // the text. Drawing at y = -metrics.top puts the baseline low enough for the tallest glyph
        // to start at row 0, because metrics.top is negative.
        Bitmap bmp = Bitmap.createBitmap(rect.width() + Utils.getRealPixel2(60), (int)(metrics.bottom - metrics.top), Bitmap.Config.ARGB_8888);
    	Canvas c = new Canvas(bmp);
    	c.drawText(label, Utils.getRealPixel2(30), -metrics.top, paint);
    	BitmapDrawable drawable = new BitmapDrawable(bmp);
    	drawable.setTargetDensity(c);
    	leftIcon = drawable;
    	// rightIcon is passed along so the right label survives; while it is null, the right side
    	// stays empty.
    	editText.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, rightIcon, null);
    }
    
    public void setRightLabel(String label) {
    	Paint paint = new Paint();
    	paint.setColor(0xffaaaaaa);
    	paint.setAntiAlias(true);
    	paint.setTextSize(Utils.getRealPixel2(30));
    	Rect rect = new Rect();
    	paint.getTextBounds(label, 0, label.length(), rect);
    	Paint.FontMetrics metrics = paint.getFontMetrics();

        // Unlike the left label, the text starts at x 0, so the extra getRealPixel2(30) all falls
        // after the text.
        Bitmap bmp = Bitmap.createBitmap(rect.width() + Utils.getRealPixel2(30), (int)(metrics.bottom - metrics.top), Bitmap.Config.ARGB_8888);
    	Canvas c = new Canvas(bmp);
    	c.drawText(label, 0, -metrics.top, paint);
    	BitmapDrawable drawable = new BitmapDrawable(bmp);
    	drawable.setTargetDensity(c);
    	rightIcon = drawable;
    	editText.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, rightIcon, null);
    }

    /**
     * The InputPage this field belongs to, set by both constructors.
     */
    final InputPage page;

}
