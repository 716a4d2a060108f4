/*
 * A scrolling rich-text editor: a vertical LinearLayout inside this ScrollView holds one EditText
 * per text item (type 0) and one RichImageView per image item (type 1), built from the richObjs
 * list in order. Content enters through setJSONArrayData, setRichObjects, setUBBString, addImage
 * or removeObject, each of which changes richObjs and then calls rebuildItems to normalise the
 * list and recreate every child view. Typing writes back into the same objects through
 * ItemTextWatcher, and getRichObjs and getImages read them out. Images are loaded or reset by
 * updateImageVisibility on layout, on scroll, and through a window-level scroll listener
 * registered only while attached.
 */
package com.gardenix.v110.edit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.gardenix.common.photopicker.PhotoPickerPage;
import com.gardenix.common.richtextview.RichObject;
import com.gardenix.common.richtextview.UBBParser;
import com.gardenix.ctrls.ChoicePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.Main;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RichEditView extends ScrollView {

	public interface OnInsertClickListener {
		public void onClick(int position);
	}

	public interface OnReplaceClickListener {
		public void onClick(int position);
	}
	OnInsertClickListener insertClickListener;

	OnReplaceClickListener replaceClickListener;

	/**
	 * Display-order list of items; rebuildItems casts every element to EditableRichObject, so only
	 * that type may be stored here.
	 */
	ArrayList richObjs = new ArrayList();

	DnImg imageLoader = new DnImg();

	LinearLayout contentLayout = null;

	/**
	 * The RichImageView children in top-to-bottom order; cleared and refilled on every rebuild so
	 * updateImageVisibility never sees views that have been removed.
	 */
	private ArrayList imageViews = new ArrayList();

	Handler handler = new Handler();


	ExecutorService executor = null;

	/**
	 * Observer of the window's decor view, captured in init; getting it casts the context to
	 * Activity, so constructing this view with any other context throws ClassCastException.
	 */
	private ViewTreeObserver viewTreeObserver;


	/**
	 * Applied as a LengthFilter to each EditText when it is created, so a change reaches the
	 * screen only at the next rebuildItems.
	 */
	private int maxChar = 5000;

	private String tipsText = "添加图片和文字让你的个人主页内容更丰富";

	private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {

		@Override
		public void onScrollChanged() {
			int scrollY = getScrollY();
			updateImageVisibility(scrollY);
		}
	};

	public RichEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RichEditView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Clamps both sizes to at least 1 because createBitmap rejects zero; for example a 2000x1
	 * image fitted to 500 gives height (int)(500/2000)=0, which becomes 1. The source is drawn
	 * into a new bitmap with filtering and anti-aliasing and is left unchanged.
	 */
	private Bitmap scaleBitmap(Bitmap bitmap, int scaleWidth, int scaleHeight, Bitmap.Config config){
		if(scaleWidth <1){
			scaleWidth = 1;
		}
		if(scaleHeight<1){
			scaleHeight = 1;
		}
		Bitmap bitmapScale = Bitmap.createBitmap(scaleWidth, scaleHeight, config);
		Canvas canvas = new Canvas(bitmapScale);
		Rect dstRect = new Rect(0, 0, scaleWidth, scaleHeight);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
		canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), dstRect, null);
		return bitmapScale;
	}

	/**
	 * Makes the longer side equal to fitSize and keeps the aspect ratio: 800x1200 at fitSize 600
	 * has ratio 0.667, giving (int)(600*0.667)=400 by 600. With onlyLarger the original is
	 * returned only when both sides are strictly below fitSize.
	 */
	private Bitmap scaleBitmapToFit(Bitmap bitmap, int fitSize, Bitmap.Config config,
                                    boolean onlyLarger) {
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		if (onlyLarger && bitmapWidth < fitSize && bitmapHeight < fitSize) {
			return bitmap;
		}
		int scaleWidth = 0, scaleHeight = 0;
		float ratio = (float)bitmapWidth/(float)bitmapHeight;
		if (ratio < 1) {
			scaleWidth = (int)(fitSize*ratio);
			scaleHeight = fitSize;
		} else {
			scaleWidth = fitSize;
			scaleHeight = (int)(fitSize/ratio);
		}
		Bitmap scaledBitmap = scaleBitmap(bitmap, scaleWidth, scaleHeight, config);
		return scaledBitmap;
	}

	/**
	 * Decodes twice: the first pass reads only the bounds, and the second decodes with an integer
	 * sample size. A longer side of 3000 with maxPixel 1000 gives inSampleSize 3, while 1500 gives
	 * 1 (no subsampling), and scaleBitmapToFit then brings the result down to 1000. A null config
	 * picks ARGB_8888 for PNG so alpha survives, otherwise RGB_565. Returns null when the file
	 * cannot be decoded.
	 */
	Bitmap decodeSampledBitmap(String path, int maxPixel, Bitmap.Config config) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeFile(path, opts);
		int realPixel = opts.outWidth > opts.outHeight ? opts.outWidth : opts.outHeight;
		if (realPixel > maxPixel) {
			opts.inSampleSize = realPixel/maxPixel;
		}
		opts.inJustDecodeBounds = false;
		Bitmap originalBitmap = BitmapFactory.decodeFile(path, opts);
		if(originalBitmap != null) {
			if(config == null){
				if(opts.outMimeType != null && opts.outMimeType.equals("image/png")){
					config = Bitmap.Config.ARGB_8888;
				}else{
					config = Bitmap.Config.RGB_565;
				}
			}
			Bitmap bitmap = scaleBitmapToFit(originalBitmap, maxPixel,config,true);
			return bitmap;
		}
		return null;
	}

	// type 0 is text, type 1 is image
	final void rebuildItems(){
		// Normalises the list in phases: merge neighbouring text items with identical style, drop
		// selected text items, put an empty text item between two consecutive images, group by
		// type and alignment while trimming one line break on each side of every image, flatten
		// the groups, make sure the list starts and ends with text, and finally recreate all
		// views.
		if(richObjs != null){

			ArrayList<ArrayList<EditableRichObject>> richobjGroups = new ArrayList<ArrayList<EditableRichObject>>();

			ArrayList<EditableRichObject> objs = new ArrayList<EditableRichObject>();

			if(richObjs.size() > 0) {

				int size = richObjs.size();

				EditableRichObject lastRichObj = null;

				for(int i=0;i<size;i++){

					EditableRichObject richObj = (EditableRichObject)richObjs.get(i);

					if(lastRichObj != null &&
							richObj.type == lastRichObj.type &&
							richObj.type == 0
							&& richObj.align == lastRichObj.align
							&& richObj.size == lastRichObj.size
							&& richObj.italic == lastRichObj.italic
							&& richObj.bold == lastRichObj.bold
							&& richObj.strikeOut == lastRichObj.strikeOut
							&& richObj.underLine == lastRichObj.underLine
							&& richObj.color == lastRichObj.color
							&& richObj.bgClr == lastRichObj.bgClr
					){
						lastRichObj.string +=  richObj.string;
						// Removing at i and stepping i and size back keeps the loop on the next
						// element. lastRichObj stays on the kept item, so any number of equal runs
						// in a row collapse into the first one.
						richObjs.remove(i);
						i--;
						size--;
						continue;
					}
					lastRichObj = richObj;
				}

				// Selected text items are dropped after merging, so a selected run absorbs its
				// same-style neighbours first and all of them disappear together.
				int size1 = richObjs.size();
				for(int i=0;i<size1;i++){
					EditableRichObject richObj = (EditableRichObject)richObjs.get(i);
					if(richObj.type == 0 && richObj.selected){
						richObjs.remove(i);
						i--;
						size1--;
					}
				}

				lastRichObj = null;
				// The separator is inserted at i, ahead of the second image; i++ moves back onto
				// that image so it is not checked twice. For [imgA, imgB], i=1 gives [imgA, "",
				// imgB], and the loop goes on past imgB.
				for(int i=0;i<richObjs.size();i++){
					EditableRichObject richObj = (EditableRichObject)richObjs.get(i);
					if(lastRichObj != null && lastRichObj.type == richObj.type && lastRichObj.type == 1){
						EditableRichObject obj = new EditableRichObject(RichEditView.this);
						obj.type = 0;
						obj.string = "";
						richObjs.add(i, obj);
						i++;
					}
					lastRichObj = richObj;
				}

				// A new group starts whenever type or alignment changes. For example text(left),
				// text(left), image, text(center) yields three groups. Texts in one group may
				// differ in style; they are concatenated later, and the first item's style applies
				// to the result.
				int group_type = ((EditableRichObject)(richObjs.get(0))).type;
				int group_align = ((EditableRichObject)(richObjs.get(0))).align;

				int size2 = richObjs.size();
				for(int i=0;i<size2;i++){
					EditableRichObject richObj = (EditableRichObject)richObjs.get(i);

					if(richObj.type != group_type || richObj.align != group_align){
						group_type = richObj.type;
						group_align = richObj.align;
						richobjGroups.add(objs);
						objs = new ArrayList<EditableRichObject>();
					}

					// Only one break is removed per side: "abc\n\n" before an image becomes
					// "abc\n". The preceding item has already been added to objs, but objs holds
					// the same object, so the trim still takes effect.
					if(richObj.type == 1){ //去掉图片前后的回车换行
						if(i+1 < size2){
							EditableRichObject nextRichObj = (EditableRichObject)richObjs.get(i+1);
							if(nextRichObj.type == 0 && nextRichObj.string != null) {
								if(nextRichObj.string.startsWith("\r\n")){
									nextRichObj.string = nextRichObj.string.substring(2);
								}else if(nextRichObj.string.startsWith("\n")){
									nextRichObj.string = nextRichObj.string.substring(1);
								}
							}
						}
						if(i-1 >= 0){
							EditableRichObject preRichObj = (EditableRichObject)richObjs.get(i-1);
							if(preRichObj.type == 0 && preRichObj.string != null) {
								if(preRichObj.string.endsWith("\r\n")){
									preRichObj.string = preRichObj.string.substring(0, preRichObj.string.length()-2);
								}else if(preRichObj.string.endsWith("\n")){
									preRichObj.string = preRichObj.string.substring(0, preRichObj.string.length()-1);
								}
							}
						}
					}
					objs.add(richObj);
				}
				richobjGroups.add(objs);
			}
			// richobjGroups holds the same object references, so clearing richObjs loses nothing
			// before the list is refilled below.
			richObjs.clear();

			for(int i=0;i<richobjGroups.size();i++){
				ArrayList<EditableRichObject> groups = richobjGroups.get(i);

				EditableRichObject obj = groups.get(0);
				// Every text group collapses into its first object. Hints are cleared unless the
				// object is a placeholder, so after this only the trailing item set below gets a
				// fresh hint.
				if(obj.type == 0){
					for(int j=1;j<groups.size();j++){
						obj.string += groups.get(j).string;
					}
					if(obj.string != null && ( !obj.selected || obj.placeholder)){
						richObjs.add(obj);
					}
					obj.selected = false;

					if(!obj.placeholder){
						obj.hint = null;
					}
				}else{
					richObjs.addAll(groups);
				}
			}

			// Every child is discarded and recreated, so focus and cursor position in the old
			// EditTexts are not kept.
			contentLayout.removeAllViews();
			imageViews.clear();
			// A leading text item is always present so the user can type above the first image; an
			// empty list gets one text item.
			if(richObjs.size() >0) {
				EditableRichObject richObj = (EditableRichObject)richObjs.get(0);
				if(richObj.type != 0){
					EditableRichObject newRichObj = new EditableRichObject(RichEditView.this);
					newRichObj.type = 0;
					richObjs.add(0, newRichObj);
				}
			}else{
				EditableRichObject newRichObj = new EditableRichObject(RichEditView.this);
				newRichObj.type = 0;
				richObjs.add(newRichObj);
			}

			if(richObjs.size() >0) {
				EditableRichObject richObj = (EditableRichObject)richObjs.get(richObjs.size()-1);
				if(richObj.type != 0){
					richObj = new EditableRichObject(RichEditView.this);
					richObj.type = 0;
					richObjs.add(richObj);

				}

				// With more than one item the trailing text asks the user to continue; a lone text
				// item shows tipsText.
				if(richObjs.size() > 1){
					richObj.hint = "在此继续输入文字";
				}else{
					richObj.hint = tipsText;
				}
			}

			EditableRichObject lastRichObj = null;
			for(int i=0;i<richObjs.size();i++){
				EditableRichObject richObj = (EditableRichObject)richObjs.get(i);
				// The previous item is passed along so addItemView can decide the top margin
				// between a text item and an image.
				addItemView(richObj, contentLayout, lastRichObj);

				lastRichObj = richObj;
			}
		}
	}

	/**
	 * Only the last ten characters are examined, so "hello" followed by ten line breaks counts as
	 * having no visible text. Characters other than CR, LF and space, such as tabs, count as
	 * visible.
	 */
	private boolean hasVisibleText(String str){
		if(str != null){
			if(str.length() > 10){ //只检查最后10个字符
				str = str.substring(str.length()-10);
			}
			int len = str.length();
			for(int i=0;i<len;i++){
				char ch = str.charAt(i);
				if(ch != '\r' && ch != '\n' && ch != ' '){
					return true;
				}
			}
		}
		return false;
	}


	private void addItemView(final EditableRichObject obj_, LinearLayout contentLayout, RichObject lastRichObj){
		// Read before any view is added for this item, so it is true only for the first child of
		// the layout.
		boolean isFirstChild = contentLayout.getChildCount() == 0;
		if(obj_.type == 0) {
			// Identity comparison: only the object that is actually last in richObjs gets the
			// larger minimum height below.
			boolean isLastInnerItem = obj_ == richObjs.get(richObjs.size()-1);
			EditText editText = new EditText(getContext());
			editText.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(maxChar) });
			editText.setText(obj_.string);
			editText.setTextColor(obj_.color);
			// The stored size is multiplied by the screen density and applied in pixels. Alignment
			// 2 centres the text, 3 right-aligns it, and any other value left-aligns it.
			editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, obj_.size * Utils.sDensity);
			editText.setLineSpacing(10, 1);
			editText.setPadding(0,0,0,0);
			editText.setTag(obj_);
			editText.setHintTextColor(0xffaaaaaa);
			editText.setGravity(Gravity.LEFT);
			editText. addTextChangedListener(new ItemTextWatcher(obj_));

			if(obj_.hint != null) {
				editText.setHint(obj_.hint);
			}
			editText.setBackgroundDrawable(null);
			if(obj_.align == 2){
				editText.setGravity(Gravity.CENTER);
			}else if(obj_.align == 3){
				editText.setGravity(Gravity.RIGHT);
			}

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// When the only child is a single text item, it gets a tall minimum height so the
			// empty editor fills the page. A trailing text item that follows other views gets a
			// shorter minimum.
			if(isFirstChild && isLastInnerItem){
				editText.setMinHeight(Utils.getRealPixel_h(1100));
			}else if(isLastInnerItem){
				editText.setMinHeight(Utils.getRealPixel2(400));
			}

			if(obj_.align == 2){
				params.gravity = Gravity.CENTER_HORIZONTAL;
			}else if(obj_.align == 3){
				params.gravity = Gravity.RIGHT;
			}else{
				params.gravity = Gravity.LEFT;
			}
			// Text right after an image is pushed down when its last ten characters hold something
			// visible or when it is null or empty.
			if(lastRichObj != null && lastRichObj.type == 1 && (hasVisibleText(obj_.string) || obj_.string == null || obj_.string.length() == 0)){
				params.topMargin = Utils.getRealPixel2(20);
				lastRichObj = null;
			}
			contentLayout.addView(editText, params);
		}else if(obj_.type == 1){
			// The grey background marks the space until the image loads. FIT_XY is used when no
			// intrinsic size is known.
			RichImageView imgView = new RichImageView(RichEditView.this, getContext());
			imgView.setBackgroundColor(0xffeeeeee);
			if(obj_.imgW == 0 || obj_.imgH == 0){
				imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			}

			imgView.bind(obj_);
			imgView.setTag(obj_);
			imgView.setOnClickListener(imageClickListener);
			imageViews.add(imgView);
			imgView.setMinimumHeight(Utils.getScreenW()*3/4);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if(obj_.align == 2){
				params.gravity = Gravity.CENTER_HORIZONTAL;
			}else if(obj_.align == 3){
				params.gravity = Gravity.RIGHT;
			}else{
				params.gravity = Gravity.LEFT;
			}
			// rebuildItems always adds a leading text child first, so an image placed by it is
			// never the first child and gets the top margin in either branch.
			if(lastRichObj != null && lastRichObj.type == 0 && hasVisibleText(lastRichObj.string)){
				params.topMargin = Utils.getRealPixel2(20);
			}else{
				if(!isFirstChild) {
					params.topMargin = Utils.getRealPixel2(20);
				}
			}
			// The declared image size is scaled by density, but a non-zero viewWidth and
			// viewHeight override it with raw pixel values.
			if(obj_.imgW >0 && obj_.imgH > 0){
				params.width = (int) (obj_.imgW *Utils.sDensity);
				params.height = (int)(obj_.imgH *Utils.sDensity);
			}
			if(obj_.viewWidth != 0 && obj_.viewHeight != 0){
				params.width = obj_.viewWidth;
				params.height = obj_.viewHeight;
			}
			contentLayout.addView(imgView, params);
		}
	}



	private OnClickListener imageClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			showImageMenu((RichImageView)view);
		}
	};

	void showImageMenu(final RichImageView view){

		// The previous item is found by identity. The fourth option, inserting text, is offered
		// only when that item is also an image.
		final RichObject obj = (RichObject)view.getTag();
		if(obj != null){
			EditableRichObject lastItem = null;
			for(int i=0;i<richObjs.size();i++){
				if(richObjs.get(i) == obj){
					if(i>0){
						lastItem = (EditableRichObject)richObjs.get(i-1);
					}
					break;
				}
			}
			ChoicePage imageMenu = new ChoicePage(getContext());
			String[] items = null;
			if(lastItem != null && lastItem.type == 1){
				items = new String[]{"删除图片", "替换图片", "插入图片", "插入文本"};
			}else{
				items = new String[]{"删除图片", "替换图片", "插入图片"};
			}
			imageMenu.setTitle("操作");
			imageMenu.setItems(items, new RichEditChoiceListener(this, obj));
			Main.getInstance().popupPage(imageMenu);
		}
	}


	/**
	 * Copies every edit straight into the bound object, so richObjs always matches the EditTexts
	 * without a separate save step.
	 */
	private class ItemTextWatcher implements TextWatcher{

		EditableRichObject obj;

		ItemTextWatcher(EditableRichObject obj){
			this.obj = obj;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			this.obj.string = s.toString();
		}
	}

	// loads images that are on screen and releases those scrolled out of view
	void updateImageVisibility(int scrollY){
		// getLocalVisibleRect returns false when a view is wholly outside the visible area. Hidden
		// views that report isLoading are reset; visible ones that don't are sent load. The
		// isLoading check stops the frequent calls from layout and scroll events from calling load
		// again on a view that already reports it.
		if(imageViews.size() >0) {
			int count = imageViews.size();
			for (int i = 0; i < count; i++) {
				RichImageView view = (RichImageView)imageViews.get(i);
				Rect rc = new Rect();
				if(!view.getLocalVisibleRect(rc)){
					if(view.isLoading()){
						view.reset();
						System.out.println("hide:"+i);
					}
				}else {
					if(!view.isLoading()){
						view.load();
						System.out.println("show:"+i);
					}
				}
			}
		}
	}

	private void init(Context context){

		setVerticalFadingEdgeEnabled(false);
		setVerticalScrollBarEnabled(false);

		// The LinearLayout is the ScrollView's single child, and every item view is added to it.
		contentLayout = new LinearLayout(context);

		addView(contentLayout);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		executor = Executors.newFixedThreadPool(1);

		viewTreeObserver = ((Activity)(getContext())).getWindow().getDecorView().getViewTreeObserver();

	}

	/**
	 * When the removed item sits between two text items, "\r\n" is appended to the previous one so
	 * the two texts keep separate lines once rebuildItems joins them. For example, removing the
	 * image from "abc", image, "def" gives "abc\r\ndef" when both texts share alignment.
	 */
	void removeObject(RichObject obj) {
		if(obj != null && richObjs.size() >0) {
			int size = richObjs.size();
			int index = -1;
			for (int i = 0; i < size; i++) {
				if (richObjs.get(i) == obj) {
					index = i;
					break;
				}
			}

			if (index != -1) {
				RichObject prevObj = null;
				RichObject nextObj = null;
				if (index > 0) {
					prevObj = (RichObject) richObjs.get(index - 1);
				}
				if (index + 1 < size) {
					nextObj = (RichObject) richObjs.get(index + 1);
				}
				if(prevObj != null && nextObj != null){
					if(prevObj.type == 0 && nextObj.type == 0){
						prevObj.string = prevObj.string+"\r\n";
						richObjs.remove(index);
					}else{
						richObjs.remove(index);
					}
				}else{
					richObjs.remove(index);
				}

				rebuildItems();
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered here and removed on detach, so the decor view's observer only calls into this
		// view while it is attached.
		viewTreeObserver.addOnScrollChangedListener(scrollListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		viewTreeObserver.removeOnScrollChangedListener(scrollListener);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		updateImageVisibility(getScrollY());
	}

	@Override
	protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
		updateImageVisibility(scrollY);
	}

	/**
	 * Hides the soft keyboard before the picker page is shown; PhotoChooseListener receives both
	 * this view and the picker.
	 */
	public void addImage(){
		PhotoPickerPage choicePage2 = new PhotoPickerPage(getContext());
		choicePage2.setMode(0);
		choicePage2.setOnChooseListener(new PhotoChooseListener(this, choicePage2));
		Utils.hideInput(((Activity)(getContext())));
		Main.getInstance().popupPage(choicePage2);
	}

	/**
	 * Appends at the end of the list. After 100 ms the view scrolls to the bottom; after 500 ms
	 * the last child, if it is an EditText, gets focus with the cursor placed before its final
	 * character (or at 0 when it is empty). Both delays are fixed and not tied to layout
	 * completion.
	 */
	public void addImage(String[] urls, String[] paths){
		addImage(urls, paths, richObjs.size());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ScrollView s = RichEditView.this;
				s.scrollTo(0, contentLayout.getHeight());
			}
		}, 100);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(contentLayout.getChildCount() > 0) {
					View view = contentLayout.getChildAt(contentLayout.getChildCount() - 1);
					if (view instanceof EditText) {
						EditText editText = (EditText) view;
						editText.requestFocus();

						Editable edit = editText.getText();
						editText.setText("");
						editText.setText(edit);
						int len = editText.getText().length();
						editText.setSelection(len > 0 ? len - 1 : 0);
					}
				}
			}
		}, 500);

	}

	/**
	 * A position past the end is ignored and a negative one becomes 0. urls and paths are read in
	 * parallel, so paths must be at least as long. Images go into consecutive indices, for example
	 * 2 and 3 for two images at pos 2, and rebuildItems then separates them with empty text.
	 */
	public void addImage(String[] urls, String[] paths, int pos){
		if(pos <= richObjs.size()){
			if(pos < 0){
				pos = 0;
			}

			for (int i = 0; i< urls.length; i++){
				EditableRichObject obj;
				obj = new EditableRichObject(RichEditView.this);
				obj.type = 1;
				obj.localImg = paths[i];
				obj.string = urls[i];
				int tempIndex = pos+i;
				if(tempIndex < richObjs.size()){
					richObjs.add(tempIndex, obj);
				}else {
					richObjs.add(obj);
				}
			}
			rebuildItems();
		}
	}

	/**
	 * Changes only the stored URL and the matching view's local image, which is found by tag
	 * identity; no rebuild happens, so the list shape is unchanged.
	 */
	public void replaceImage(int pos, String url, String path) {
		if(pos< richObjs.size()) {
			if (pos < 0)
				pos = 0;
			EditableRichObject obj = (EditableRichObject) richObjs.get(pos);
			obj.string = url;
			int count = contentLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				View v = contentLayout.getChildAt(i);
				if(v.getTag() == obj) {
					RichImageView thumbView = (RichImageView)v;
					thumbView.setLocalImage(path);
					return;
				}
			}
		}

	}

	public void setTipsText(String tipsText){
		this.tipsText = tipsText;
	}

	/**
	 * Returns a new list of the same object references, skipping items whose string is null or
	 * empty, which leaves out blank separators and trailing text.
	 */
	public ArrayList getRichObjs(){
		ArrayList objs = new ArrayList();
		for(int i=0;i<richObjs.size();i++){
			RichObject obj = (RichObject)richObjs.get(i);
			if(obj.string != null && obj.string.length()>0) {
				objs.add(obj);
			}
		}
		return objs;
	}

	/**
	 * A "type" of "image" gives 1, and any other value gives 0; without the key the constructor's
	 * default type stays. On a JSONException the items parsed so far remain in richObjs, but
	 * rebuildItems is not called, so the views are not updated.
	 */
	public void setJSONArrayData(JSONArray arr){
		if(arr != null){
			richObjs.clear();
			try {
				for(int i=0;i<arr.length();i++){
					EditableRichObject obj = new EditableRichObject(RichEditView.this);
					JSONObject jSONObject = arr.getJSONObject(i);
					if(jSONObject.has("type")){
						String type = jSONObject.getString("type");
						if(type.equals("image")){
							obj.type = 1;
						}else{
							obj.type = 0;
						}
					}
					if(jSONObject.has("content")){
						obj.string = jSONObject.getString("content");
					}
					richObjs.add(obj);
				}
				rebuildItems();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns null, not an empty array, when there are no image items.
	 */
	public String[] getImages(){
		if(richObjs != null && richObjs.size() > 0) {
			ArrayList imgs = new ArrayList();
			int len = richObjs.size();
			for (int i = 0; i < len; i++) {
				RichObject obj = (RichObject) richObjs.get(i);
				if(obj.type == 1){
					imgs.add(obj.string);
				}
			}
			if(imgs.size() >0){
				return (String[]) imgs.toArray(new String[imgs.size()]);
			}

		}
		return null;
	}

	public void setReplaceClickListener(
			OnReplaceClickListener listener){
		this.replaceClickListener = listener;
	}

	public void setInsertClickListener(
			OnInsertClickListener listener){
		this.insertClickListener= listener;
	}

	public void setMaxChar(int maxChar) {
		this.maxChar = maxChar;
	}

	public void stopLoading() {
		imageLoader.stopAll();
	}

	/**
	 * Scans children from the end; after a rebuild the last child is a text item, so that one is
	 * usually returned. Returns null when no EditText is found.
	 */
	public EditText getLastEditView(){
		if(contentLayout != null){
			int childCount = contentLayout.getChildCount();
			for(int i=childCount-1;i>=0;i--){
				View view = contentLayout.getChildAt(i);
				if(view instanceof EditText){
					return (EditText) view;
				}
			}
		}

		return null;
	}

	/**
	 * Each item is wrapped in a new EditableRichObject; a null list leaves only the single empty
	 * text item that rebuildItems adds.
	 */
	public void setRichObjects(ArrayList objs) {
		richObjs.clear();
		if(objs != null){
			for(int i=0;i<objs.size();i++){
				RichObject obj = (RichObject) objs.get(i);
				richObjs.add(new EditableRichObject(RichEditView.this,obj));
			}
		}
		rebuildItems();
	}

	/**
	 * The string is parsed by UBBParser, and the resulting items are wrapped and rebuilt the same
	 * way as in setRichObjects.
	 */
	public void setUBBString(String str){
		richObjs.clear();
		UBBParser parser = new UBBParser();
		parser.parse(str);
		ArrayList objs = parser.getRichObjects();
		if( objs != null){
			for(int i=0;i<objs.size();i++){
				RichObject obj_ = (RichObject) objs.get(i);
				richObjs.add(new EditableRichObject(RichEditView.this,obj_));
			}
		}
		rebuildItems();
	}

}
