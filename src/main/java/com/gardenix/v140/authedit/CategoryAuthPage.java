/*
 * Shows an editable category verification form in a popup page. setParams stores the type id and
 * calls submitAuth, which fetches the form on a worker thread through getAuthInfo and hands it
 * back on the UI thread to setPageInfo; setPageInfo fills the shared pageInfo and snapshots it
 * into originInfo. Backing out with edits asks whether to save: saving runs validateInfo, then
 * loadAuthInfo posts pageInfo through postAuthInfo off the UI thread, and showAuthResult shows the
 * reply in an alert. The status tips' retry repeats the fetch, and onClose stops downloads and
 * detaches the layout listener.
 */
package com.gardenix.v140.authedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.edit.CoverAndWorkItem;
import com.gardenix.ctrls.edit.EditInputItemInfoCtrl;
import com.gardenix.ctrls.edit.EditUtils;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All views are built once by initPid from every constructor; the data only arrives later, through
 * setParams.
 */
public class CategoryAuthPage extends BasePage {
	/**
	 * submitAuth and loadAuthInfo post their UI updates through this handler from worker threads,
	 * so it must belong to the thread that built the page.
	 */
	Handler handler = new Handler();
	ScrollView scrollView;
	private LinearLayout contentLayout;
	ImageButton backButton;
	ProgressBar progressBar;
	private TextView titleView;
	StatusTips statusTips;
	CoverAndWorkItem certItem;
	CoverAndWorkItem worksItem;
	BuyerShow albumView;
	RelativeLayout bottomLayout;
	CategoryAuthInfo pageInfo; // 页面信息
	/**
	 * Snapshot taken in setPageInfo before any editing; isModified compares the live pageInfo
	 * against it.
	 */
	private CategoryAuthInfo originInfo;
	TextView submitButton;
	private EditInputItemInfoCtrl commonInfoCtrl;
	private DnImg imageLoader = new DnImg();
	/**
	 * Set only in setParams; sent as type_id by both requests, and decides in setPageInfo whether
	 * the album view or the picture sections are shown.
	 */
	private String typeId;
	Handler secondaryHandler = new Handler();
	/**
	 * Registered at most once in setPageInfo, then removed and cleared in onClose so a closed page
	 * leaves nothing on the view tree.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
	
	public CategoryAuthPage(Context context) {
		super(context);

		initPid(context);
	}

	public CategoryAuthPage(Context context, AttributeSet attrs) {
		super(context, attrs);

		initPid(context);
	}

	public CategoryAuthPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initPid(context);
	}
	
	
		
	/**
	 * Field initializers run after the super constructor returns but before initPid, so the back
	 * and submit buttons get a non-null listener.
	 */
	private OnClickListener clickListener = new ScrollListener(this);
		
	/**
	 * Blocking network call: builds the request from authInfo and returns the server's reply. A
	 * null authInfo returns null without posting anything.
	 */
	final PageDataInfo.CategoryAuthResultInfo postAuthInfo(CategoryAuthInfo authInfo) {
		JSONObject jobj = null;
		if (authInfo == null)
			return null;

		jobj = new JSONObject();
		try {
			jobj.put("access_token", Configure.getLoginToken());
			jobj.put("user_id", Configure.getLoginUid());
			// 审核id
			jobj.put("type_id", typeId);

			// 定位id
			jobj.put("location_id", Configure.getLocationId());

			// One array variable is reused for each section; a new JSONArray is made before each
			// key is filled.
			JSONArray arr = null;
			if (authInfo.mCommonItems != null) {
				arr = new JSONArray();
				for (InputItemInfo item : authInfo.mCommonItems) {
					JSONObject itemObj = EditUtils.getParamsJSONObj(item);
					arr.put(itemObj);
				}
				jobj.put("common", arr);
			}
			// Picture sections with no URLs are left out entirely. For example, a works list of
			// two URLs gives "service_img":[url1,url2], while an empty list sends no key.
			if (authInfo.mCertImgs != null && authInfo.mCertImgs.picUrl.size() > 0) {
				arr = new JSONArray();
				for (String url : (ArrayList<String>) authInfo.mCertImgs.picUrl) {
					arr.put(url);
				}
				jobj.put("certificate", arr);
			}
			if (authInfo.mWorks != null && authInfo.mWorks.picUrl.size() > 0) {
				arr = new JSONArray();
				for (String url : (ArrayList<String>) authInfo.mWorks.picUrl) {
					arr.put(url);
				}
				jobj.put("service_img", arr);
			}
			// A non-null album info always adds the "albums" key; with no items it is sent as an
			// empty object {}.
			if (authInfo.mAlbumInfo != null) {
				JSONObject albJson = new JSONObject();
				if (authInfo.mAlbumInfo.mItems != null && authInfo.mAlbumInfo.mItems.size() > 0) {
					arr = new JSONArray();
					for (BuyerShow.WorkAlbumItemInfo item : authInfo.mAlbumInfo.mItems) {
						JSONObject obj = new JSONObject();
						obj.put("title", item.albumTitle);
						obj.put("cover", item.image);
						// Each album item may carry its own section, with the same "common" and
						// "service_img" layout as the top level.
						if (item.mSubPageInfo != null) {
							JSONObject secObj = new JSONObject();
							if (item.mSubPageInfo.mCommonItems != null) {
								JSONArray arr2 = new JSONArray();
								for (InputItemInfo item2 : item.mSubPageInfo.mCommonItems) {
									JSONObject itemObj = EditUtils.getParamsJSONObj(item2);
									arr2.put(itemObj);
								}
								secObj.put("common", arr2);
							}
							if (item.mSubPageInfo.mWorks != null && item.mSubPageInfo.mWorks.picUrl.size() > 0) {
								JSONArray arr2 = new JSONArray();
								for (String url : (ArrayList<String>) item.mSubPageInfo.mWorks.picUrl) {
									arr2.put(url);
								}
								secObj.put("service_img", arr2);
							}
							obj.put("section", secObj);
						}
						
						arr.put(obj);
					}
					
					albJson.put("items", arr);
				}
				jobj.put("albums", albJson);
			}
		} catch (Exception e) {
		}
		
		// Any exception while filling jobj is swallowed, so whatever keys were put before it are
		// still posted.
		PageDataInfo.CategoryAuthResultInfo result = ServiceUtils.postCategoryAuthInfo(jobj);
		
		return result;
	}
	
	/**
	 * Fetches the form rather than submitting it. The loading tips show first; a null reply leaves
	 * the tips visible with the access failure state, whose retry calls this again.
	 */
	final void submitAuth() {
		statusTips.showLoading();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				final CategoryAuthInfo info = getAuthInfo();
				handler.post(new Runnable() {

					@Override
					public void run() {
						// The tips are hidden before the views are filled; through the visibility
						// listener this also shows the bottom bar.
						if (info != null) {
							statusTips.setVisibility(View.GONE);
							setPageInfo(info);
						} else {
							statusTips.setVisibility(View.VISIBLE);
							statusTips.showAccessFail();
						}
					}
				});
			}
		}).start();
	}
	
	/**
	 * Layout is title bar (id 1) at top, bottom bar (id 3) at bottom, and the scroll view placed
	 * BELOW and ABOVE them by those ids. The progress bar and status tips overlay the centre.
	 */
	private void initPid(Context context) {
		this.setBackgroundColor(0xfff5f5f5);
		RelativeLayout.LayoutParams rlp;
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout title = new RelativeLayout(context);
		title.setBackgroundResource(R.drawable.title);
		addView(title, rlp);
		title.setId(1);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xff333333);
		title.addView(titleView, rlp);
		

		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.title_back_normal, R.drawable.title_back_pressed);
		backButton.setOnClickListener(clickListener);
		title.addView(backButton, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayout = new RelativeLayout(context);
		bottomLayout.setBackgroundColor(0xfffafafa);
		bottomLayout.setId(3);
		// Starts hidden; only the status tips visibility listener shows it, so the submit button
		// appears once loaded data replaces the tips.
		bottomLayout.setVisibility(View.GONE);
		addView(bottomLayout, rlp);


		GradientDrawable normalBackDrawable = new GradientDrawable();
		normalBackDrawable.setColor(0xff333333);
		normalBackDrawable.setCornerRadius(Utils.getRealPixel2(15));
		
		GradientDrawable pressedBackDrawable = new GradientDrawable();
		pressedBackDrawable.setColor(0xff2c2c2c);
		pressedBackDrawable.setCornerRadius(Utils.getRealPixel2(15));
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlp.leftMargin = Utils.getRealPixel2(30);
		rlp.rightMargin = Utils.getRealPixel2(30);
		submitButton = new TextView(context);
		submitButton.setText("提交审核");
		submitButton.setGravity(Gravity.CENTER);
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		submitButton.setOnClickListener(clickListener);
		submitButton.setTextColor(0xffffffff);
		submitButton.setBackgroundDrawable(Utils.newSelector(context, normalBackDrawable, pressedBackDrawable, normalBackDrawable, pressedBackDrawable));
		bottomLayout.addView(submitButton, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		View line = new View(context);
		line.setBackgroundColor(getResources().getColor(R.color.list_line_color));
		bottomLayout.addView(line, rlp);

		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// Bottom padding keeps the last section clear of the scroll view's end.
		contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(60));
		contentLayout.setBackgroundColor(0xfff5f5f5);

		

		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.BELOW, title.getId());
		rlp.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
		scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);
		scrollView.addView(contentLayout);
		addView(scrollView, rlp);
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		commonInfoCtrl = new EditInputItemInfoCtrl(context);
		contentLayout.addView(commonInfoCtrl, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(30);
		certItem = new CoverAndWorkItem(context);
		certItem.setUploadCoverImage(false);
		certItem.setClipCoverImg(false);
		certItem.setLineVisibility(false);
		contentLayout.addView(certItem, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(30);
		worksItem = new CoverAndWorkItem(context);
		worksItem.setUploadCoverImage(false);
		worksItem.setClipCoverImg(false);
		worksItem.setLineVisibility(false);
		contentLayout.addView(worksItem, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(30);
		albumView = new BuyerShow(context);
		contentLayout.addView(albumView, llp);
		// Stays hidden unless setPageInfo gets album data for type id "40".
		albumView.setVisibility(View.GONE);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		addView(progressBar, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, rlp);
		statusTips.setVisibility(View.GONE);
		
		// Hides the bottom bar while the tips are reported visible and shows it when they are
		// reported hidden, so submit is never offered over a loading or failure state.
		statusTips.setOnVisibleChangeListener(new StatusTips.OnVisibleChangeListener() {
			
			@Override
			public void onVisibleChanged(boolean visible) {
				bottomLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
			}
		});
		// Retry repeats the whole fetch; setPageInfo then reuses the existing keyboard listener.
		statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {
			
			@Override
			public void onRetry() {
				submitAuth();
			}
		});
	}
	
	/**
	 * Builds the alert from the server's button list; every button closes the alert and then the
	 * page, so the page never stays open after a result.
	 */
	final void showAuthResult(PageDataInfo.CategoryAuthResultInfo result) {
		final AlertPage ap = new AlertPage(getContext());
		ap.setText("", "等待审核过程中，可先发布服务\n若有问题，可联系客服\n4000-00-0000");
		
		ap.setOnCancelListener(new AlertPage.OnCancelListener() {
			
			@Override
			public void onCancel(View arg0) {
				// back closes the alert itself after this call, so only the page is closed here
				Main.getInstance().closePopupPage(CategoryAuthPage.this);
			}
		});
		
		// With two or more entries, the first becomes the negative button and the second a dark
		// positive one; any further entries are ignored. With exactly one entry, it becomes the
		// only positive button.
		if (result != null && result.mBtns != null && result.mBtns.size() > 0) {
			if (result.mBtns.size() > 1) {
				ap.setNegativeButton(((PageDataInfo.TextIntroCtro) result.mBtns.get(0)).key, new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Main.getInstance().closeTopPopup();
						Main.getInstance().closePopupPage(CategoryAuthPage.this);
					}
				});
				ap.setPositiveButton(((PageDataInfo.TextIntroCtro) result.mBtns.get(1)).key, new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Main.getInstance().closeTopPopup();
						Main.getInstance().closePopupPage(CategoryAuthPage.this);
					}
				});
				ap.setPositiveButtonBackgroundColor(0xff555555, 0xffaaaaaa);
				ap.setPositiveButtonColor(0xffffffff);
				Main.getInstance().popupPage(ap);
			} else {
				ap.setPositiveButton(((PageDataInfo.TextIntroCtro) result.mBtns.get(0)).key, new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Main.getInstance().closeTopPopup();
						Main.getInstance().closePopupPage(CategoryAuthPage.this);
					}
				});
				Main.getInstance().popupPage(ap);
			}
		} else {
			// A null result or an empty or absent button list falls back to a single "确认" button,
			// so a failed post still closes the page the same way.
			ap.setPositiveButton("确认", new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Main.getInstance().closeTopPopup();
					Main.getInstance().closePopupPage(CategoryAuthPage.this);
				}
			});
			
			Main.getInstance().popupPage(ap);
		}
	}
	
	/**
	 * Returns code 1 when everything passes, or code -1 with the tip of the first failing check.
	 * Checks run in this order: required common items, certificate pictures, works pictures, album
	 * items. For example, a required item with an empty value stops at once with its tips.
	 */
	final PageDataInfo.ResultMessage validateInfo() {
		PageDataInfo.ResultMessage result = new PageDataInfo.ResultMessage();
		CategoryAuthInfo authInfo = pageInfo;
		
		if (authInfo != null && authInfo.mCommonItems != null) {
			for (InputItemInfo item : authInfo.mCommonItems) {
				if (item != null && item.requiredField) {
					if (item.value == null || item.value.length() <= 0) {
						result.code = -1;
						result.msg = item.tips;
						
						return result;
					}
				}
			}
		}
		// A certificate shortfall does not return early, but it still skips the works and album
		// checks, because those only run in the else branch. For example, picMinNum 2 with one URL
		// gives code -1 and the certificate tips.
		if (authInfo.mCertImgs != null) {
			if (authInfo.mCertImgs.picUrl == null || authInfo.mCertImgs.picUrl.size() < authInfo.mCertImgs.picMinNum) {
				result.code = -1;
				result.msg = authInfo.mCertImgs.picTips;
			} else {
				if (authInfo.mWorks != null) {
					if (authInfo.mWorks.picUrl == null || authInfo.mWorks.picUrl.size() < authInfo.mWorks.picMinNum) {
						result.code = -1;
						result.msg = authInfo.mWorks.picTips;
						
						return result;
					}
				}
				if (authInfo.mAlbumInfo != null) {
					// The album minimum is compared against the number of album items, not against
					// pictures inside them.
					if (authInfo.mAlbumInfo.mItems == null || authInfo.mAlbumInfo.mItems.size() < authInfo.mAlbumInfo.picMinNum) {
						result.code = -1;
						result.msg = authInfo.mAlbumInfo.picTips;
						
						return result;
					}
				}
				
				result.code = 1;
			}
		} else {
			if (authInfo.mWorks != null) {
				if (authInfo.mWorks.picUrl == null || authInfo.mWorks.picUrl.size() < authInfo.mWorks.picMinNum) {
					result.code = -1;
					result.msg = authInfo.mWorks.picTips;
					
					return result;
				}
			}
			if (authInfo.mAlbumInfo != null) {
				if (authInfo.mAlbumInfo.mItems == null || authInfo.mAlbumInfo.mItems.size() < authInfo.mAlbumInfo.picMinNum) {
					result.code = -1;
					result.msg = authInfo.mAlbumInfo.picTips;
					
					return result;
				}
			}
			
			result.code = 1;
		}

		
		return result;
	}
	
	/**
	 * Posts the live pageInfo as edited. The progress bar covers the wait, and even a null reply
	 * reaches showAuthResult, which then shows the default button.
	 */
	final void loadAuthInfo() {
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {

			@Override
			public void run() {
				final PageDataInfo.CategoryAuthResultInfo resultInfo = postAuthInfo(pageInfo);
				handler.post(new Runnable() {

					@Override
					public void run() {
						progressBar.setVisibility(View.GONE);
						showAuthResult(resultInfo);
					}
					
				});
			}
		}).start();
	}
	
	/**
	 * "不保存" closes the page and drops the edits. "保存" closes the alert first, then submits only if
	 * validation passes; otherwise a toast shows the failing tip and the page stays open.
	 */
	private void showSaveConfirm() {
		AlertPage alert = new AlertPage(getContext());
		alert.setText("", "你还未保存资料的编辑，\n是否要保存本次修改？");
		alert.setNegativeButton("不保存", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Main.getInstance().closeTopPopup();
				Main.getInstance().closePopupPage(CategoryAuthPage.this);
			}
		});
		alert.setPositiveButton("保存", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Main.getInstance().closeTopPopup();
				PageDataInfo.ResultMessage msg = validateInfo();
				if (msg.code == 1) {
					loadAuthInfo();
				} else {
					Toast.makeText(getContext(), msg.msg, Toast.LENGTH_SHORT).show();
				}
			}
		});
		Main.getInstance().popupPage(alert);
	}

	/**
	 * Only a compareTo result of exactly -1 counts as modified; any other result, or no loaded
	 * data, lets back close the page directly.
	 */
	private boolean isModified() {
		// 审核信息编辑时,是否有数据修改,有不保存提醒，无直接关闭
		if (pageInfo != null && pageInfo != null) {
			if (pageInfo.compareTo(originInfo) == -1) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Blocking fetch run from submitAuth's worker thread. Without config info an empty request is
	 * sent; a null return leads to the access failure state.
	 */
	final CategoryAuthInfo getAuthInfo() {
		JSONObject jobj = new JSONObject();
		ConfigInfo info = Configure.getConfigInfo(false);
		try {
			if (info != null) {
				jobj.put("access_token", info.strToken);
				jobj.put("user_id", Configure.getLoginUid());
				jobj.put("type_id", typeId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		CategoryAuthInfo result = ServiceUtils.getCategoryAuthInfo(jobj);
		
		return result;
	}
	
	@Override
	public boolean onBack() {
		// Returning true consumes back, so the page stays until the save dialog decides.
		if(isModified()) {
			showSaveConfirm();
			return true;
		}
		return super.onBack();
	}

	@Override
	public void onClose() {
		// Pending downloads stop before the works pictures' bitmaps are recycled.
		imageLoader.stopAll();
		worksItem.recyleAllBitmap();
		if (keyboardListener != null) {
			getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
			keyboardListener = null;
		}
		super.onClose();
	}

	/**
	 * The copy is taken before any view is filled, so originInfo reflects the data as loaded. All
	 * three picture sections are hidden first, then only the matching ones are shown again.
	 */
	public void setPageInfo(CategoryAuthInfo pageInfo) {
		this.pageInfo = pageInfo;
		// 备份下原数据，便于后续比较编辑进度
		originInfo = (CategoryAuthInfo) this.pageInfo.copyInvalidValue();

		titleView.setText(pageInfo.title);
		commonInfoCtrl.setItemInfos(pageInfo.mCommonItems, typeId);
		
		certItem.setVisibility(View.GONE);
		worksItem.setVisibility(View.GONE);
		albumView.setVisibility(View.GONE);
		// Type id "40" with album data shows only the album view. Otherwise works and certificate
		// sections are each shown when present, and both can appear together.
		if (typeId.equals("40") && pageInfo.mAlbumInfo != null) {
			worksItem.setVisibility(View.GONE);
			certItem.setVisibility(View.GONE);
			albumView.setVisibility(View.VISIBLE);
			albumView.setUploadInfo(pageInfo.mAlbumInfo); 
			albumView.setWorksTitle(pageInfo.mAlbumInfo.title);
			// Each album cover is downloaded at a 180-unit size with empty callbacks, only so the
			// image is cached ahead of display.
			for (int i = 0; i < pageInfo.mAlbumInfo.mItems.size(); i++) {
				imageLoader.dnImg(pageInfo.mAlbumInfo.mItems.get(i).image, Utils.getRealPixel2(180), new DnImg.OnDnImgListener() {

					@Override
					public void onFinish(String url, String path, Bitmap bitmap) {

					}

					@Override
					public void onProgress(String url, int progress, int total) {

					}
				});
			}
		} else if (pageInfo.mWorks != null || pageInfo.mCertImgs != null) {
			if (pageInfo.mWorks != null) {
				worksItem.setVisibility(View.VISIBLE);
				albumView.setVisibility(View.GONE);
				worksItem.setEditInfo(pageInfo.mWorks);
				worksItem.initWorksPicPosition();
				worksItem.setWorksTitle(pageInfo.mWorks.title);
				// 下载图片缓存到本地
				for (int i = 0; i < pageInfo.mWorks.picUrl.size(); i++) {
					// Works pictures are downloaded at the size given by the server's picSize
					// rather than a fixed one.
					imageLoader.dnImg((String) pageInfo.mWorks.picUrl.get(i), pageInfo.mWorks.picSize, new DnImg.OnDnImgListener() {

						@Override
						public void onFinish(String url, String path, Bitmap bitmap) {

						}

						@Override
						public void onProgress(String url, int progress, int total) {

						}
					});
				}
			}
			if (pageInfo.mCertImgs != null) {
				certItem.setVisibility(View.VISIBLE);
				albumView.setVisibility(View.GONE);
				certItem.setEditInfo(pageInfo.mCertImgs);
				certItem.initWorksPicPosition();
				certItem.setWorksTitle(pageInfo.mCertImgs.title);
				// 下载图片缓存到本地
				for (int i = 0; i < pageInfo.mCertImgs.picUrl.size(); i++) {
					imageLoader.dnImg((String) pageInfo.mCertImgs.picUrl.get(i), pageInfo.mCertImgs.picSize, new DnImg.OnDnImgListener() {

						@Override
						public void onFinish(String url, String path, Bitmap bitmap) {

						}

						@Override
						public void onProgress(String url, int progress, int total) {

						}
					});
				}
			}
			
		} 
		

		// Adds the global layout listener once; a reload after a retry reuses it.
		if (keyboardListener == null) {
			keyboardListener = new KeyboardVisibilityListener(this);
			getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
		}
	}
	
	@Override
	public void setParams(HashMap params) {
		// Null params do nothing. Without a type_id key, typeId keeps its previous value, but the
		// form is still fetched.
		if (params != null) {
			if (params.containsKey("type_id")) {
				typeId = (String) params.get("type_id");
			}
			submitAuth();
		}
	}
}
