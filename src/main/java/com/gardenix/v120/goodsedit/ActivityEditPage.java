/*
 * Builds and runs the editing screen for one activity listing. setParams records the goods id and
 * operate mode, then loadInitData fetches an EditActivityInfo on a worker thread, and setPageInfo
 * fills the form widgets from it. Popup pages write the user's edits back into the shared editInfo
 * object. originalInfo keeps the loaded snapshot so the page can detect unsaved changes when the
 * user goes back. save first pulls widget values into editInfo, then validates the fields in a
 * fixed order, and only after that posts the JSON payload from a worker thread. Worker results
 * always return to the UI thread through handlerHelper.
 */
package com.gardenix.v120.goodsedit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.gardenix.common.position.SearchPositionPage;
import com.gardenix.common.richtextview.RichObject;
import com.gardenix.common.richtextview.UBBParser;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ChoicePage.OnChoiceClickListener;
import com.gardenix.ctrls.ChoicePage4Train;
import com.gardenix.ctrls.ChooseCityPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.CoverAndWorkItem;
import com.gardenix.ctrls.edit.EditUtils;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.ctrls.edit.PopupInputPage;
import com.gardenix.ctrls.edit.SingleInputItem;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v100.card.HandlerHelper;
import com.gardenix.v110.edit.OnResultReturnListener;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

public class ActivityEditPage extends BasePage {

	/**
	 * Name field; its item info is copied back into editInfo.mGoodsName by getInputContentData.
	 */
	private InputItem goodsNameItem;
	/**
	 * District item; its key is the locality id returned by ChooseCityPage, and its value is the
	 * city name, optionally followed by the district.
	 */
	AttributeItem locationItem;
	/**
	 * Loading and failure overlay; while it is visible, the form's scroll view is hidden.
	 */
	StatusTips statusTips;
	ImageButton backButton;
	TextView saveText;
	/**
	 * Cover picker; the downloaded cover bitmap is set here after setPageInfo starts the download.
	 */
	CoverAndWorkItem coverItem;
	/**
	 * Category item; picking a new category resets the subcategory.
	 */
	AttributeItem goodsStyleItem;
	/**
	 * Subcategory item; it stays GONE unless the current category has a non-empty options list.
	 */
	AttributeItem subStyleItem;
	/**
	 * Multi-select location item; its info key holds comma-separated option keys, optionally
	 * preceded by a prefix that ends with "-".
	 */
	AttributeItem attendLocationItem;
	/**
	 * Right-hand tap area that opens the position search; the chosen point is stored in
	 * editInfo.mGPS.value.
	 */
	RelativeLayout gpsLayout;
	SingleInputItem addressItem;
	private TextView gpsText;
	private LeadsListView leadsView;
	private PartsListView partsView;
	/**
	 * Working copy of the data being edited; it is null until the load finishes, which is why most
	 * handlers test it first.
	 */
	EditActivityInfo editInfo;
  /**
   * Snapshot made by copyInfo when the data is loaded; hasUnsavedChanges and isContentChanged
   * compare editInfo against it.
   */
  private EditActivityInfo originalInfo;
	AttributeItem attentionItem;
	AttributeItem detailItem;
	ProgressDialog progressDialog;
	/**
	 * Labels of mAttendLocation.options, in option order; rebuilt each time the location dialog
	 * opens.
	 */
	private String[] locationOptionNames;
	/**
	 * Checked flags, one per entry in locationOptionNames; the picker rewrites them and the
	 * confirm button turns them back into a key string.
	 */
	private boolean[] locationOptionChecked;
	/**
	 * Array of {type, content} objects built from the parsed detail text; save sends it as
	 * "content", and validation requires it to be non-empty.
	 */
	JSONArray contentJson;
	/**
	 * Rich objects from the last parse, handed back to the detail editor so it reopens with the
	 * current content.
	 */
	ArrayList richObjects;

  /**
   * Set from setParams and sent in the init request; it stays null if the caller omits it.
   */
  private String goodsId = null;
  private String operate = null;

  /**
   * Posts worker-thread results onto the UI thread; onClose clears its pending callbacks.
   */
  HandlerHelper handlerHelper = new HandlerHelper(this);
  private DnImg imageLoader = new DnImg();
  
	/**
	 * Builds the views only; no data loads until setParams calls loadInitData.
	 */
	public ActivityEditPage(Context context) {
		super(context);
		initViews(context);
	}

  /**
   * Fetches on a worker thread and applies the result on the UI thread; a null result shows the
   * failure tip, and that tip's retry calls this method again.
   */
  final void loadInitData() {
    statusTips.showLoading();
    new Thread(new Runnable() {
      @Override
      public void run() {
        // A blocking server request, which is why it runs off the UI thread.
        final EditActivityInfo info = getEditActivityInit();
        handlerHelper.postRunnable(new Runnable() {
          @Override
          public void run() {
            if (info != null) {
              statusTips.setVisibility(View.GONE);
              setPageInfo(info);
            } else {
              statusTips.showAccessFail();
            }
          }
        });
      }
    }).start();
  }

  /**
   * Adds the views in order; the order of addView calls on contentBody sets the top-to-bottom
   * order of the form.
   */
  private void initViews(Context context) {
    this.setBackgroundColor(getResources().getColor(R.color.page_bg));
    
		int w = 0, h = 0;
		RelativeLayout.LayoutParams rlp = null;
		LinearLayout.LayoutParams llp = null;

		// top
		w = LayoutParams.MATCH_PARENT;
		h = Utils.getRealPixel2(100);
		rlp = new RelativeLayout.LayoutParams(w, h);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout titleBar = new RelativeLayout(context);
		// The fixed id lets the scroll view be placed BELOW the title bar.
		titleBar.setId(1);
		rlp = new RelativeLayout.LayoutParams(w, h);
		View view = new View(context);
		view.setBackgroundResource(R.drawable.framework_notifydot);
		titleBar.addView(view, rlp);
		this.addView(titleBar, rlp);

		w = LayoutParams.WRAP_CONTENT;
		h = LayoutParams.WRAP_CONTENT;
		rlp = new RelativeLayout.LayoutParams(w, h);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleTextView = new TextView(context);
		titleTextView.setText("活动详情");
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleTextView.setTextColor(0xff333333);
		titleBar.addView(titleTextView, rlp);
		
		w = LayoutParams.WRAP_CONTENT;
		h = LayoutParams.WRAP_CONTENT;
		rlp = new RelativeLayout.LayoutParams(w, h);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.favorite_page_service_uncheck_normal, R.drawable.favorite_page_service_uncheck_hover);
		backButton.setOnClickListener(clickListener);
    titleBar.addView(backButton, rlp);
		
		w = LayoutParams.WRAP_CONTENT;
		h = Utils.getRealPixel2(100);
		rlp = new RelativeLayout.LayoutParams(w, h);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		saveText = new TextView(context);
		saveText.setText("保存");
		saveText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		saveText.setGravity(Gravity.CENTER);
		saveText.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		saveText.setTextColor(Utils.createColorStateList(0xff333333, 0xffaaaaaa));
		saveText.setOnClickListener(clickListener);
    titleBar.addView(saveText, rlp);

    rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.BELOW, titleBar.getId());
		// Final so the visibility listener registered later can hide and show it.
		final ScrollView scrollView = new ScrollView(context);
		scrollView.setFadingEdgeLength(0);
    this.addView(scrollView, rlp);

		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout contentBody = new LinearLayout(context);
		contentBody.setPadding(0, 0, 0, Utils.getRealPixel2(60));
		contentBody.setOrientation(LinearLayout.VERTICAL);
	  scrollView.addView(contentBody, rlp);

	  // 分类
		w = LayoutParams.MATCH_PARENT;
		h = Utils.getRealPixel2(110);
    llp = new LinearLayout.LayoutParams(w, h);
		goodsStyleItem = new AttributeItem(context);
		goodsStyleItem.setOnClickListener(clickListener);
		goodsStyleItem.showBottomLine();
    contentBody.addView(goodsStyleItem, llp);
    
	  // 子分类
		w = LayoutParams.MATCH_PARENT;
		h = Utils.getRealPixel2(110);
    llp = new LinearLayout.LayoutParams(w, h);
		subStyleItem = new AttributeItem(context);
		subStyleItem.setOnClickListener(clickListener);
		// Starts hidden; updateSubStyleVisibility shows it once a category with sub-options is
		// selected.
		subStyleItem.setVisibility(View.GONE);
    contentBody.addView(subStyleItem, llp);

	  // 名称
		w = LayoutParams.MATCH_PARENT;
		h = Utils.getRealPixel2(110);
    llp = new LinearLayout.LayoutParams(w, h);
    llp.topMargin = Utils.getRealPixel2(30);
		goodsNameItem = new InputItem(context);
		goodsNameItem.setLineVisibility(false);
    contentBody.addView(goodsNameItem, llp);

	  // 封面
		w = LayoutParams.MATCH_PARENT;
		h = LayoutParams.WRAP_CONTENT;
    llp = new LinearLayout.LayoutParams(w, h);
    llp.topMargin = Utils.getRealPixel2(30);
		coverItem = new CoverAndWorkItem(context);
		coverItem.setUploadWorksImage(false);
		coverItem.setClipCoverImg(false);
    contentBody.addView(coverItem, llp);
    
    // 城市
		w = LayoutParams.MATCH_PARENT;
		h = Utils.getRealPixel2(110);
    llp = new LinearLayout.LayoutParams(w, h);
    llp.topMargin = Utils.getRealPixel2(30);
		attendLocationItem = new AttributeItem(context);
		attendLocationItem.setOnClickListener(clickListener);
    contentBody.addView(attendLocationItem, llp);

    // 城区
		w = LayoutParams.MATCH_PARENT;
		h = Utils.getRealPixel2(110);
    llp = new LinearLayout.LayoutParams(w, h);
    llp.topMargin = Utils.getRealPixel2(30);
		locationItem = new AttributeItem(context);
		locationItem.showBottomLine();
		locationItem.setOnClickListener(clickListener);
    contentBody.addView(locationItem, llp);
    
    // 地址
		w = LayoutParams.MATCH_PARENT;
		h = Utils.getRealPixel2(110);
    llp = new LinearLayout.LayoutParams(w, h);
		addressItem = new SingleInputItem(context);
		addressItem.setBackgroundColor(0xffffffff);
		addressItem.setOnClickListener(clickListener);
    contentBody.addView(addressItem, llp);

    // 分割线
    w = LayoutParams.MATCH_PARENT;
    // One-pixel divider between the address row and the GPS row.
    h = 1;
    llp = new LinearLayout.LayoutParams(w, h);
		view = new View(context);
		view.setBackgroundColor(0xffdddddd);
    contentBody.addView(view, llp);
    
    // GPS
		w = LayoutParams.MATCH_PARENT;
		h = Utils.getRealPixel2(110);
    llp = new LinearLayout.LayoutParams(w, h);
		RelativeLayout contentLayout = new RelativeLayout(context);
		contentLayout.setBackgroundColor(0xffffffff);
		contentBody.addView(contentLayout, llp);
		
  	rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.leftMargin = Utils.getRealPixel2(30);
		gpsText = new TextView(context);
		gpsText.setSingleLine();
		// Caps the text at three quarters of the screen width; division comes first, so a
		// 1080-pixel screen gives 1080/4*3 = 270*3 = 810.
		gpsText.setMaxWidth(Utils.getScreenW()/4*3);
		gpsText.setTextColor(0xff333333);
		gpsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		contentLayout.addView(gpsText, rlp);

  	// A fixed-width tap region on the right, so the whole area around the map icon responds, not
  	// only the icon itself.
  	rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(200), LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		gpsLayout = new RelativeLayout(context);
		gpsLayout.setOnClickListener(clickListener);
		contentLayout.addView(gpsLayout, rlp);

		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.rightMargin = Utils.getRealPixel2(30);
		ImageView imageView = new ImageView(context);
		imageView.setBackgroundDrawable(Utils.newSelector(context, R.drawable.activity_detail_map_normal, R.drawable.activity_detail_map_press));
		gpsLayout.addView(imageView, rlp);
		
    // 领队
		w = LayoutParams.MATCH_PARENT;
		h = LayoutParams.WRAP_CONTENT;
    llp = new LinearLayout.LayoutParams(w, h);
    llp.topMargin = Utils.getRealPixel2(30);
    // The list receives this page and its items are filled later by setPageInfo; validation reads
    // editInfo.mLeads for at least one lead.
    leadsView = new LeadsListView(this, context);
    contentBody.addView(leadsView, llp);

    // 场次
		w = LayoutParams.MATCH_PARENT;
		h = LayoutParams.WRAP_CONTENT;
    llp = new LinearLayout.LayoutParams(w, h);
    llp.topMargin = Utils.getRealPixel2(30);
    // Session list; validation requires editInfo.mActParts to hold at least one entry.
    partsView = new PartsListView(this, context);
    contentBody.addView(partsView, llp);

    // 注意事项
		w = LayoutParams.MATCH_PARENT;
		h = Utils.getRealPixel2(110);
    llp = new LinearLayout.LayoutParams(w, h);
    llp.topMargin = Utils.getRealPixel2(30);
		attentionItem = new AttributeItem(context);
		attentionItem.showBottomLine();
		attentionItem.setOnClickListener(clickListener);
    contentBody.addView(attentionItem, llp);

    // 图文详情
		w = LayoutParams.MATCH_PARENT;
		h = Utils.getRealPixel2(110);
    llp = new LinearLayout.LayoutParams(w, h);
		detailItem = new AttributeItem(context);
		detailItem.showBottomLine();
		detailItem.setTitleText("图文详情");
		detailItem.setAttributeText("编辑");
		detailItem.hideBottomLine();
		detailItem.setOnClickListener(clickListener);
    contentBody.addView(detailItem, llp);

		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Added last so it is drawn above the scroll view, centred on the page.
		statusTips = new StatusTips(context);
		statusTips.setVisibility(View.GONE);
		this.addView(statusTips, rlp);
		
		statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {
      @Override
      public void onRetry() {
        loadInitData();
      }
    });

		// The listener reads statusTips' own visibility instead of the flag, so the form and the
		// status tip are never both visible.
		statusTips.setOnVisibleChangeListener(new StatusTips.OnVisibleChangeListener() {
      @Override
      public void onVisibleChanged(boolean visible) {
       if(statusTips.getVisibility() == View.VISIBLE){
         scrollView.setVisibility(View.GONE);
       } else {
         scrollView.setVisibility(View.VISIBLE);
       }
      }
    });
  }

  /**
   * Dispatches on view identity. Instance field initializers run before the constructor body, so
   * this listener is already set when initViews wires it to the views.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      if (view == backButton) {
        onBack();
      } else if (view == saveText) {
        save();
      } else if (view == attendLocationItem) {
        showAttendLocationChoice();
      } else if (view == locationItem) {
        showChooseCity();
      } else if (view == goodsStyleItem) {
        showGoodsStyleChoice();
      } else if (view == subStyleItem) {
        // The subcategory choices are the options of the currently selected category, looked up on
        // each click.
        showSubStyleChoice(getGoodsStyleOptions(), goodsStyleItem.getItemInfo());
      } else if (view == attentionItem) {
        popupInputEdit(attentionItem.getItemInfo(), attentionItem);
      } else if (view == detailItem) {
        showDetailEditPage();
      } else if (view == gpsLayout) {
        // Opens a position search; the chosen point is stored as "latitude,longitude", e.g.
        // latitude 31.2 and longitude 121.4 give "31.2,121.4".
        SearchPositionPage positionPage = new SearchPositionPage(getContext());
        positionPage.keyworkSearch(0, 0, null);
        positionPage.setOnPositionListener(new SearchPositionPage.OnPositionListener() {
          @Override
          public void OnPositionFinish(SearchPositionPage.PositionInfo position) {
            LatLonPoint latLonPoint = position.poiItemInfo.getLatLonPoint();
            editInfo.mGPS.value = latLonPoint.getLatitude() + "," + latLonPoint.getLongitude();
          }
        });
        Main.getInstance_2().popupPage(positionPage);
      }
    }
  };

  /**
   * Opens a text editor limited to input.intputLength characters, writes the result into the same
   * InputItemInfo object, then refreshes the row so it shows the new value.
   */
  private void popupInputEdit(final InputItemInfo input, final AttributeItem attributeItem) {
    PopupInputPage inputPage = new PopupInputPage(getContext());
    inputPage.setLimitNum(input.intputLength);
    inputPage.setTitleText(input.title);
    inputPage.setText(input.value);
    inputPage.setOnResultReturnListener(new OnResultReturnListener() {
      @Override
      public void onResult(Object result) {
        input.value = (String) result;
        attributeItem.setItemInfo(input);
      }
    });
    Main.getInstance_2().popupPage(inputPage);
  }

  /**
   * Parses UBB markup into rich objects and turns each one into {type, content} JSON. A null input
   * or a null parse result leaves the previous contentJson and richObjects as they were.
   */
  private void parseUbbContent(String items) {
    UBBParser parser;
    if (items != null) {
      parser = new UBBParser();
      parser.parse(items); 
      ArrayList richObjects= parser.getRichObjects();
      if (richObjects != null) {
        JSONArray json = new JSONArray();
        try {
          for (int i = 0; i < richObjects.size(); i++) {
            RichObject object = (RichObject) richObjects.get(i);
            JSONObject js = new JSONObject();
            // type 1 is an image, anything else is text
            if (object.type == 1)
              js.put("type", "image");
            else 
              js.put("type", "text");
            js.put("content", object.string);
            json.put(js);
          }
        } catch ( JSONException e ) {
        }
        // Both fields are replaced together, so the editor's objects and the submitted JSON come
        // from the same parse.
        this.richObjects = richObjects;
        this.contentJson = json;
      }
    }
  }

  /**
   * Labels come from each item's value. The preselected index is the last item whose value equals
   * selectInfo.value, or -1 if none matches. A null or empty list shows nothing. The listener gets
   * an index into items after the dialog closes.
   */
  private void showChoiceDialog(String title, ArrayList items, InputItemInfo selectInfo, final ChoicePage.OnChoiceClickListener listener) {
    if (items != null && items.size() > 0) {
      String[] choiceItems = new String[items.size()];
      int index = -1;
      for (int i = 0; i < items.size(); i++) {
        InputItemInfo info = (InputItemInfo) items.get(i);
        choiceItems[i] = info.value;
        if (selectInfo != null && selectInfo.value != null && selectInfo.value.equals(info.value)) {
          index = i;
        }
      }

      final ChoicePage choicePage = new ChoicePage(getContext());
      choicePage.setTitle(title);
      choicePage.setSingleChoiceItems(choiceItems, index, new OnChoiceClickListener() {
        @Override
        public void onClick(View view, int checkedId) {
          // The dialog closes before the caller's listener runs, so that listener may open another
          // popup.
          Main.getInstance_2().closePopupPage(choicePage);
          if (listener != null) {
            listener.onClick(view, checkedId);
          }
        }
      });

      Main.getInstance_2().popupPage(choicePage);
    }
  }

  /**
   * Stores the picked option as the subcategory. The bounds check guards against an index past the
   * end of options.
   */
  private void showSubStyleChoice(final ArrayList options, InputItemInfo selectInfo) {
    if ( editInfo != null) {
      showChoiceDialog("子分类", options, selectInfo, new OnChoiceClickListener() {
        @Override
        public void onClick(View view, int checkedId) {
          if (options != null && options.size() > checkedId) {
            InputItemInfo selectItem = (InputItemInfo) options.get(checkedId);
            if (selectItem != null) {
              editInfo.mSubStyle = selectItem;
              subStyleItem.setItemInfo(selectItem);
            }
          }
        }
      });
    }
  }

  /**
   * Visible only when the current category's options list has at least one entry; null options
   * hide the row.
   */
  private void updateSubStyleVisibility() {
    ArrayList styleOptions = getGoodsStyleOptions();
    if (styleOptions != null && styleOptions.size() >= 1) {
      subStyleItem.setVisibility(View.VISIBLE);
    } else {
      subStyleItem.setVisibility(View.GONE);
    }
  }

  /**
   * Validates on the UI thread, then submits on a worker thread. A result with code 1 closes the
   * page. The server's message is shown either way, and a null result shows a generic failure
   * toast.
   */
  final void save() {
    if (editInfo != null) {
      if (validateInput()) {
        // Created on first use and reused by later saves.
        if (progressDialog == null) {
          progressDialog = new ProgressDialog(getContext());
          progressDialog.setMessage("请稍后...");
        }
        progressDialog.show();
        new Thread(new Runnable() {
          @Override
          public void run() {
            final PageDataInfo.ResultMessage editMsg = submitEditInfo(editInfo);
            handlerHelper.postRunnable(new Runnable() {
              @Override
              public void run() {
                progressDialog.hide();
                if (editMsg != null) {
                  if(editMsg.code == 1){ 
                    Main.getInstance_2().closePopupPage(ActivityEditPage.this);
                  }
                  Toast.makeText(getContext(), editMsg.msg, Toast.LENGTH_SHORT).show();
                } else {
                  Toast.makeText(getContext(), "修改失败", Toast.LENGTH_SHORT).show();
                }
                
              }
            });
          }
        }).start();
      }
    }
  }

  /**
   * Shows the first failing message as a toast; returns true only when buildValidationResult gives
   * code 1.
   */
  private boolean validateInput() {
    boolean isSuccess = true;

    PageDataInfo.ResultMessage msg = buildValidationResult();
    if (msg.code != 1) {
      Toast.makeText(getContext(), msg.msg, Toast.LENGTH_SHORT).show();
    }
    if (msg.code != 1) {
      isSuccess = false;
    }

    return isSuccess;
  }

  /**
   * Copies widget values into editInfo first, then checks fields in order and reports the first
   * failure's tips: category key, visible subcategory, name, cover, attend location, district,
   * address, GPS, leads, sessions, detail content. Code 1 means every check passed.
   */
  final PageDataInfo.ResultMessage buildValidationResult() {
    PageDataInfo.ResultMessage msg = new PageDataInfo.ResultMessage();

    getInputContentData();
    
    if (editInfo.mGoodsStyle != null && editInfo.mGoodsStyle.requiredField
        && (editInfo.mGoodsStyle.key == null || editInfo.mGoodsStyle.key.length() <= 0)){
      msg.code = -1;
      msg.msg = editInfo.mGoodsStyle.tips;
    } else {
      // validate substyle selection
      updateSubStyleVisibility();
      if(subStyleItem.getVisibility() == View.VISIBLE && TextUtils.isEmpty(subStyleItem.getItemInfo().value)){
        msg.code = -1;
        msg.msg = subStyleItem.getItemInfo().tips;
      } else if (editInfo.mGoodsName != null && editInfo.mGoodsName.requiredField
          && (editInfo.mGoodsName.value == null || editInfo.mGoodsName.value.length() <= 0)){
        msg.code = -1;
        msg.msg = editInfo.mGoodsName.tips;
      } else if (editInfo.mCover != null && editInfo.mCover.coverImg != null&& editInfo.mCover.coverImg.length() > 0) { // validate cover
        // validate location etc
        if (editInfo.mAttendLocation != null && editInfo.mAttendLocation.requiredField
            && (editInfo.mAttendLocation.key == null || editInfo.mAttendLocation.key.length() <= 0)){
          msg.code = -1;
          msg.msg = editInfo.mAttendLocation.tips;
        } else if (editInfo.mLocation != null && editInfo.mLocation.requiredField
            && (editInfo.mLocation.key == null || editInfo.mLocation.key.length() <= 0)){
          msg.code = -1;
          msg.msg = editInfo.mLocation.tips;
        } else if (editInfo.mAddress != null && editInfo.mAddress.requiredField 
            && (editInfo.mAddress.value == null || editInfo.mAddress.value.length() <= 0)) {
          msg.code = -1;
          msg.msg = editInfo.mAddress.tips;
        } else if (editInfo.mGPS != null && editInfo.mGPS.requiredField 
            && (editInfo.mGPS.value == null || editInfo.mGPS.value.length() < 1)) {
          msg.code = -1;
          msg.msg = editInfo.mGPS.tips;
        } else if (editInfo.mLeads != null && editInfo.mLeads.size() >= 1) {
          if (editInfo.mActParts != null && editInfo.mActParts.size() >= 1) {
            if (contentJson != null && contentJson.length() > 0) {
              msg.code = 1;
            } else {
              msg.code = -1;
              msg.msg = "请编辑图文详情";
            }
          } else {
            msg.code = -1;
            msg.msg = "请添加场次";
          }
        } else {
          msg.code = -1;
          msg.msg = "请添加领队";
        }
      } else {
        msg.code = -1;
        // If there is no cover info at all, the message is null.
        msg.msg = editInfo.mCover != null ? editInfo.mCover.coverTips : null;
      }
    }

    return msg;
  }

  /**
   * Returns false only when both detail strings are non-null and equal; if either side is missing,
   * the content counts as changed. save sends this as change_content 1 or 0.
   */
  private boolean isContentChanged() {
    boolean isChanged = true;
    if (editInfo.mDetailInfo != null && editInfo.mDetailInfo.JSONStr != null &&
        originalInfo.mDetailInfo != null && editInfo.mDetailInfo.JSONStr.equals(originalInfo.mDetailInfo.JSONStr)) {
      isChanged = false;
    }
    return isChanged;
  }
  
  /**
   * Creates mLocation if absent so the callback can write into it. The value becomes "city
   * district", or just the city when the district is empty, e.g. city "A" and district "B" give "A
   * B"; the key becomes the locality id.
   */
  final void showChooseCity() {
    if (editInfo != null) {
      if (editInfo.mLocation == null) {
        editInfo.mLocation = new InputItemInfo();
      }
      ChooseCityPage chooseCityPage = new ChooseCityPage(getContext());
      chooseCityPage.setLocationId(editInfo.mLocation.key);
      Main.getInstance_2().popupPage(chooseCityPage);
      chooseCityPage.setOnChooseCityListener(new ChooseCityPage.OnChooseCityListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onChoose(String provinceName, String cityName, String districtName, String localityId) {
          InputItemInfo resultInfo = editInfo.mLocation;
          resultInfo.value = districtName != null && districtName.length() > 0 ? cityName + " " + districtName : cityName;
          resultInfo.key = localityId;
          locationItem.setItemInfo(resultInfo);
        }
      });
    }
  }

  /**
   * Runs on the worker thread started by loadInitData. A JSONException is only printed, and the
   * request is still sent with whatever params were built.
   */
  final EditActivityInfo getEditActivityInit() {
    EditActivityInfo editInfo = null;
    
    JSONObject params = new JSONObject();
    try {
      params.put("access_token", Configure.getLoginToken());
      params.put("user_id", Configure.getLoginUid());
      params.put("goods_id", goodsId);
      params.put("operate", operate);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    editInfo = ServiceUtils.getEditActivityInit(params);
    
    return editInfo;
  }

  /**
   * Builds the save payload: a "common" object of single fields, a "contact" array of leads, a
   * "showing" array of sessions, a one-element "cover" array, the detail "content" and the change
   * flag. If the config info is null, params stays empty but is still posted.
   */
  private PageDataInfo.ResultMessage submitEditInfo(EditActivityInfo editInfo) {
    PageDataInfo.ResultMessage msg = null;

    if (editInfo != null) {
      JSONObject params = new JSONObject();
      try {
        ConfigInfo configInfo = Configure.getConfigInfo(false);
        if (configInfo != null) {
          params.put("access_token", configInfo.strToken);
          params.put("user_id", Configure.getLoginUid());
          params.put("goods_id", editInfo.mGoodsId);
          params.put("location_id", Configure.getLocationId());

          JSONObject common = new JSONObject();
          common.put("titles", EditUtils.getParamsJSONObj(editInfo.mGoodsName));
          common.put("type", EditUtils.getParamsJSONObj(editInfo.mGoodsStyle));
          common.put("sub_type", EditUtils.getParamsJSONObj(editInfo.mSubStyle));
          common.put("location_id", EditUtils.getParamsJSONObj(editInfo.mAttendLocation));
          common.put("region", EditUtils.getParamsJSONObj(editInfo.mLocation));
          common.put("lng_lat", EditUtils.getParamsJSONObj(editInfo.mGPS));
          common.put("address", EditUtils.getParamsJSONObj(editInfo.mAddress));
          common.put("attention", EditUtils.getParamsJSONObj(editInfo.mAttention));
          params.put("common", common);
          
          JSONArray leadsJSON = new JSONArray();
          if (editInfo.mLeads != null && editInfo.mLeads.size() > 0) {
            for (InputItemInfo lead : (ArrayList<InputItemInfo>) editInfo.mLeads) {
              leadsJSON.put(EditUtils.getParamsJSONObj(lead, true));
            }
          }
          params.put("contact", leadsJSON);

          JSONArray actpartsJSON = new JSONArray();
          if (editInfo.mActParts != null && editInfo.mActParts.size() > 0) {
            // Each session carries an "items" object, which holds "options" and, for prices,
            // "standard" containing a "prices" array; each is added only when its list is
            // non-empty.
            for (GoodsACTEditInfo.ActInputItemInfo part : (ArrayList<GoodsACTEditInfo.ActInputItemInfo>) editInfo.mActParts) {
              JSONObject partJSONObj = EditUtils.getParamsJSONObj(part);

              JSONObject itemsJSONObj = new JSONObject();
              if (part.options != null && part.options.size() > 0) {
                JSONArray optionsJSON = new JSONArray();
                for (InputItemInfo option : (ArrayList<InputItemInfo>) part.options) {
                  optionsJSON.put(EditUtils.getParamsJSONObj(option, true));
                }
                itemsJSONObj.put("options", optionsJSON);
              }
              
              if (part.priceOptions != null && part.priceOptions.size() > 0) {
                JSONObject prices = new JSONObject();
                JSONArray priceJSONArray = new JSONArray();
                for (InputItemInfo priceItem : (ArrayList<InputItemInfo>) part.priceOptions) {
                  priceJSONArray.put(EditUtils.getParamsJSONObj(priceItem, true));
                }
                prices.put("prices", priceJSONArray);
                itemsJSONObj.put("standard", prices);
              }
              
              // "items" is always attached, even when it is an empty object.
              partJSONObj.put("items", itemsJSONObj);
              actpartsJSON.put(partJSONObj);
            }
          }
          params.put("showing", actpartsJSON);
          
          JSONArray images = new JSONArray();
          if (editInfo.mCover != null) {
            images.put(editInfo.mCover.coverImg);
          }
          params.put("cover",images);

          // org.json removes a key when it is given a null value, so a null contentJson leaves
          // "content" out of the payload.
          params.put("content", contentJson);
          params.put("change_content", isContentChanged() ? 1 : 0);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

      msg = ServiceUtils.postEditActivityInfo(params);
    }

    return msg;
  }
  
  /**
   * Returns the options of the entry in mGoodsOptions whose key equals the selected category's
   * key. Returns null when there is no editInfo, no category, or no matching entry.
   */
  final ArrayList getGoodsStyleOptions() {
    ArrayList optionArray = null;
    if (editInfo != null && editInfo.mGoodsStyle != null) {
      if (editInfo.mGoodsOptions != null) {
        for (InputItemInfo info : (ArrayList<InputItemInfo>) editInfo.mGoodsOptions) {
          if (info.key.equals(editInfo.mGoodsStyle.key)) {
            optionArray = info.options;
            break;
          }
        }
      }
    }
    return optionArray;
  }

  /**
   * Picking a category stores it, replaces the subcategory with a new empty InputItemInfo so a
   * subcategory from the previous category is not kept, and recomputes subcategory visibility.
   */
  final void showGoodsStyleChoice() {
    if (editInfo != null) {
      showChoiceDialog("分类", editInfo.mGoodsOptions, editInfo.mGoodsStyle, new OnChoiceClickListener() {
        @Override
        public void onClick(View view, int checkedId) {
          ArrayList optionArray = editInfo.mGoodsOptions;
          if (optionArray != null && optionArray.size() > checkedId) {
            InputItemInfo selectItem = (InputItemInfo) optionArray.get(checkedId);
            if (selectItem != null) {
              editInfo.mGoodsStyle = selectItem;
              goodsStyleItem.setItemInfo(selectItem);

              // This local shadows the subStyleItem field, which is why the next lines qualify the
              // field with ActivityEditPage.this.
              InputItemInfo subStyleItem = new InputItemInfo();
              editInfo.mSubStyle = subStyleItem;
              ActivityEditPage.this.subStyleItem.setItemInfo(subStyleItem);
              updateSubStyleVisibility();
            }
          }
        }
      });
    }
  }

  /**
   * Syncs the widgets into editInfo first. The data counts as changed only when compareTo returns
   * -1; with no editInfo or no snapshot, this returns false.
   */
  private boolean hasUnsavedChanges() {
    if (editInfo != null) {
      getInputContentData();
      if (originalInfo != null && editInfo.compareTo(originalInfo) == -1) {
        return true;
      }
    }
    return false;
  }

  /**
   * "Don't save" closes the alert and the page. "Save" closes the alert and calls save, which
   * closes the page only when the server returns code 1.
   */
  private void showUnsavedAlert() {
    final AlertPage alert = new AlertPage(getContext());
    alert.setText("", "你还未保存资料的编辑，\n是否要保存本次修改？");
    alert.setNegativeButton("不保存", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Main.getInstance_2().closePopupPage(alert);
        Main.getInstance_2().closePopupPage(ActivityEditPage.this);  //do not save
      }
    });
    alert.setPositiveButton("保存", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Main.getInstance_2().closePopupPage(alert);
        save();
      }
    });

    Main.getInstance_2().popupPage(alert);
  }

  /**
   * Consumes the back press while there are unsaved changes, so the alert decides whether the page
   * closes.
   */
  @Override
  public boolean onBack() {
    if (hasUnsavedChanges()) {
      showUnsavedAlert();
      return true;
    } else {
      return super.onBack();
    }
  }

  /**
   * Copies back only the name, category, attend location and district widgets; the other fields
   * are written directly by their listeners. It also mirrors contentJson into mDetailInfo.JSONStr
   * so comparisons see detail edits. editInfo must not be null.
   */
  private void getInputContentData() {
    editInfo.mGoodsName = goodsNameItem.getItemInfo();
    editInfo.mGoodsStyle = goodsStyleItem.getItemInfo();
    editInfo.mAttendLocation = attendLocationItem.getItemInfo();
    editInfo.mLocation = locationItem.getItemInfo();
    if (editInfo.mDetailInfo != null) {
      editInfo.mDetailInfo.JSONStr = (contentJson != null ? contentJson.toString() : null);
    }
  }

  /**
   * Opens the detail editor through PageLoader and passes it the shared mDetailInfo. On a non-null
   * result, the page reparses mDetailInfo.detailStr rather than the returned data, so new content
   * arrives only through that shared object.
   */
  final void showDetailEditPage() {
    IPage detailEditPage = PageLoader.loadPage(PageLoader.PAGE_EDIT_GOODSDETAIL, getContext());
    detailEditPage.callMethod("setPageInfo", editInfo.mDetailInfo);
    detailEditPage.callMethod("setReturnListener", new OnResultReturnListener() {
      @Override
      public void onResult(Object data) {
        if (data != null && editInfo.mDetailInfo != null) {
          // parse ubb
          parseUbbContent(editInfo.mDetailInfo.detailStr);
        }
      }
    });

    // Hands over the last parsed objects so the editor starts from the current content.
    if (richObjects != null) {
      detailEditPage.callMethod("setRichObjects", richObjects);
    }

    Main.getInstance_2().popupPage(detailEditPage);
  }
  
  /**
   * The key has the form "prefix-k1,k2" or "k1,k2". Everything up to the first "-" is dropped, the
   * rest is split on commas, and matching options are checked. Example: key "p-3,5" with option
   * keys 3, 4, 5 gives checked flags true, false, true.
   */
  final void showAttendLocationChoice(){
    if (editInfo.mAttendLocation != null && editInfo.mAttendLocation.options != null && editInfo.mAttendLocation.options.size() > 0) {

        String location = editInfo.mAttendLocation.key != null ? editInfo.mAttendLocation.key : "";
        // location is never null here, because a null key was turned into "" above.
        if (location != null) {
          if(location.contains("-")) { // 处理数据格式
            int pos = location.indexOf("-");
            if (pos != -1) {
              location = location.substring(pos + 1);
            }
          }

          String[] locations = location.split(",");
          locationOptionNames = new String[editInfo.mAttendLocation.options.size()];
          locationOptionChecked = new boolean[editInfo.mAttendLocation.options.size()];
          
          for (int i = 0; i < editInfo.mAttendLocation.options.size(); i++) {
            InputItemInfo info = (InputItemInfo) editInfo.mAttendLocation.options.get(i);
            locationOptionNames[i] = info.value;

            if (locations != null && locations.length > 0) {
              for (String loc : locations) {
                if (loc.equals(info.key)) {
                  locationOptionChecked[i] = true;
                }
              }
            }
          }
        }

      final ChoicePage4Train choicePage = new ChoicePage4Train(getContext());
      choicePage.setTitle(editInfo.mAttendLocation.title);
      
      choicePage.setLocationChoiceItems(locationOptionNames, locationOptionChecked, new ChoicePage4Train.OnLocationChoiceClickListener() {
        @Override
        public void onClik(View v, int[] which) {
          // The picker reports all selected indices, so the flags are cleared and set again to
          // mirror the latest selection.
          java.util.Arrays.fill(locationOptionChecked, false);
          for (int i : which) locationOptionChecked[i] = true;
        }
      });
      
      // Cancel closes without touching the key; the next open rebuilds the flags from the key, so
      // stale flags are harmless.
      choicePage.setNegativeButton("取消", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Main.getInstance_2().closePopupPage(choicePage);
        }
      });
      
      choicePage.setPositiveButton("确定", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          String oldKey = editInfo.mAttendLocation.key;
          int pos = oldKey != null ? oldKey.indexOf("-") : -1;
          // The prefix up to and including the first "-" is kept, so "p-3,5" with the flags
          // changed to select only key 4 becomes "p-4".
          StringBuilder keys = new StringBuilder(pos != -1 ? oldKey.substring(0, pos + 1) : "");
          // start marks where the keys begin, so a comma goes only between keys and never directly
          // after the prefix.
          int start = keys.length();
          for (int i = 0; i < locationOptionChecked.length; i++) {
            if (locationOptionChecked[i]) {
              if (keys.length() > start) {
                keys.append(",");
              }
              keys.append(((InputItemInfo) editInfo.mAttendLocation.options.get(i)).key);
            }
          }
          editInfo.mAttendLocation.key = keys.toString();
          attendLocationItem.setItemInfo(editInfo.mAttendLocation);
          Main.getInstance_2().closePopupPage(choicePage);
        }
      });
      
      Main.getInstance_2().popupPage(choicePage);
    }
  }
  
  /**
   * Must run on the UI thread. The snapshot is taken before any widget can change editInfo.
   * Subcategory visibility is computed right after the category is shown, because it reads
   * editInfo.
   */
  final void setPageInfo(EditActivityInfo info) {
    editInfo = info;
    originalInfo = (EditActivityInfo) editInfo.copyInfo();
    goodsStyleItem.setItemInfo(info.mGoodsStyle);
    updateSubStyleVisibility();
    subStyleItem.setItemInfo(info.mSubStyle);
    goodsNameItem.setItemInfo(info.mGoodsName);
    coverItem.setEditInfo(info.mCover);
    attendLocationItem.setItemInfo(info.mAttendLocation);
    
    locationItem.setItemInfo(info.mLocation);
    gpsText.setText(info.mGPS.title);
    addressItem.setItemInfo(info.mAddress);
    attentionItem.setItemInfo(info.mAttention);
    leadsView.setTitle(info.mLeadsTitle);
    leadsView.setMaxNum(info.maxLeadNum);
    leadsView.setItems(info.mLeads, info.mDefultLead);
    partsView.setTitle(info.mPartTitle);
    partsView.setMaxNum(info.maxPartNum);
    partsView.setItems(info.mActParts, info.mActPartDefault);
    
    // Seeds contentJson and richObjects from the loaded detail text, so validation can pass
    // without opening the editor.
    if (info.mDetailInfo != null) {
        parseUbbContent(info.mDetailInfo.detailStr);
    }

    if (info.mCover != null && info.mCover.coverImg != null) {
      // The downloaded bitmap reaches the cover view through handlerHelper, so the view is only
      // touched on the UI thread.
      imageLoader.dnImg(info.mCover.coverImg, info.mCover.coverSize, new DnImg.OnDnImgListener() {
        @Override
        public void onProgress(String url, int cur, int total) {
        }

        @Override
        public void onFinish(String url, String path, final Bitmap bitmap) {
          Runnable r = new Runnable() {
            @Override
            public void run() {
              coverItem.setCoverImage(bitmap);
            }
          } ;
          handlerHelper.postRunnable(r);
        }
      });
    }
  }

  /**
   * Reads the optional "goods_id" and "operate" entries, then always starts the load, even when
   * map is null.
   */
  @Override
  public void setParams(HashMap map) {
    if (map != null) {
      if (map.containsKey("goods_id")) {
        goodsId = (String) map.get("goods_id");
      }
      if (map.containsKey("operate")) {
        operate = (String) map.get("operate");
      }
    }
    loadInitData();
  }

  /**
   * Hides the soft keyboard and drops pending posts, so results from a worker thread that arrive
   * late do not touch a closed page.
   */
  @Override
  public void onClose() {
    super.onClose();
    Utils.hideInput((Activity) getContext());
    handlerHelper.removeCallbacksAndMessagesOnClose(null);
  }

	/**
	 * Callback run when a GoodsACTEditInfo.ActInputItemInfo is either saved or deleted.
	 */
	public interface OnActEditFinishListener
	{
		public void OnEditFinish(GoodsACTEditInfo.ActInputItemInfo item);
		public void OnDelet(GoodsACTEditInfo.ActInputItemInfo item);
	}

	/**
	 * Same two-callback shape as OnActEditFinishListener, but for plain InputItemInfo items: one
	 * method for a saved item, one for a deleted item.
	 */
	public interface OnListEditFinishListener
	{
		public void OnEditFinish(InputItemInfo item);
		public void OnDelet(InputItemInfo item);
	}
}
