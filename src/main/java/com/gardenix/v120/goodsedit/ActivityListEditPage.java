/*
 * A page edits one activity entry. A title bar with back and save sits over a scrolling area, and
 * a bottom bar holds a delete button. The scrolling area contains an EditInputItemInfoCtrl for the
 * entry's options and, once setPageInfo runs, a PriceEditList for its prices. setPageInfo keeps
 * the live ActInputItemInfo in actInfo and a copy in originalInfo, and isDataUnchanged compares
 * the two when back is pressed. saveInfo moves the option control's values into actInfo and checks
 * prices for blanks. It then calls submitInBackground, which shows a progress dialog and starts
 * ListEditSaveTask on a new thread with the delete flag. submitActInfo builds the JSON request and
 * posts it through ServiceUtils.postActivityPartEdit.
 */
package com.gardenix.v120.goodsedit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.edit.EditInputItemInfoCtrl;
import com.gardenix.ctrls.edit.EditUtils;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.v100.card.HandlerHelper;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListEditPage extends BasePage {
	ImageButton backButton;
	private TextView titleText;
	private LinearLayout contentLayout;
	private EditInputItemInfoCtrl itemInfoCtrl;
	private PriceEditList priceCtrl;
	TextView saveText;
	/**
	 * One listener serves the back button, the save text and the delete text.
	 */
	private OnClickListener clickListener = new ListEditClickListener(this);
	GoodsACTEditInfo.ActInputItemInfo actInfo;
	/**
	 * Copy taken in setPageInfo; isDataUnchanged compares actInfo against it.
	 */
	GoodsACTEditInfo.ActInputItemInfo originalInfo;
	GoodsACTEditPage.OnActEditFinishListener editFinishListener;
	private String goodsId;
	HandlerHelper handlerHelper;
	ProgressDialog progressDialog;
	RelativeLayout bottomBar;
	TextView deleteText;
	/**
	 * Starts true in the constructor and is changed only through setDeleteBarVisiable, which also
	 * shows or hides bottomBar.
	 */
	boolean deleteBarVisible;
	boolean isNewItem;

	public void addNewItem(boolean isNew) {
		isNewItem = isNew;
	}

	/**
	 * Returns null without posting when info is null. Otherwise the body carries access_token,
	 * user_id, goods_id, location_id and operate ("del" when isDelete, else "edit"). A showing
	 * object holds the entry's own params plus an items object with an options array and, when
	 * prices exist, standard.prices.
	 */
	final PageDataInfo.ResultMessage submitActInfo(
			GoodsACTEditInfo.ActInputItemInfo info, boolean isDelete) {
		PageDataInfo.ResultMessage result = null;
		if (info == null) {
			return null;
		}

		JSONObject paramsJSON = new JSONObject();
		try {
			ConfigInfo configinfo = Configure.getConfigInfo(false);
			// If no config info is returned, no fields are added and an empty JSON object is still
			// posted at the end.
			if (configinfo != null) {
				paramsJSON.put("access_token", configinfo.strToken);
				paramsJSON.put("user_id", Configure.getLoginUid());
				paramsJSON.put("goods_id", goodsId);
				paramsJSON.put("location_id", Configure.getLocationId());
				paramsJSON.put("operate", isDelete ? "del" : "edit");

				JSONObject itemsJSON = EditUtils.getParamsJSONObj(info);
				JSONObject optionsJSON = new JSONObject();

				if (info.options != null && info.options.size() > 0) {
					JSONArray jsonArray = new JSONArray();
					for (InputItemInfo option : (ArrayList<InputItemInfo>) info.options)
						jsonArray.put(EditUtils.getParamsJSONObj(option, true));
					optionsJSON.put("options", jsonArray);
				}

				if (info.priceOptions != null && info.priceOptions.size() > 0) {
					JSONObject standardObjectJSON = new JSONObject();
					JSONArray jsonArray = new JSONArray();
					for (InputItemInfo item : (ArrayList<InputItemInfo>) info.priceOptions) {
						jsonArray.put(EditUtils.getParamsJSONObj(item, true));
					}
					standardObjectJSON.put("prices", jsonArray);
					optionsJSON.put("standard", standardObjectJSON);
				}
				// items is always attached; it is empty when the entry has neither options nor
				// prices.
				itemsJSON.put("items", optionsJSON);
				paramsJSON.put("showing", itemsJSON);

			}
		} catch (JSONException e) {
			// After a JSON failure the request is still posted, carrying whatever fields were put
			// before the exception.
			e.printStackTrace();
		}
		result = ServiceUtils.postActivityPartEdit(paramsJSON);
		return result;
	}

	private void initPid(Context context) {
		setBackgroundColor(getResources().getColor(R.color.content_bg));
		RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
		titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		RelativeLayout titleBar = new RelativeLayout(context);
		// Ids 1 and 3 anchor the scroll view BELOW the title bar and ABOVE the bottom bar.
		titleBar.setId(1);

		RelativeLayout.LayoutParams titleBgParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View titleBg = new View(getContext());
		titleBg.setBackgroundResource(R.drawable.titlebar_bg);
		titleBar.addView(titleBg, titleBgParams);
		addView(titleBar, titleBgParams);

		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setTextColor(0xff333333);
		titleBar.addView(titleText, titleTextParams);

		RelativeLayout.LayoutParams btn_params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btn_params.addRule(ALIGN_PARENT_LEFT);
		btn_params.addRule(CENTER_VERTICAL);

		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.back_btn_pic,
				R.drawable.back_btn_pic_pressed);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, btn_params);

		RelativeLayout.LayoutParams saveParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		saveParams.addRule(ALIGN_PARENT_RIGHT);
		saveParams.addRule(CENTER_VERTICAL);
		saveText = new TextView(context);
		saveText.setText("保存");
		saveText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		saveText.setGravity(Gravity.CENTER);
		saveText.setPadding(Utils.getRealPixel2(30), 0,
				Utils.getRealPixel2(30), 0);
		saveText.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
		saveText.setOnClickListener(clickListener);
		titleBar.addView(saveText, saveParams);

		RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		bottomParams.addRule(ALIGN_PARENT_BOTTOM);

		bottomBar = new RelativeLayout(context);
		bottomBar.setBackgroundColor(Color.WHITE);
		bottomBar.setId(3);
		addView(bottomBar, bottomParams);

		RelativeLayout.LayoutParams topLineParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		topLineParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		View topLine = new View(getContext());
		topLine.setBackgroundColor(getResources().getColor(
				R.color.contacts_select_bg));
		bottomBar.addView(topLine, topLineParams);

		// Two rounded backgrounds with the same radius, one dark and one grey, are handed to
		// Utils.newSelector for the delete button's states.
		GradientDrawable deleteBg = new GradientDrawable();
		deleteBg.setColor(0xff333333);
		deleteBg.setCornerRadius(Utils.getRealPixel2(15));

		GradientDrawable deleteBgDisable = new GradientDrawable();
		deleteBgDisable.setColor(0xffaaaaaa);
		deleteBgDisable.setCornerRadius(Utils.getRealPixel2(15));

		RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
		deleteParams.leftMargin = Utils.getRealPixel2(30);
		deleteParams.rightMargin = Utils.getRealPixel2(30);
		deleteParams.addRule(CENTER_VERTICAL);

		deleteText = new TextView(context);
		deleteText.setBackgroundDrawable(Utils.newSelector(context, deleteBg,
				deleteBgDisable, deleteBg, deleteBgDisable));
		deleteText.setOnClickListener(clickListener);
		deleteText.setText("删除");
		deleteText.setGravity(Gravity.CENTER);
		deleteText.setTextColor(Color.WHITE);
		deleteText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		bottomBar.addView(deleteText, deleteParams);

		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollParams.addRule(BELOW, titleBar.getId());
		scrollParams.addRule(ABOVE, bottomBar.getId());

		ScrollView scrollView = new ScrollView(context);
		scrollView.setFadingEdgeLength(0);
		addView(scrollView, scrollParams);

		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		scrollView.addView(contentLayout, contentParams);

		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		itemInfoCtrl = new EditInputItemInfoCtrl(getContext());
		contentLayout.addView(itemInfoCtrl, llParams);

		// Runs ListEditKeyboardListener on every global layout pass of this page's view tree.
		getViewTreeObserver()
				.addOnGlobalLayoutListener(new ListEditKeyboardListener(this));
	}

	/**
	 * The dialog is created once and reused. Each call starts a new thread with its own
	 * ListEditSaveTask, so two quick calls run two tasks.
	 */
	void submitInBackground(boolean isDelete) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getContext());
			progressDialog.setMessage("请稍后...");
		}
		progressDialog.show();
		Thread loadingThead = new Thread(new ListEditSaveTask(this, isDelete));
		loadingThead.start();
	}

	// Compares the edited options and prices with the copy taken in setPageInfo
	final boolean isDataUnchanged() {
		Utils.hideInput((Activity) getContext());

		ArrayList newInfos = actInfo.options;
		// When either options list is null, the option comparison is skipped and only prices are
		// checked.
		if (originalInfo.options == null || newInfos == null) {

		} else {
			if (originalInfo.options.size() != newInfos.size()) {
				return false;
			} else {
				for (int i = 0; i < newInfos.size(); i++) {
					// Options are matched by index: (x, y) against (y, x) counts as changed.
					if (!((InputItemInfo) newInfos.get(i)).value
							.equals(((InputItemInfo) originalInfo.options
									.get(i)).value)) {
						return false;
					} else {
						if (((InputItemInfo) newInfos.get(i)).options == null
								|| ((InputItemInfo) originalInfo.options.get(i)).options == null) {

						} else {
							if (((InputItemInfo) newInfos.get(i)).options != null
									&& ((InputItemInfo) originalInfo.options
											.get(i)).options != null) {
								if (((InputItemInfo) newInfos.get(i)).options
										.size() != ((InputItemInfo) originalInfo.options
										.get(i)).options.size()) {
									return false;
								} else {
									for (int j = 0; j < ((InputItemInfo) newInfos
											.get(i)).options.size(); j++) {
										if (!((InputItemInfo) ((InputItemInfo) newInfos
												.get(i)).options.get(j)).value
												.equals(((InputItemInfo) ((InputItemInfo) originalInfo.options
														.get(i)).options.get(j)).value)) {
											return false;
										}
									}

								}
							} else {
								return false;
							}
						}
					}
				}
			}
		}

		// A missing price list on either side counts as unchanged.
		if (originalInfo == null || actInfo == null
				|| originalInfo.priceOptions == null
				|| actInfo.priceOptions == null) {
			return true;
		}
		if (originalInfo.priceOptions.size() != actInfo.priceOptions.size()) {
			return false;
		} else {
			for (int k = 0; k < actInfo.priceOptions.size(); k++) {
				if (!((InputItemInfo) actInfo.priceOptions.get(k)).value
						.equals(((InputItemInfo) originalInfo.priceOptions
								.get(k)).value)) {
					return false;
				}
				// Sub-options of a price are compared only when both sides have a list; otherwise
				// the next price is checked.
				if (((InputItemInfo) actInfo.priceOptions.get(k)).options == null
						|| ((InputItemInfo) originalInfo.priceOptions.get(k)).options == null) {
					continue;
				}
				if (((InputItemInfo) actInfo.priceOptions.get(k)).options == null
						|| originalInfo.priceOptions.get(k) == null) {
					return false;
				}
				if (((InputItemInfo) actInfo.priceOptions.get(k)).options
						.size() != ((InputItemInfo) originalInfo.priceOptions
						.get(k)).options.size()) {
					return false;
				}
				// Sub-option values are compared by index, so any differing entry returns false.
				for (int l = 0; l < ((InputItemInfo) actInfo.priceOptions
						.get(k)).options.size(); l++) {
					if (!((InputItemInfo) ((InputItemInfo) actInfo.priceOptions
							.get(k)).options.get(l)).value
							.equals(((InputItemInfo) ((InputItemInfo) originalInfo.priceOptions
									.get(k)).options.get(l)).value)) {
						return false;
					}
				}

			}
			return true;
		}
	}

	final void showUnsavedAlert() {
		AlertPage alertpage = new AlertPage(getContext());
		alertpage.setText("", "你还未保存资料的编辑，\n是否要保存本次修改？");
		alertpage.setNegativeButton("不保存", new ListEditCancelListener(this,
				alertpage));
		alertpage.setPositiveButton("保存",
				new ListEditConfirmListener(this, alertpage));
		Main.getInstance().popupPage(alertpage);

	}
	/**
	 * With no actInfo the page just closes. Otherwise actInfo.options is cleared and refilled from
	 * the option control one item at a time.
	 */
	final void saveInfo() {
		if (actInfo != null) {
			if (actInfo.options == null) {
				actInfo.options = new ArrayList();
			}
			actInfo.options.clear();
			ArrayList info = itemInfoCtrl.getStandersInfo();
			if (info != null)
				for (int j = 0; j < info.size(); j++) {
					InputItemInfo item = ((InputItemInfo) info.get(j));

					// The item with id "name" supplies the entry title; this happens before its
					// blank check.
					if (item.id.equals("name")) {
						actInfo.title = item.value;
					}

					// A blank value shows that item's tips and returns. actInfo.options then holds
					// only the items before it, and nothing is submitted.
					if (item.value == null
							|| item.value.trim().length() == 0) {
						Toast.makeText(getContext(), item.tips, 0).show();
						return;
					}
					actInfo.options.add(item);
				}

			if (priceCtrl != null && priceCtrl.getItems() != null) {
				Iterator pricesiterator = priceCtrl.getItems().iterator();

				while (pricesiterator.hasNext()) {
					InputItemInfo itemPrice = (InputItemInfo) pricesiterator.next();

					if (itemPrice.options != null) {
						Iterator priceOptionsIterator = itemPrice.options.iterator();

						// Every price sub-option must be non-blank; the first blank one shows its
						// tips and stops the save.
						while (priceOptionsIterator.hasNext()) {
							InputItemInfo priceItem = (InputItemInfo) priceOptionsIterator.next();

							if (priceItem.value == null
									|| priceItem.value.trim().length() == 0) {
								Toast.makeText(getContext(), priceItem.tips, 0).show();
								return;
							}
						}
					}
				}
			}
			// priceOptions is taken from the price control only when actInfo had none; an existing
			// list is kept as is.
			if (actInfo.priceOptions == null && priceCtrl != null)
				actInfo.priceOptions = priceCtrl.getItems();
			// Submits as an edit, not a delete.
			submitInBackground(false);
		} else {
			Main.getInstance().closePopupPage(this);
		}

	}

	public ActivityListEditPage(Context context) {
		super(context);
		// deleteBarVisible starts true to match the bottom bar, which is added visible in initPid.
		deleteBarVisible = true;
		handlerHelper = new HandlerHelper(this);

		isNewItem = false;
		initPid(context);
	}

	@Override
	public boolean onBack() {
		if (!isDataUnchanged()) {
			showUnsavedAlert();
			return true;
		} else {
			return super.onBack();
		}

	}

	@Override
	public void onClose() {
		Utils.hideInput((Activity) getContext());
		super.onClose();
	}

	public void setDeleteBarVisiable(boolean flag) {
		deleteBarVisible = flag;
		if (deleteBarVisible) {
			bottomBar.setVisibility(android.view.View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the bar takes no space.
			bottomBar.setVisibility(android.view.View.GONE);
		}
	}

	/**
	 * actInfo, originalInfo and goodsId are set even on the early returns. The title, the listener
	 * and both controls are filled only when info has at least one option.
	 */
	public void setPageInfo(GoodsACTEditInfo.ActInputItemInfo info,
	                        String goodsid, GoodsACTEditPage.OnActEditFinishListener listener) {
		actInfo = info;
		originalInfo = new GoodsACTEditInfo.ActInputItemInfo(info);
		goodsId = goodsid;
		if (actInfo == null || info.options == null)
			return;
		if (info.options.size() == 0)
			return;

		titleText.setText(info.title);
		editFinishListener = listener;
		itemInfoCtrl.setItemInfos(info.options);
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// Each successful call adds a new PriceEditList after the option control, so it appears
		// below it.
		priceCtrl = new PriceEditList(this, getContext());
		contentLayout.addView(priceCtrl, llParams);
		// The price list's limit comes from the entry's maxPriceNum; its defaults come from
		// mDefaultPrice.
		priceCtrl.setMaxCount(actInfo.maxPriceNum);
		priceCtrl.setItems(actInfo.priceOptions, actInfo.mDefaultPrice);
	}

}
