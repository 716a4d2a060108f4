/*
 * Popup page that shows a user's ticket QR codes over a translucent black backdrop. The
 * constructor builds the whole view tree once. Callers then fill it through setMyselfInfo, which
 * sets the avatar, nickname and ID, and setTicketList, which passes the tickets to an embedded
 * TicketIndicator that renders and pages the codes. Backdrop and close-button taps both go through
 * one CloseClickListener, and onClose stops any avatar load that is still running.
 */
package com.gardenix.v100.ticketlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.R;

import java.util.List;

public class ShowQRCodeDialog extends BasePage {
	private RelativeLayout panel;
	/**
	 * Package-visible so QrImageCacheListener can set the loaded bitmap.
	 */
	RoundedImageView avatar;
	private ImageView closeButton;
	private TicketIndicator indicator;
	private TextView nameText;
	private TextView idText;
	/**
	 * One loader per dialog, so onClose stops only this dialog's loads.
	 */
	private DnImg imageLoader = new DnImg();

	public ShowQRCodeDialog(Context context) {
		super(context);
		initPid(getContext());
	}

	private GradientDrawable createRoundedBackground(int color, float radius) {
		GradientDrawable background = new GradientDrawable();
		background.setCornerRadius(radius);
		background.setColor(color);
		return background;
	}

	private void initPid(Context context) {
		// The backdrop carries the close listener, so a tap outside the panel closes the dialog.
		this.setBackgroundColor(0x96000000);
		this.setOnClickListener(clickListener);

		RelativeLayout.LayoutParams tempParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(520), LayoutParams.WRAP_CONTENT);
		tempParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		panel = new RelativeLayout(context);
		// The ids give siblings anchors for RelativeLayout rules such as BELOW and RIGHT_OF.
		panel.setId(1);
		// Being clickable, the panel consumes taps itself, so a touch inside it does not fall
		// through to the backdrop and close the dialog.
		panel.setClickable(true);
		addView(panel, tempParams);

		tempParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The top and right margins inset the white card, so the close button, anchored to the
		// panel's top-right corner, overlaps the card's corner.
		tempParams.setMargins(0, Utils.getRealPixel2(20), Utils.getRealPixel2(20), 0);
		RelativeLayout tempLayout = new RelativeLayout(context);
		tempLayout.setBackgroundDrawable(createRoundedBackground(Color.WHITE, 10f));
		panel.addView(tempLayout, tempParams);

		tempParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tempParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tempParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButton = new ImageView(context);
		closeButton.setImageResource(R.drawable.ticketlist_close);
		panel.addView(closeButton, tempParams);
		closeButton.setOnClickListener(clickListener);

		tempParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tempParams.setMargins(Utils.getRealPixel2(40), Utils.getRealPixel2(60), Utils.getRealPixel2(40), 0);
		tempParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicator = new TicketIndicator(context);
		indicator.setId(2);
		tempLayout.addView(indicator, tempParams);

		tempParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The user strip is placed under the indicator, which is why the indicator was given an
		// id.
		tempParams.addRule(RelativeLayout.BELOW, indicator.getId());
		tempParams.topMargin = Utils.getRealPixel2(40);
		RelativeLayout rlTemp = new RelativeLayout(context);
		rlTemp.setPadding(Utils.getRealPixel2(60), Utils.getRealPixel2(30), Utils.getRealPixel2(60), Utils.getRealPixel2(30));
		rlTemp.setBackgroundDrawable(createRoundedBackground(getResources().getColor(R.color.gray6), 10f));
		tempLayout.addView(rlTemp, tempParams);

		tempParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tempParams.addRule(RelativeLayout.CENTER_VERTICAL);
		tempParams.rightMargin = Utils.getRealPixel2(20);
		avatar = new RoundedImageView(context);
		avatar.setId(3);
		avatar.setImageResource(R.drawable.common_def_head_icon);
		avatar.setOval(true);
		rlTemp.addView(avatar, tempParams);

		tempParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The text column sits to the right of the avatar and is centred vertically with it.
		tempParams.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
		tempParams.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout llTempLayout = new LinearLayout(context);
		llTempLayout.setOrientation(LinearLayout.VERTICAL);
		rlTemp.addView(llTempLayout, tempParams);

		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameText = new TextView(context);
		nameText.setId(4);
		nameText.setSingleLine();
		nameText.setTextColor(Color.BLACK);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		llTempLayout.addView(nameText, llParams);

		llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tempParams.topMargin = Utils.getRealPixel2(20);
		idText = new TextView(context);
		idText.setTextColor(0xFF666666);
		idText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		llTempLayout.addView(idText, llParams);
	}

	@Override
	public void onClose() {
		super.onClose();
		// Cancels avatar loads started by setMyselfInfo once the page closes.
		imageLoader.stopAll();
	}

	/**
	 * As a field initialiser this runs before the constructor body, so it is already set when
	 * initPid attaches it.
	 */
	private View.OnClickListener clickListener = new CloseClickListener(this);

	public void setMyselfInfo(String avatar, String nickname, String id) {
		nameText.setText(nickname);
		// Shown with an ID: prefix, so id 1024 displays as ID:1024.
		idText.setText("ID:" + id);
		// Requests the avatar at 100 scaled pixels; QrImageCacheListener swaps it in when it
		// arrives.
		imageLoader.dnImg(avatar, Utils.getRealPixel2(100), new QrImageCacheListener(this));
	}

	public void setTicketList(List<PageDataInfo.QRCodeTicket> list, int currentIndex) {
		// currentIndex picks the ticket shown first; a null or empty list makes the indicator show
		// an error tip instead.
		indicator.setTicketList(list, currentIndex);
	}
}
