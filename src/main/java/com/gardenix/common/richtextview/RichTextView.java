/*
 * Renders a UBB string as a vertically scrolling column. The parsed RichObjects are split into
 * runs of equal type and alignment; each text run becomes one TextView built from spans, and each
 * image becomes its own RichImageView. Images load lazily: after every layout and scroll, views on
 * screen start loading and views scrolled away are reset. The scroll listener stays registered on
 * the view tree observer while the view is attached.
 */
package com.gardenix.common.richtextview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

public class RichTextView extends ScrollView {
	/**
	 * Raw list of RichObject from UBBParser; null until setUBBString.
	 */
	private ArrayList richObjects = null;
	DnImg imgLoader = new DnImg();
	private LinearLayout contentLayout = null;
	/**
	 * RichImageViews in render order, rebuilt on each render and walked by the visibility pass.
	 */
	private ArrayList imageViews = new ArrayList();
	private ViewTreeObserver viewTreeObserver;
	ImgClickListener imgClickListener;
	URLClickListener urlClickListener;
	private ViewTreeObserver.OnScrollChangedListener scrollListener = new ScrollChangeListener(this);
	
	
	public RichTextView(Context context) {
		super(context);
		init(context);
	}
	
	public RichTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void renderContent() {
		// With no content, the previous views are still removed, so an old document does not stay
		// on screen.
		if (richObjects == null || richObjects.size() <= 0) {
			contentLayout.removeAllViews();
			imageViews.clear();
			return;
		}
		ArrayList<ArrayList> groups = new ArrayList<ArrayList>();
		ArrayList oneGroup = new ArrayList();
		int type = ((RichObject)richObjects.get(0)).type;
		int align = ((RichObject)richObjects.get(0)).align;
		int size = richObjects.size();
		for (int i = 0; i < size; i++) {
			RichObject richObject = (RichObject)richObjects.get(i);
			// A new group starts whenever type or alignment changes; e.g. text-left, text-left,
			// image-left, text-center gives three groups: two texts, one image, one text.
			if (richObject.type != type || richObject.align != align) {
				groups.add(oneGroup);
				oneGroup = new ArrayList();
				type = richObject.type;
				align = richObject.align;
			}
			if (richObject.type == RichObject.IMAGE) { // 处理图片临近的换行
				// Exactly one leading line break of the next text is removed, e.g. "\n\nabc"
				// becomes "\nabc"; objects change in place, so margins supply the gap instead.
				if (i + 1 < size) {	
					RichObject nextObject = (RichObject)richObjects.get(i + 1);
					if (nextObject.type == RichObject.STRING && nextObject.string != null && (nextObject.string.startsWith("\r\n") || nextObject.string.startsWith("\n"))) {
						if (nextObject.string.startsWith("\r\n")) {
							nextObject.string = nextObject.string.substring(2);
						} else if (nextObject.string.startsWith("\n")) {
							nextObject.string = nextObject.string.substring(1);
						}
					}	
				}
				
				// The previous object may already sit in a finished group, but it is the same
				// instance and addRichGroup reads its text only later, so the trim still applies.
				if (i - 1 >= 0) {
					RichObject lastObj = (RichObject)richObjects.get(i - 1);
					if (lastObj.type == RichObject.STRING && lastObj.string != null && (lastObj.string.endsWith("\r\n") || lastObj.string.endsWith("\n"))) {
						if (lastObj.string.endsWith("\r\n")) {
							lastObj.string = lastObj.string.substring(0, lastObj.string.length() - 2);
						} else if (lastObj.string.endsWith("\n")) {
							lastObj.string = lastObj.string.substring(0, lastObj.string.length() - 1);
						}
					}
				}
			}
			
			oneGroup.add(richObject);
		}
		groups.add(oneGroup);
		
		contentLayout.removeAllViews();
		imageViews.clear();
		// Holds the first object of the preceding group; addRichGroup uses it to decide top
		// margins.
		RichObject lastRichObject = null;
		for (int j = 0; j < groups.size(); j++) {
			ArrayList group = groups.get(j);
			addRichGroup(group, contentLayout, lastRichObject);
			lastRichObject = (RichObject) group.get(0);
		}
	}
	
	void updateImageVisibility(int scrollY) {
		if (imageViews.size() > 0) {
			int size = imageViews.size();
			for (int i = 0; i < size; i++) {
				RichImageView imgView = (RichImageView) imageViews.get(i);
				Rect rect = new Rect();
				boolean visible = imgView.getLocalVisibleRect(rect);
				if ( !visible) {
					// Checking isLoadRequested first means reset and startLoad run only when the
					// state changes, not on every scroll event.
					if (imgView.isLoadRequested()) {
						imgView.reset();
						System.out.println("hide:" + i);
					}
				} else {
					if (!imgView.isLoadRequested()) {
						imgView.startLoad();
						System.out.println("show:" + i);
					}
				}
			}
		}
	}
	
	private void init(Context context) {
		setVerticalFadingEdgeEnabled(false);
		setVerticalScrollBarEnabled(false);
		contentLayout = new LinearLayout(context);
		// A ScrollView holds one child, so all rendered views go into this vertical layout.
		addView(contentLayout);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		// This requires an Activity context. onAttachedToWindow replaces this observer with the
		// one it adds the listener to, so the listener is removed from that same observer.
		viewTreeObserver = ((Activity) getContext()).getWindow().getDecorView().getViewTreeObserver();
	}

	/**
	 * Builds the views for one group and appends them; previousRichObject is the first object of
	 * the preceding group, or null for the first group.
	 */
	private void addRichGroup(ArrayList group, LinearLayout contentLayout, RichObject previousRichObject) {
		RichObject firstRichObj = (RichObject) group.get(0);
		if (firstRichObj.type == RichObject.STRING) {
			SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
			RichObject richObject = null;
			for (int j = 0; j < group.size(); j++) {
				richObject = (RichObject) group.get(j);
				
				SpannableString objSp = new SpannableString(richObject.string);
				// Each span covers only this object's text, and SPAN_EXCLUSIVE_EXCLUSIVE keeps it
				// from spreading to text appended after it.
				objSp.setSpan(new ForegroundColorSpan(richObject.color), 0, richObject.string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				objSp.setSpan(new BackgroundColorSpan(richObject.bgClr), 0, richObject.string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Size is scaled by Utils.sDensity, e.g. 14 at density 2.0 gives 28 px.
				objSp.setSpan(new AbsoluteSizeSpan((int) (richObject.size * Utils.sDensity)), 0, richObject.string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (richObject.underLine) {
					objSp.setSpan(new UnderlineSpan(), 0, richObject.string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if (richObject.bold) {
					// Bold and italic together add two StyleSpans, which combine.
					objSp.setSpan(new StyleSpan(Typeface.BOLD), 0, richObject.string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if (richObject.italic) {
					objSp.setSpan(new StyleSpan(Typeface.ITALIC), 0, richObject.string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if (richObject.strikeOut) {
					objSp.setSpan(new StrikethroughSpan(), 0, richObject.string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if (richObject.link != null && richObject.link.length() > 0) {
					// URLClickSpan sends the click to urlClickListener; the LinkMovementMethod set
					// below is what makes spans respond to taps.
					objSp.setSpan(new URLClickSpan(this, richObject.link), 0, richObject.string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				stringBuilder.append(objSp);
			}
			
			TextView textView = new TextView(getContext());
			textView.setText(stringBuilder);
			textView.setLineSpacing(10, 1);
			textView.setTextIsSelectable(true);
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setLinksClickable(true);

			// After the loop, richObject is the group's last object; grouping gives every member
			// the same alignment. setGravity aligns lines inside the TextView, while
			// params.gravity places the view in the layout.
			if (richObject.align == RichObject.CENTER) {
				textView.setGravity(Gravity.CENTER);
			} else if (richObject.align == RichObject.RIGHT) {
				textView.setGravity(Gravity.RIGHT);
			}
			
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if (richObject.align == RichObject.CENTER) {
				params.gravity = Gravity.CENTER;
			} else if (richObject.align == RichObject.RIGHT) {
				params.gravity = Gravity.RIGHT;
			} else {
				params.gravity = Gravity.LEFT;
			}
			
			// Text after an image group gets a top margin only when the group's last string has
			// visible text in its final 10 characters.
			if (previousRichObject != null && previousRichObject.type == RichObject.IMAGE) {
				if (hasVisibleText(richObject.string)) {
					params.topMargin = Utils.getRealPixel2(20);
					previousRichObject = null;
				}
			}
			contentLayout.addView(textView, params);
		}
		
		if (firstRichObj.type == RichObject.IMAGE) {
			boolean isFirst = false;
			// An image counts as first only when nothing has been added to the layout yet.
			if (contentLayout.getChildCount() == 0) isFirst = true;
			for (int k = 0; k < group.size(); k++) {
				RichObject richObject = (RichObject) group.get(k);
				RichImageView imgView = new RichImageView(this, getContext());
				// Light grey placeholder until the image is loaded.
				imgView.setBackgroundColor(0xffeeeeee);

				if (richObject.imgW == 0 || richObject.imgH == 0) {
					imgView.setScaleType(ImageView.ScaleType.FIT_XY);
				}

				imgView.setImageUrl(richObject.string);
				
				imageViews.add(imgView);
				// Reserves a height of three quarters of the screen width, e.g. 810 px on a 1080
				// px wide screen.
				imgView.setMinimumHeight(Utils.getScreenW() * 3/ 4);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				
				if (richObject.align == RichObject.CENTER) {
					params.gravity = Gravity.CENTER;
				} else if (richObject.align == RichObject.RIGHT) {
					params.gravity = Gravity.RIGHT;
				} else {
					params.gravity = Gravity.LEFT;
				}

				// Both branches give the same margin, so every image gets the 20 top margin except
				// the first image of a group that starts the layout.
				if (previousRichObject != null && previousRichObject.type == RichObject.STRING && hasVisibleText(previousRichObject.string)) {
					params.topMargin = Utils.getRealPixel2(20);
					previousRichObject = null;
				} else if (!isFirst) params.topMargin = Utils.getRealPixel2(20);
				
				
				
				if (richObject.imgW > 0 && richObject.imgH > 0) {
					// Known sizes override MATCH_PARENT and WRAP_CONTENT, e.g. 300x200 at density
					// 2.0 gives 600x400 px.
					params.width = (int) (richObject.imgW * Utils.sDensity);
					params.height = (int) (richObject.imgH * Utils.sDensity);
				}
				// Only the last image of a group gets a bottom margin.
				if (k == group.size() - 1) params.bottomMargin = Utils.getRealPixel2(20);
				contentLayout.addView(imgView, params);
				isFirst = false;
			}
		}
	}
	
	/**
	 * Only the last 10 characters are examined; anything but CR, LF or space counts as visible, so
	 * "Hi\n\n" is true while text ending in 10 spaces is false.
	 */
	private boolean hasVisibleText(String string) {
		if (string == null) return false;
		if (string.length() > 10) {
			string = string.substring(string.length() - 10);
		}
		
		for(int i = 0; i < string.length(); i++) {
			char character = string.charAt(i);
			if (character != '\r' && character != '\n' && character != ' ') {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Image URLs in document order; returns null, not an empty array, when there is no content or
	 * no image.
	 */
	public String[] getImages() {
		if (richObjects == null || richObjects.size() <= 0) return null;
		ArrayList<String> imgList = new ArrayList<String>();
		
		int size = richObjects.size();
		for (int i = 0; i < size; i++) {
			RichObject richObject = (RichObject)richObjects.get(i);
			if (richObject.type == RichObject.IMAGE) {
				imgList.add(richObject.string);
			}
		}

		if (imgList.size() > 0) return imgList.toArray(new String[imgList.size()]);
		return null;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		viewTreeObserver = getViewTreeObserver();
		viewTreeObserver.addOnScrollChangedListener(scrollListener);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		viewTreeObserver.removeOnScrollChangedListener(scrollListener);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int scrollY = getScrollY();
		// Running the pass after each layout makes images already on screen start loading without
		// waiting for a scroll.
		updateImageVisibility(scrollY);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int scrollY = t;
		updateImageVisibility(scrollY);
	}
	
	public void setContentPadding(int left, int top, int right, int bottom) {
		// Padding goes on the inner layout, so it scrolls with the content.
		contentLayout.setPadding(left, top, right, bottom);
	}
	
	public void setImgClickListener(ImgClickListener listener) {
		imgClickListener = listener;
	}
	
	public void setUBBString(String string) {
		UBBParser parser = new UBBParser();
		parser.parse(string);
		// Replaces all content: the previous objects are dropped and every view is rebuilt.
		richObjects = parser.getRichObjects();
		renderContent();
	}
	
	public void setURLClickListener(URLClickListener listener) {
		urlClickListener = listener;
	}
	
	public void stopLoading() {
		imgLoader.stopAll();
	}

	public interface ImgClickListener {
		public void onClickImg(String imgURL);
	}

	public interface URLClickListener {
		public void onClickUrl(String url);
	}
}
