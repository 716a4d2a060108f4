/*
 * Shows one classification group on PublishServicePage: a small bar and title, followed by a
 * FlowLayout of rounded option buttons, one for each entry in the ClassifyInfo's options.
 * ClassifyOptionClickListener handles a tap on an option by restyling the buttons and calling
 * showSubOptions. showSubOptions inserts a single tinted sub-option FlowLayout into optionFlow at
 * a given index and fills it with buttons for the nested options. optionButtons holds the
 * top-level buttons in option order and is read by the click listener and by resetOptionButtons;
 * removeSubOptions takes the panel out again.
 */
package com.gardenix.index;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.ClassifyInfo;
import com.gardenix.ctrls.FlowLayout;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class ClassifyView extends RelativeLayout {
	public ClassifyView(PublishServicePage publishservicepage, Context context) {
		super(context);
		optionButtons = new ArrayList();
		page = publishservicepage;
		initViews(context);
	}

	/**
	 * index is a child position in optionFlow, normally taken from getLastIndexAtLine. The panel
	 * is removed and re-added, so it ends up attached at the new position only.
	 */
	final void showSubOptions(int index, ArrayList list) {
		removeSubOptions();
		FlowLayout.LayoutParams layoutparams = new FlowLayout.LayoutParams(-1, -2);
		layoutparams.leftMargin = Utils.getRealPixel2(20);
		layoutparams.topMargin = Utils.getRealPixel2(10);
		optionFlow.addView(subOptionFlow, index, layoutparams);
		// With a null or empty list the panel is still inserted, but it keeps whatever buttons it
		// held before.
		if(list != null && list.size() > 0) {
			subOptionFlow.removeAllViews();
			int i = 0;
			for(int j = list.size(); i < j; i++) {
				ClassifyInfo classifyinfo = (ClassifyInfo)list.get(i);
				// Each button is 90 scaled units tall, while its margins are raw 20-pixel values
				// that are not scaled.
				FlowLayout.LayoutParams layoutparams1 = new FlowLayout.LayoutParams(-2, Utils.getRealPixel2(90));
				layoutparams1.leftMargin = 20;
				layoutparams1.topMargin = 20;
				LineEdgingButton lineedgingbutton = new LineEdgingButton(getContext());
				lineedgingbutton.setTextLeftRightPadding(Utils.getRealPixel2(30));
				lineedgingbutton.setText(classifyinfo.title);
				lineedgingbutton.setLineWitdth(Utils.getRealPixel2(2));
				lineedgingbutton.setLineColor(-1, -2236963);
				lineedgingbutton.setTextColor(-10066330, -10066330);
				lineedgingbutton.setInsideColor(-1, -2236963);
				lineedgingbutton.setTextSize(14F);
				lineedgingbutton.setRadius(Utils.getRealPixel2(90));
				// Sub-option buttons get ClassifyLinkClickListener, so they can open links but do
				// not expand further.
				lineedgingbutton.setOnClickListener(new ClassifyLinkClickListener(this, classifyinfo));
				subOptionFlow.addView(lineedgingbutton, layoutparams1);
			}

		}
	}

	/**
	 * Builds the fixed view hierarchy once; titleView, optionFlow and subOptionFlow must exist
	 * before setClassifyInfo or showSubOptions is called.
	 */
	private void initViews(Context context) {
		setBackgroundColor(-1);
		normalDrawable = new GradientDrawable();
		normalDrawable.setColor(-1);
		normalDrawable.setStroke(Utils.getRealPixel2(2), -2236963);
		selectedDrawable = new GradientDrawable();
		selectedDrawable.setColor(-2236963);
		selectedDrawable.setStroke(Utils.getRealPixel2(2), -2236963);
		highlightDrawable = new GradientDrawable();
		highlightDrawable.setColor(-38290);
		android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-1, -2);
		contentLayout = new RelativeLayout(context);
		addView(contentLayout, layoutparams);
		layoutparams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
		layoutparams.leftMargin = Utils.getRealPixel2(30);
		layoutparams.topMargin = Utils.getRealPixel2(44);
		layoutparams.rightMargin = Utils.getRealPixel2(30);
		RelativeLayout relativelayout = new RelativeLayout(context);
		// Ids 1 and 2 act as anchors for the BELOW and RIGHT_OF rules within this view.
		relativelayout.setId(1);
		contentLayout.addView(relativelayout, layoutparams);
		layoutparams = new android.widget.RelativeLayout.LayoutParams(Utils.getRealPixel2(4), Utils.getRealPixel2(30));
		layoutparams.addRule(15);
		layoutparams.topMargin = Utils.getRealPixel2(3);
		View view = new View(context);
		view.setId(2);
		view.setBackgroundColor(0xff999999);
		relativelayout.addView(view, layoutparams);
		layoutparams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
		layoutparams.leftMargin = Utils.getRealPixel2(10);
		layoutparams.addRule(1, view.getId());
		layoutparams.addRule(15);
		layoutparams.bottomMargin = Utils.getRealPixel2(2);
		titleView = new TextView(context);
		titleView.setTextSize(1, 16F);
		titleView.setTextColor(0xff999999);
		titleView.setText("\u6A21\u7279");
		relativelayout.addView(titleView, layoutparams);
		layoutparams = new android.widget.RelativeLayout.LayoutParams(-1, -2);
		// BELOW the bar-and-title row.
		layoutparams.addRule(3, relativelayout.getId());
		layoutparams.leftMargin = Utils.getRealPixel2(10);
		layoutparams.rightMargin = Utils.getRealPixel2(30);
		optionFlow = new FlowLayout(context);
		contentLayout.addView(optionFlow, layoutparams);
		// Created here but not attached; showSubOptions adds it to optionFlow on demand.
		subOptionFlow = new FlowLayout(context);
		subOptionFlow.setBackgroundColor(-855310);
		subOptionFlow.setPadding(0, 0, Utils.getRealPixel2(20), Utils.getRealPixel2(20));
	}

	final void removeSubOptions() {
		// Does nothing when the panel is not attached to optionFlow.
		if(optionFlow.indexOfChild(subOptionFlow) != -1)
			optionFlow.removeView(subOptionFlow);
	}

	public ClassifyInfo getClassifyInfo() {
		if(classifyInfo != null)
			return classifyInfo;
		else
			return null;
	}

	/**
	 * A null info is ignored. When the new info has no options, the existing buttons are kept and
	 * only the title and the stored info change.
	 */
	public void setClassifyInfo(ClassifyInfo classifyinfo) {
		if(classifyinfo != null) {
			titleView.setText(classifyinfo.title);
			if(classifyinfo.options != null && classifyinfo.options.size() > 0) {
				optionFlow.removeAllViews();
				optionButtons.clear();
				int i = 0;
				for(int j = classifyinfo.options.size(); i < j; i++) {
					ClassifyInfo classifyinfo1 = (ClassifyInfo)classifyinfo.options.get(i);
					FlowLayout.LayoutParams layoutparams = new FlowLayout.LayoutParams(-2, Utils.getRealPixel2(90));
					layoutparams.leftMargin = 20;
					layoutparams.topMargin = 20;
					LineEdgingButton lineedgingbutton = new LineEdgingButton(getContext());
					lineedgingbutton.setTextLeftRightPadding(Utils.getRealPixel2(30));
					lineedgingbutton.setText(classifyinfo1.title);
					lineedgingbutton.setLineWitdth(Utils.getRealPixel2(2));
					lineedgingbutton.setLineColor(-2236963, -2236963);
					lineedgingbutton.setTextColor(-10066330, -10066330);
					lineedgingbutton.setInsideColor(-1, -2236963);
					lineedgingbutton.setTextSize(14F);
					lineedgingbutton.setOnClickListener(new ClassifyOptionClickListener(this, classifyinfo1, lineedgingbutton));
					// The tag is the button's option index; ClassifyOptionClickListener compares
					// tags to tell the tapped button from its siblings.
					lineedgingbutton.setTag(Integer.valueOf(i));
					optionFlow.addView(lineedgingbutton, layoutparams);
					optionButtons.add(lineedgingbutton);
				}

			}
			// Stored even when there are no options, in which case resetOptionButtons does
			// nothing.
			classifyInfo = classifyinfo;
		}
	}

	/**
	 * Restores every top-level button to the normal style and closes the sub-option panel. It
	 * loops over classifyInfo.options.size(), relying on optionButtons holding one button per
	 * option as built by setClassifyInfo.
	 */
	public void resetOptionButtons() {
		if(classifyInfo != null && classifyInfo.options != null && classifyInfo.options.size() > 0) {
			int i = 0;
			for(int j = classifyInfo.options.size(); i < j; i++) {
				LineEdgingButton lineedgingbutton = (LineEdgingButton)optionButtons.get(i);
				lineedgingbutton.setInsideColor(-1, -2236963);
				lineedgingbutton.setTextColor(-10066330, -10066330);
				lineedgingbutton.setLineWitdth(Utils.getRealPixel2(2));
				lineedgingbutton.setLineColor(-2236963, -2236963);
			}

			removeSubOptions();
		}
	}

	/**
	 * Info last passed to setClassifyInfo; ClassifyOptionClickListener compares it across the
	 * page's views.
	 */
	ClassifyInfo classifyInfo;
	/**
	 * Top-level option buttons, in the same order as classifyInfo.options.
	 */
	ArrayList optionButtons;
	FlowLayout optionFlow;
	final PublishServicePage page;
	private RelativeLayout contentLayout;
	private GradientDrawable highlightDrawable;
	private GradientDrawable normalDrawable;
	private GradientDrawable selectedDrawable;
	private TextView titleView;
	private FlowLayout subOptionFlow;
}
