/*
 * Tab strip: labels sit in a horizontally scrolling row, with the current tab drawn dark and the
 * others grey. Tabs are built only once the view has a width, either in setItems after layout or
 * on the next size change. updatePosition takes a page index and an offset, moves the
 * indicatorLeft/indicatorRight span between labels, scrolls the row so the span stays visible, and
 * then redraws the container, whose background is an IndicatorLineDrawable.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;

public class ViewPagerIndicator extends RelativeLayout {
	private HorizontalScrollView scrollView;
	private LinearLayout container;

	/**
	 * This is the minimum tab width; tabs are widened to fill the view but never made narrower
	 * than this.
	 */
	private int miniItemWidth = Utils.getRealPixel2(210);
	private int itemWidth = miniItemWidth;
	private IndicatorTabView items[];
	private String itemTexts[];
	private int currentItem = 0;

	ViewPagerIndicator.OnChangePageListener changeListener;

	int dotLimit = 2;
	
	Paint paint = new Paint();
	/**
	 * These are the indicator edges in container coordinates, recomputed by each updatePosition
	 * call.
	 */
	float indicatorLeft = 0;
	float indicatorRight = 0;

	public ViewPagerIndicator(Context context) {
		super(context);
		setupViews(context);
	}

	private void rebuildItems() {
		if (itemTexts == null || itemTexts.length == 0) {
			return;
		}
		
		if (getWidth() == 0) {
			return;
		}
		
		// For example, a width of 1080 with 4 tabs gives 270 each. With 8 tabs, the 135 result is
		// raised to miniItemWidth, so the row grows wider than the view and scrolls.
		itemWidth = (getWidth() / itemTexts.length);
		if (itemWidth < miniItemWidth) {
			itemWidth = miniItemWidth;
		}
		container.removeAllViews();
		
		items = new IndicatorTabView[itemTexts.length];

		for (int i = 0; i < items.length; ++i) {
			items[i] = new IndicatorTabView(this, getContext());
			items[i].setLabel(itemTexts[i]);
			items[i].setLabelColor(0xffaaaaaa);
			items[i].setOnClickListener(new IndicatorClickListener(this, i));
			LinearLayout.LayoutParams tmpParam = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			container.addView(items[i], tmpParam);
		}
		items[0].setLabelColor(0xff333333);

		// setCurItem then recolours the tabs from currentItem, so currentItem must be below the
		// new tab count.
		setCurItem(currentItem);
	}

	private void setupViews(Context context) {
		setBackgroundColor(0xffffffff);
		
		LayoutParams tmpParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		tmpParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		scrollView = new HorizontalScrollView(context);
		scrollView.setHorizontalFadingEdgeEnabled(false);
		scrollView.setHorizontalScrollBarEnabled(false);
		addView(scrollView, tmpParam);
		
		container = new LinearLayout(context);
		container.setGravity(Gravity.CENTER_VERTICAL);
		scrollView.addView(container);
		
		container.setBackgroundDrawable(new IndicatorLineDrawable(this));
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (items != null && items.length > 0) {
			// Recomputes the indicator with offset 0 on each layout, so the span follows the tabs'
			// current left and width.
			updatePosition(currentItem, 0);
		}
		
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		rebuildItems();
		
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setCurItem(int item) {
		if (items != null) {
			for (int i = 0; i < items.length; ++i) {
				items[i].setLabelColor(0xffaaaaaa);
			}
			// When tabs exist, item must be a valid index. Before the tabs are built, the index is
			// only stored.
			items[item].setLabelColor(0xff333333);
		}
		currentItem = item;
	}

	public void setItems(String[] itemTexts) {
		this.itemTexts = itemTexts;
		// If the view has not been laid out yet, the texts are kept and built by onSizeChanged.
		if (getWidth() > 0) {
			rebuildItems();
		}
	}

	/**
	 * The new minimum takes effect only at the next rebuild.
	 */
	public void setMiniItemWidth(int itemWidth) {
		this.miniItemWidth = itemWidth;
	}

	public void setOnChangePageListener(ViewPagerIndicator.OnChangePageListener changeListener) {
		this.changeListener = changeListener;
	}

	public void showDot(int index, boolean bShow) {
		if (items == null || index < 0 || index >= items.length) {
			return;
		}

		items[index].setBadgeVisible(bShow);
	}

	public void updatePosition(int position, float offset) {
		if (this.items == null || this.items.length == 0) {
			return;
		}
		
		int left = this.items[position].getLeft();
		int w = this.items[position].getWidth();
		int lw = items[position].getLabelWidth();
		// paddingLeft is the gap on each side of the label inside its centred tab.
		final int paddingLeft = (w - lw)/2;
		indicatorLeft = left + paddingLeft;
		indicatorRight = indicatorLeft + lw;
		
		int nextLeft = 0;
		if (position + 1 < this.items.length) {
			int next_w = this.items[position + 1].getWidth();
			int next_lw = items[position + 1].getLabelWidth();
			nextLeft = (next_w - next_lw)/2;
			// Left edge and width interpolate toward the next tab by offset. For example, with two
			// tabs 270 wide, labels 90 wide and offset 0.5, indicatorLeft = 0 + 135 + 90 = 225 and
			// indicatorRight = 315.
			indicatorLeft = left + w * offset + paddingLeft + (nextLeft - paddingLeft) * offset;
			indicatorRight = indicatorLeft + lw + (next_lw - lw) * offset;
		}
		
		// 滚动指示线条位置在屏幕内
		if (indicatorRight + nextLeft - scrollView.getScrollX() > getWidth()) {
			// The row scrolls so the span plus the next tab's inset ends at the right edge; the
			// other branch scrolls so the current label's cell starts at the left edge.
			scrollView.scrollTo(nextLeft + (int)indicatorRight - getWidth(), 0);
		} else if (indicatorLeft - paddingLeft - scrollView.getScrollX() < 0) {
			scrollView.scrollTo((int)indicatorLeft - paddingLeft, 0);
		}
		
		container.invalidate();
	}

	/**
	 * Callback with a page position, stored by setOnChangePageListener.
	 */
	public interface OnChangePageListener {

		void onChange(int pos);
	}
}
