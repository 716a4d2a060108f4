/*
 * Shows an AMap 2D map above a list of nearby places so the user can pick a place, or view a given
 * point, and return it to a caller. The constructor only builds the view tree. The caller then
 * calls keyworkSearch or locationTo, which run initMap; enabling the map's location layer makes
 * the map call activate, which starts a location client created through Reflect. The first fix
 * with nonzero coordinates in onLocationChanged picks the opening search: a nearby search around a
 * coordinate, or a keyword search in the fixed city. Results go to separate listener and task
 * objects that hold this page and read or write its package-private fields. confirmSelection
 * passes chosenItem to the OnPositionListener and closes the page, and onClose stops location and
 * destroys the map.
 */
package com.gardenix.common.position;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.gardenix.common.chat.IconButton;
import com.gardenix.common.chat.MessageProgressBar;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Reflect;
import com.gardenix.utils.Utils;
import com.gardenix.v100.card.HandlerHelper;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.PLog;
import com.gardenix.yyseller.R;

import java.util.ArrayList;

public class SearchPositionPage extends BasePage implements AMapLocationListener, LocationSource {

	/**
	 * Default mode: the camera goes to the user's fix, or to the coordinate given to
	 * keyworkSearch, and the list shows places around it.
	 */
	public static final int MAP_MODEL_LOCATION 		= 1;
	/**
	 * Set by locationTo: a marker is placed at the given point, and initMap adds an info window
	 * adapter and a marker click listener.
	 */
	public static final int MAP_MODEL_BROWSE 		= 2;

	/**
	 * Shown by default; keyworkSearch hides it and shows locateBar in its place inside the same
	 * title layout.
	 */
	private RelativeLayout searchBar;
	private LinearLayout locateBar;

	/**
	 * Set on the first fix with nonzero coordinates, so later fixes only feed the map's location
	 * dot and never start another search.
	 */
	private boolean isLocation 					= false;
	/**
	 * Checked inside the isLocation guard; in this class both flip to true on the same fix.
	 */
	boolean isMapLoaded 						= false;
	
	private MapView mapView;
	private RelativeLayout mapContainer;
	ImageView centerMarker;
	AMap aMap;
	
	/**
	 * Typed as Object because the client and its option are built and driven through Reflect by
	 * class name; deactivate nulls the client so the next activate builds a new one.
	 */
	private Object locationClient;
	private Object locationOption;
	
	PoiSearch.Query nearbyQuery;
	PoiSearch.Query keywordQuery;
	private String city = ""; // 定位所在的城市
	
	/**
	 * Set true in initPid, which makes onKeyDown consume the first back key event instead of
	 * passing it to BasePage.
	 */
	boolean interceptBackKey;
	
	TextView searchButton;
	ImageButton searchCancelButton;
	ImageButton locateCancelButton;
	Button confirmButton;
	RelativeLayout searchEntry;
	SearchEditText searchEdit;
	
	private ListView poiListView;
	TextView emptyTip;
	private RelativeLayout listContainer;
	private PositionAdapter adapter;
	
	/**
	 * searchNearby empties this list in place and notifies the adapter, so stale rows disappear
	 * before new results arrive.
	 */
	ArrayList poiItems;
	/**
	 * The item confirmSelection returns; showPoiList presets it to the first result of each list
	 * it shows.
	 */
	PoiItem chosenItem;
	private SearchPositionPage.OnPositionListener positionListener;
	
	private MessageProgressBar progressBar;

	/**
	 * Supplied by the map through activate; every non-null fix is forwarded to it so the map can
	 * draw its location dot.
	 */
	private LocationSource.OnLocationChangedListener locationChangedListener;
	
	/**
	 * browse fields are filled by locationTo and search fields by keyworkSearch; in
	 * onLocationChanged a zero latitude or longitude counts as no coordinate given.
	 */
	private double 				browseLatitude;
	private double 				browseLongitude;
	private double 				searchLatitude;
	private double 				searchLongitude;
	private String 				searchBuildingName;
	private String 				browseTitle;
	

	SearchPage searchPage;

	private int 				mapModel			= MAP_MODEL_LOCATION;
	/**
	 * Set only by keyworkSearch; makes onLocationChanged use the search coordinate or building
	 * name instead of the user's own fix.
	 */
	private boolean 			isKeywordSearch		= false;
	boolean 					cameraSearchEnabled	= true;
	boolean 					isChoosingItem		= false;
	boolean						isFirstLoad			= true;	// 首次镜头移动不查询(定位时已查询)
	boolean						mapPending			= false;	// 关键字结果移动镜头时不再查询周边

	boolean						isShowingSearchResult	= false; 	// poilist是否显示搜索的结果
	boolean 					isLoading			= false; 	// 正在加载标志，true正在加载，false停止加载
	boolean 					isLoadMore			= false; 	// 是否执行了loadmore操作重新加载
	
	/**
	 * Each listener and task below is given this page, so it can work on the shared flags and
	 * views.
	 */
	private AMap.OnCameraChangeListener cameraChangeListener = new CameraChangeListener(this);

	private AMap.InfoWindowAdapter infoWindowAdapter = new SearchPositionInfoWindowAdapter(this);
	
	/**
	 * Nearby and keyword searches report to different listener objects, so each result is handled
	 * according to how it was requested.
	 */
	private PoiSearch.OnPoiSearchListener nearbySearchListener = new SearchPositionPoiListener(this);

	private PoiSearch.OnPoiSearchListener keywordSearchListener = new SearchPositionPoiCameraListener(this);

	private OnClickListener clickListener = new SearchPositionClickListener(this);

	/**
	 * Delayed work from showPoiList, refreshMap and tryScheduleLoad goes through this helper, so
	 * onClose can drop whatever is still pending.
	 */
	private HandlerHelper handlerHelper = new HandlerHelper(this);

	/**
	 * The map is not created here; aMap stays null until keyworkSearch or locationTo runs initMap,
	 * so every method that touches aMap needs one of those first.
	 */
	public SearchPositionPage(Context context) {
		super(context);
		initPid(context);
	}
	
	/**
	 * Uses a custom dot icon with a transparent accuracy circle, registers this page as the
	 * location source and enables the location layer, which is what leads the map to call
	 * activate.
	 */
	private void setupMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_position_location));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(true);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }
	
	/**
	 * Adds a draggable marker whose snippet is the title, opens its info window, then pans and
	 * zooms to level 18 in two separate camera updates; setupMap is applied again afterwards.
	 */
	private void addMarkerAt(double lat, double log, String title) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.anchor(0.5f, 0.5f); // 设置Marker覆盖物的锚点比例。
        markerOption.position(new LatLng(lat, log));
        markerOption.snippet(title);
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_position_on));
        aMap.addMarker(markerOption).showInfoWindow();
        aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, log)));
		aMap.animateCamera(CameraUpdateFactory.zoomTo(18));
		setupMap();
	}

	private void initPid(Context context) {
		this.interceptBackKey = true;
		buildLayout(context);
	}

	/**
	 * A non-empty list makes its first item the chosen one before the adapter is built, so that
	 * row starts highlighted; a null or empty list keeps the previous chosenItem. PositionLoadTask
	 * runs 200 ms later through the handler.
	 */
	void showPoiList(Context context, ArrayList items,
			PositionPage.OnChoosePositionListener listener) {
		if (items != null && items.size() > 0)
			chosenItem = (PoiItem) items.get(0);
		adapter = new PositionAdapter(context, items, listener);
		adapter.setChoose(chosenItem);
		poiListView.setAdapter(adapter);
		handlerHelper.postDelayedRunnable(new PositionLoadTask(this), 200);
	}

	/**
	 * Fills the custom info window from the marker; addMarkerAt sets only a snippet, so for that
	 * marker the title line comes from getTitle with no title set. The click listener is bound to
	 * this marker.
	 */
	public void render(Marker marker,
			UserDefinedWindow userDefinedWindow) {
		userDefinedWindow.setTitle(marker.getTitle());
		userDefinedWindow.setSnippet(marker.getSnippet());
		userDefinedWindow.setOnClickListener(new MarkerLocateClickListener(this, marker));
	}

	/**
	 * Builds a geo URI from the marker, for example geo:31.2,121.5, and hands the view intent to
	 * IntentAppDialog with a listener that carries the user's location and the marker.
	 */
	void showNavigationDialog(final Location userLocation, final Marker targetMarker) {
		StringBuilder builder = new StringBuilder("geo:");
		builder.append(targetMarker.getPosition().latitude).append(",").append(targetMarker.getPosition().longitude);
		Uri uri = Uri.parse(builder.toString());
		Intent intent = new Intent(
				android.content.Intent.ACTION_VIEW,uri);
		IntentAppDialog dialog = new IntentAppDialog(getContext());
		dialog.setIntent(intent, new MapAppChooseListener(this, userLocation, targetMarker), "选择操作");
	}
	
	/**
	 * mapView.onCreate must run before getMap; an existing aMap is reused. Browse-mode listeners
	 * are registered only here, so mapModel must already be set, as locationTo does before calling
	 * this.
	 */
	private void initMap(Bundle savedInstanceState) {
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		loadMapAsync();
		setupMap();
		aMap.setOnCameraChangeListener(cameraChangeListener);
		if (mapModel == MAP_MODEL_BROWSE) {
			aMap.setInfoWindowAdapter(infoWindowAdapter);
			aMap.setOnMarkerClickListener(new SearchPositionMarkerClickListener(this));
		}
	}

	/**
	 * Same geo URI as showNavigationDialog; a null packageName lets the system choose any handler,
	 * and when no activity can handle it a toast is shown instead of failing.
	 */
	void startMapApp(Marker targetMarker, String packageName) {
		try {
			StringBuilder builder = new StringBuilder("geo:");
			builder.append(String.valueOf(targetMarker.getPosition().latitude))
					.append(",")
					.append(String.valueOf(targetMarker.getPosition().longitude));
			 Uri uri = Uri.parse(builder.toString());
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
			if(packageName != null)
				intent.setPackage(packageName);
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getContext(), "未安装地图相关应用", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * A ListView only has child views for visible rows, so this walks those and compares items by
	 * reference; rows built later depend on the adapter's chosen item instead.
	 */
	private void updateChosenState(PoiItem chooseItem) {
		if(poiListView != null) {
			for(int i=0; i<poiListView.getChildCount(); ++i) {
				if(poiListView.getChildAt(i) instanceof PositionLayout) {
					PositionLayout child = (PositionLayout) poiListView.getChildAt(i);
					if(chooseItem == child.mPoiItem) {
						child.choose(true);
					} else {
						child.choose(false);
					}
				}
			}
		}
	}
	
	/**
	 * Acts only when the request differs from the current state: a visible list asked to hide
	 * becomes GONE and redraws, while a hidden list asked to hide is left alone. INVISIBLE counts
	 * as hidden here.
	 */
	void setListVisible(boolean visible) {
		if ((listContainer.getVisibility() == View.VISIBLE) ? !visible
				: visible) {
			listContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
			invalidate();
		}
	}

	/**
	 * Ids 1 and 3 are each given to more than one view, but RelativeLayout rules resolve among
	 * siblings, so searchEdit's RIGHT_OF 1 and LEFT_OF 3 refer to searchCancelButton and
	 * searchButton inside searchBar.
	 */
	private void buildLayout(Context context) {
		this.setBackgroundColor(getResources().getColor(R.color.lightgray));

		RelativeLayout.LayoutParams _lp;
		LinearLayout.LayoutParams _llp;
		
		_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setId(1);
		addView(titleLayout, _lp);

		_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		searchBar = new RelativeLayout(context);
		searchBar.setBackgroundResource(R.drawable.bar_top);
		titleLayout.addView(searchBar, _lp);
		
		_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		_lp.addRule(RelativeLayout.CENTER_VERTICAL);
		searchCancelButton = new ImageButton(context);
		searchCancelButton.setButtonImage(R.drawable.cancle, R.drawable.cancle_p);
		searchCancelButton.setOnClickListener(clickListener);
		searchCancelButton.setId(1);
		searchBar.addView(searchCancelButton, _lp);

		_lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100),
				Utils.getRealPixel2(65));
		_lp.addRule(RelativeLayout.CENTER_VERTICAL);
		_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		_lp.rightMargin = Utils.getRealPixel2(10);
		searchButton = new TextView(context);
		searchButton.setText("搜索");
		searchButton.setId(3);
		searchButton.setOnClickListener(clickListener);
		searchButton.setGravity(Gravity.CENTER);
		searchButton.setTextColor(Utils.createColorStateList(0xFF666666, 0xFF999999));
		// Uses the scaled size only when it is at most 14, otherwise 14; the one-argument
		// setTextSize reads it as sp.
		searchButton.setTextSize(Utils.getRealPixel2(14) > 14 ? 14 : Utils.getRealPixel2(14));
		searchBar.addView(searchButton, _lp);

		GradientDrawable roundRect = new GradientDrawable();
		roundRect.setColor(Color.WHITE);
		roundRect.setStroke(2, 0xFFEEEEEE);
		roundRect.setCornerRadius(Utils.getRealPixel2(15));

		_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(70));
		_lp.addRule(RelativeLayout.CENTER_VERTICAL);
		_lp.rightMargin = Utils.getRealPixel2(10);
		_lp.addRule(RelativeLayout.RIGHT_OF, 1);
		_lp.addRule(RelativeLayout.LEFT_OF, 3);
		searchEdit = new SearchEditText(context);
		searchEdit.setGravity(Gravity.CENTER_VERTICAL);
		searchEdit.setPadding(Utils.getRealPixel2(15), Utils.getRealPixel2(10),
				Utils.getRealPixel2(10), Utils.getRealPixel2(10));
		searchEdit.setSingleLine();
		searchEdit.setHint("输入搜索内容");
		searchEdit.setTextSize(Utils.getRealPixel2(14) > 14 ? 14 : Utils.getRealPixel2(14));
		searchEdit.setBackgroundDrawable(roundRect);
		searchEdit.setCompoundDrawablePadding(Utils.getRealPixel2(15));
		searchEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sercher, 0, 0, 0);
		
		searchBar.addView(searchEdit, _lp);
		
		_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel(190));
		locateBar = new LinearLayout(context);
		locateBar.setVisibility(View.GONE);
		locateBar.setOrientation(LinearLayout.VERTICAL);
		titleLayout.addView(locateBar, _lp);
		
		_llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(100));
		RelativeLayout topBar = new RelativeLayout(context);
		topBar.setId(1);
		topBar.setBackgroundResource(R.drawable.bar_top);
		locateBar.addView(topBar, _llp);
		
		_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		_lp.addRule(RelativeLayout.CENTER_VERTICAL);
		locateCancelButton = new ImageButton(context);
		locateCancelButton.setButtonImage(R.drawable.cancle, R.drawable.cancle_p);
		locateCancelButton.setOnClickListener(clickListener);
		topBar.addView(locateCancelButton, _lp);
		
		_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView tv = new TextView(context);
		tv.setTextColor(0xFF333333);
		tv.setText("地理定位");
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		topBar.addView(tv, _lp);
		
		_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				Utils.getRealPixel2(100));
		_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		confirmButton = new Button(context);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(clickListener);
		confirmButton.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30),
				Utils.getRealPixel2(30), Utils.getRealPixel2(30));
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		confirmButton.setTextColor(Utils.createColorStateList(0xFF333333, 0xFF666666));
		confirmButton.setBackgroundColor(Color.TRANSPARENT);
		topBar.addView(confirmButton, _lp);
		
		_llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(90));
		searchEntry = new RelativeLayout(context);
		searchEntry.setOnClickListener(clickListener);
		searchEntry.setBackgroundColor(0xFFFAFAFA);
		locateBar.addView(searchEntry, _llp);
		
		GradientDrawable rect = new GradientDrawable();
		rect.setCornerRadius(Utils.getRealPixel2(10));
		rect.setStroke(1, 0xFFDDDDDD);
		rect.setColor(Color.WHITE);
		_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		_lp.leftMargin = Utils.getRealPixel2(20);
		_lp.rightMargin = Utils.getRealPixel2(20);
		_lp.topMargin = Utils.getRealPixel2(10);
		_lp.bottomMargin = Utils.getRealPixel2(10);
		ImageView searchBorder = new ImageView(context);
		searchBorder.setBackgroundDrawable(rect);
		searchEntry.addView(searchBorder, _lp);
			
		_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		IconButton searchBtn = new IconButton(context);
		searchBtn.setTextColor(0xFF666666);
		searchBtn.setText("搜索地点");
		searchBtn.setGravity(Gravity.CENTER_VERTICAL);
		searchBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		searchBtn.setButtonImage(R.drawable.search, R.drawable.search);
		searchBtn.setTextMarginLeft(Utils.getRealPixel2(10));
		searchEntry.addView(searchBtn, _lp);
		
		// The list is pinned to the bottom at a fixed scaled height, and mapContainer below is
		// placed between the title and this container through BELOW and ABOVE.
		_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(550));
		_lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		listContainer = new RelativeLayout(context);
		listContainer.setId(3);

		addView(listContainer, _lp);

		_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		poiListView = new ListView(context);
		poiListView.setFadingEdgeLength(0);
		poiListView.setCacheColorHint(0);
		poiListView.setDivider(null);
		listContainer.addView(poiListView, _lp);
		
		_lp = new RelativeLayout.LayoutParams(Utils.getScreenW()*2/3, ViewGroup.LayoutParams.WRAP_CONTENT);
		_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		emptyTip = new TextView(context);
		emptyTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		emptyTip.setTextColor(0xFF666666);
		emptyTip.setVisibility(GONE);
		emptyTip.setGravity(Gravity.CENTER_HORIZONTAL);
		emptyTip.setText("抱歉，未找到相关位置信息，建议使用其他关键字重试");
		listContainer.addView(emptyTip, _lp);

		_lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(80),
				Utils.getRealPixel2(80));
		_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new MessageProgressBar(context);
		listContainer.addView(progressBar, _lp);
		// The spinner is visible from construction, so it shows while the page waits for the first
		// fix and search.
		setProgressVisibility(View.VISIBLE);

		_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		_lp.addRule(RelativeLayout.BELOW, titleLayout.getId());
		_lp.addRule(RelativeLayout.ABOVE, listContainer.getId());
		mapContainer = new RelativeLayout(context);
		mapContainer.setId(2);

		addView(mapContainer, _lp);

		_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		
		mapView = new MapView(context);
		mapContainer.addView(mapView, _lp);

		_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// A fixed pin drawn over the map rather than a map marker; it stays hidden unless keyword
		// mode starts from a coordinate, and bounceCenterMarker animates it.
		_lp.topMargin = Utils.getRealPixel2(207);
		centerMarker = new ImageView(context);
		centerMarker.setImageResource(R.drawable.icon_position_on);
		centerMarker.setVisibility(GONE);
		mapContainer.addView(centerMarker, _lp);
	}

	/**
	 * A null poi does nothing. Row highlighting and the adapter's choice come from the chosenItem
	 * field, while the camera goes to poi at zoom 18.
	 */
	void chooseItem(PoiItem poi) {
		if (poi != null) {
			isChoosingItem = true;
			updateChosenState(chosenItem);
			adapter.setChoose(chosenItem);
			aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(
					poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint()
							.getLongitude())));
			aMap.animateCamera(CameraUpdateFactory.zoomTo(18));
		}
	}

	/**
	 * The map calls this once the location layer is enabled. The client is built only if none
	 * exists; its listener is a Reflect proxy implementing AMapLocationListener that forwards to
	 * LocationProxyHandler with this page. Listener and high-accuracy option are set before
	 * startLocation; "Hight_Accuracy" is looked up by that exact constant name.
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
		locationChangedListener = onLocationChangedListener;
		if (locationClient == null) {
			// 通过反射创建定位客户端并开始定位
			ClassLoader classLoader = this.getContext().getClassLoader();
			locationClient = Reflect.newInstance(classLoader,AMapLocationClient.class.getName(), new Object[]{getContext()}, Context.class);
			locationOption = Reflect.newInstance(classLoader,AMapLocationClientOption.class.getName());
			Object l = Reflect.createProxy(classLoader,AMapLocationListener.class.getName(), new LocationProxyHandler(this));
			Reflect.callMethod(locationClient,"setLocationListener", l);
			Reflect.callMethod(locationOption,"setLocationMode", Reflect.getEnum(classLoader,AMapLocationClientOption.AMapLocationMode.class.getName(), "Hight_Accuracy"));
			Reflect.callMethod(locationClient,"setLocationOption", locationOption);
			Reflect.callMethod(locationClient,"startLocation");
		}
		
	}

	/**
	 * Stops and destroys the client, then drops it so a later activate builds a new one.
	 */
	@Override
	public void deactivate() {
		locationChangedListener = null;
		if (locationClient != null) {
			Reflect.callMethod(locationClient,"stopLocation");
			Reflect.callMethod(locationClient,"onDestroy");
		}
		locationClient = null;
	}

	/**
	 * Only records the start point and swaps the search bar for the locate bar; the search itself
	 * waits for the first fix in onLocationChanged.
	 */
	public void keyworkSearch(double latitude, double longitude, String buildingName) {
		isKeywordSearch = true;
		searchBuildingName = buildingName;
		searchLatitude = latitude;
		searchLongitude = longitude;
		searchBar.setVisibility(View.GONE);
		locateBar.setVisibility(View.VISIBLE);
		initMap(null);
	}
	
	/**
	 * A null title becomes an empty string, which onLocationChanged may pass to searchKeyword when
	 * no coordinate is given.
	 */
	public void locationTo(double latitude, double longitude, String title) {
		browseLatitude = latitude;
		browseLongitude = longitude;
		browseTitle = title == null ? "" : title;
		mapModel = MAP_MODEL_BROWSE;
		setListVisible(false);
		initMap(null);
	}

	/**
	 * Teardown errors are caught and logged so that super.onClose still runs; pending handler work
	 * is removed last.
	 */
	@Override
	public void onClose() {
		Utils.hideInput((Activity) getContext());
		try {
			deactivate();
			if (aMap != null) {
				aMap.stopAnimation();
				aMap.clear();
				aMap = null;
			}
			if (mapView != null) {
				mapView.clearAnimation();
				mapView.onDestroy();
			}
			handlerHelper.removeCallbacksAndMessagesOnClose(null);
		} catch (Exception e) {
			PLog.out(" **** map colse Exception ****");
		}
		super.onClose();
	}

	/**
	 * Only the first event of a key press is checked; repeats from a held key fall through to
	 * BasePage.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		if (keyevent.getRepeatCount() == 0)
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (interceptBackKey)
					return true;
				break;
			}
		return super.onKeyDown(keyCode, keyevent);
	}

	/**
	 * Every non-null fix goes to the map listener; only the first fix with nonzero coordinates
	 * chooses the opening search. Browse with a coordinate adds a marker and searches nearby;
	 * browse without one runs a keyword search on the title. Location mode with a coordinate shows
	 * the pin and searches there; with only a name, e.g. keyworkSearch(0, 0, "X"), it runs
	 * searchKeyword("X"); otherwise it searches around the fix.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		if (locationChangedListener != null && location != null)
			locationChangedListener.onLocationChanged(location);
		if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0 && !isLocation) {
			isLocation = true;
			if (location != null && !isMapLoaded) {
				isMapLoaded = true;
				Double lat = location.getLatitude();
				Double lng = location.getLongitude();
				city = location.getCity();
				if (mapModel == MAP_MODEL_BROWSE) {
					if (browseLatitude != 0 && browseLongitude != 0) {
						addMarkerAt(browseLatitude, browseLongitude, browseTitle);
						searchNearby(browseLatitude, browseLongitude);
					} else 
						searchKeyword(browseTitle);
				} else {
					if (isKeywordSearch && ((searchLatitude != 0 && searchLongitude != 0) || !TextUtils.isEmpty(searchBuildingName))) {
						
						if (searchLatitude != 0 && searchLongitude != 0){
							centerMarker.setVisibility(View.VISIBLE);
							aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(searchLatitude, searchLongitude)));
							aMap.animateCamera(CameraUpdateFactory.zoomTo(18));
							searchNearby(searchLatitude, searchLongitude);
						} else if(!TextUtils.isEmpty(searchBuildingName))
							searchKeyword(searchBuildingName);
					} else {
						aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
						aMap.animateCamera(CameraUpdateFactory.zoomTo(18));
						searchNearby(lat, lng);
					}
				}
			}
		}
	}

	/**
	 * The MapView needs the host's lifecycle calls, so pause and resume are forwarded to it before
	 * BasePage.
	 */
	@Override
	public void onPause() {
		if (mapView != null)
			mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		if (mapView != null)
			mapView.onResume();
		super.onResume();
	}

	/**
	 * Moves the camera like chooseItem but changes no selection state.
	 */
	final void centerOn(PoiItem poi) {
		if (poi != null) {
			aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(
					poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint()
							.getLongitude())));
			aMap.animateCamera(CameraUpdateFactory.zoomTo(18));
		}
	}
	
	final void refreshMap(){
        handlerHelper.postRunnable(new SearchPositionRefreshTask(this));
	}

	/**
	 * Property animators need API 11, so older versions skip the bounce. The pin rises 25 scaled
	 * pixels over 100 ms with deceleration, and SearchPositionAnimListener gets this page to
	 * handle the animation's events.
	 */
	@SuppressLint("NewApi")
	final void bounceCenterMarker() {
		if (Build.VERSION.SDK_INT < 11) {
			return;
		}
		if (centerMarker != null) {
			ObjectAnimator tranY = ObjectAnimator.ofFloat(centerMarker, "translationY",
					0, -Utils.getRealPixel2(25)).setDuration(100);
			tranY.setInterpolator(new DecelerateInterpolator());
			tranY.addListener(new SearchPositionAnimListener(this));
			tranY.start();
		}
	}

	/**
	 * chosenItem may be null if no list was shown; thumb is never set here. The page closes even
	 * when no listener is registered.
	 */
	final void confirmSelection() {
		SearchPositionPage.PositionInfo locinfo = new SearchPositionPage.PositionInfo();
		locinfo.poiItemInfo = chosenItem;
		if (positionListener != null)
			positionListener.OnPositionFinish(locinfo);
		Main.getInstance_2().closePopupPage(SearchPositionPage.this);
	}

	/**
	 * Any value other than GONE, including INVISIBLE, shows the spinner.
	 */
	final void setProgressVisibility(int visibility) {
		if (visibility == View.GONE)
			progressBar.setVisibility(View.GONE);
		else
			progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Clears the current results, then queries the first page of up to 50 places of the listed
	 * categories within 100 metres of the point, with no keyword or city. Results arrive
	 * asynchronously at nearbySearchListener.
	 */
	protected void searchNearby(double lat, double lng) {
		setProgressVisibility(View.VISIBLE);
		emptyTip.setVisibility(View.GONE);
		isShowingSearchResult = true;
		if (poiItems != null) {
			poiItems.clear();
			if(adapter != null)
				adapter.notifyDataSetChanged();
		}
		aMap.setOnMapClickListener(null);
		nearbyQuery = new PoiSearch.Query("",
				"汽车|餐饮|风景|住宿|购物|生活|体育|医疗|商务|政府|科教|交通|金融|公共",
				"");
		nearbyQuery.setPageSize(50);
		nearbyQuery.setPageNum(0);
		LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
		PoiSearch poiSearch = new PoiSearch(getContext(), nearbyQuery);
		poiSearch.setOnPoiSearchListener(nearbySearchListener);
		poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 100, true));
		poiSearch.searchPOIAsyn();
	}

	/**
	 * Queries the first page of up to 50 places matching the keyword in the city from the first
	 * fix, with no distance bound. The search button is disabled here, and results go to
	 * keywordSearchListener.
	 */
	protected void searchKeyword(String strKeyWord) {
		isShowingSearchResult = true;
		setProgressVisibility(View.VISIBLE);
		emptyTip.setVisibility(View.GONE);
		searchButton.setEnabled(false);
		aMap.setOnMapClickListener(null);
		
		keywordQuery = new PoiSearch.Query(strKeyWord, "", city);
		keywordQuery.setPageSize(50);
		keywordQuery.setPageNum(0);
		PoiSearch poiSearch = new PoiSearch(getContext(), keywordQuery);
		poiSearch.setOnPoiSearchListener(keywordSearchListener);
		poiSearch.searchPOIAsyn();
	}
	/**
	 * Gate for loading: the first call sets isLoading, schedules SearchPositionResetTask for 800
	 * ms later and returns true; later calls return false until isLoading is cleared again.
	 */
	final boolean tryScheduleLoad() {
		if (!isLoading) {
			isLoading = true;
			handlerHelper.postDelayedRunnable(new SearchPositionResetTask(this), 800);
			return true;
		}
		return false;

	}

	/**
	 * A new TimeoutThread holding this page starts on each initMap call.
	 */
	private void loadMapAsync() {
		new TimeoutThread(this).start();
	}

	public void setOnPositionListener(SearchPositionPage.OnPositionListener positionListener) {
		this.positionListener = positionListener;
	}

	public interface OnPositionListener {
		public void OnPositionFinish(SearchPositionPage.PositionInfo locinfo);
	}

	/**
	 * Result passed to OnPositionListener; confirmSelection fills only poiItemInfo.
	 */
	public static class PositionInfo {
	
		public PoiItem poiItemInfo;
		public String thumb;
	}
}
