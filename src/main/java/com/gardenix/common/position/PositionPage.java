/*
 * Runs a map page that works in one of two models chosen at construction. In the location model
 * the first location fix centres the map and starts a nearby search, and each later camera stop
 * searches again around the map centre, throttled to one search per 800 ms. Results fill the list
 * below the map, and picking one reports it through OnPositionListener and closes the page. In the
 * browse model the list, send button and search bar are hidden, and a marker is placed at the
 * target passed to locationTo or at the first fix; tapping its info window opens a picture page
 * and then an external map app. The flags autoCenter, poiSelected, searchPending, nearbySearching
 * and delayedSearchScheduled are shared between the camera listener, the search callbacks and the
 * map click listener, and together they decide when a camera stop may start a new search.
 */
package com.gardenix.common.position;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.InfoWindowAdapter;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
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

public class PositionPage extends BasePage implements AMapLocationListener, LocationSource{
	public final static int MAP_MODEL_LOCATION = 1;
	public final static int MAP_MODEL_BROWSE = 2;
	AMap aMap;
	private MapView mapView;
	private RelativeLayout mapContainer;
	private LocationSource.OnLocationChangedListener locationChangedListener;
	/**
	 * AMapLocationClient and its option are held as plain Objects and driven by reflection in
	 * activate and deactivate; both stay null until the map first activates this location source.
	 */
	private Object locationClient, locationOption;
	private PositionPage.OnPositionListener positionListener;
	/**
	 * Set by the first usable fix in onLocationChanged, so every later fix is ignored for the life
	 * of the page.
	 */
	private boolean locationStarted = false;
	boolean locationHandled = false;
	/**
	 * Filled from the first location fix and used as the city limit in searchKeyword; until then
	 * it is an empty string.
	 */
	private String city = "";
	private LinearLayout contentLayout;
	ImageButton backButton;
	Button sendButton;
	RelativeLayout searchBar;
	private ListView listView;
	private TextView titleView;
	private MessageProgressBar progressBar;
	private PositionAdapter poiAdapter;
	ArrayList poiList;
	PoiSearch.Query searchQuery;
	PoiSearch.Query keywordQuery;
	ImageView centerPin;
	SearchPage searchPage;
	ArrayList searchResults;
	/**
	 * The row shown as chosen and the value passed on by confirmPosition; showPoiList sets it to
	 * the first result of each non-empty search.
	 */
	PoiItem selectedItem;
	/**
	 * Written by locationTo and read on the worker thread in startBackgroundTask; it is used only
	 * in the browse model.
	 */
	double targetLat, targetLng;
	String targetName;
	private int mapModel;
	/**
	 * Set by init in both constructors; onKeyDown reads it to decide whether to consume the back
	 * key.
	 */
	boolean isInitialized;
	
	HandlerHelper handler = new HandlerHelper(this);
	
	boolean autoCenter = true; // 地图移动是否自动中心查询
	boolean poiSelected = false; // 是否选中了列表的POI
	boolean searchPending = false; // 查询是否暂停(比如选中了列表的POI)
	boolean nearbySearching = false; // 是否正在搜索周边(搜索中时不相应点击不查询)
	boolean delayedSearchScheduled = false; // 查询是否处于延迟处理中
	
	private AMap.OnCameraChangeListener cameraListener = new AMap.OnCameraChangeListener() {
		@Override
		public void onCameraChangeFinish(CameraPosition pos) {
			// The check order matters here. A stop caused by selectPoi's own camera move is
			// skipped once, by clearing poiSelected. A stop during a running nearby search starts
			// nothing, but if a row is selected it sets searchPending so that the next map tap
			// searches again.
			if (mapModel == MAP_MODEL_LOCATION && autoCenter) {
				if (poiSelected) {
					poiSelected = false;
					return;
				}
				// There are no braces, so this if governs the whole if/else below, and both
				// branches return while a nearby search runs.
				if (nearbySearching) 
					if (selectedItem != null) {
						searchPending = true;
						return;
					} else {
						return;
					}
				// Only the first stop in each 800 ms window searches. The pin animation still runs
				// on every stop that gets this far.
				if (scheduleDelayedSearch()) {
					searchNearby(pos.target.latitude, pos.target.longitude);
				}
				animatePinDrop();
			}
		}
		@Override
		public void onCameraChange(CameraPosition pos) {
			if (mapModel == MAP_MODEL_LOCATION && !poiSelected) {
				// This listener returns early or does nothing in every case; the actual work for
				// camera moves is done in onCameraChangeFinish.
				if (pos.zoom < 15) {
					return;
				}
			}
		}
	};
	
	
	/**
	 * Both the full window and the contents view are built the same way from the marker's title
	 * and snippet by render.
	 */
	private AMap.InfoWindowAdapter infoWindowAdapter = new InfoWindowAdapter() {
		@Override
		public View getInfoWindow(Marker marker) {
			UserDefinedWindow w = new UserDefinedWindow(getContext());
			render(marker, w);
			return w;
		}
		public View getInfoContents(Marker marker) {
			UserDefinedWindow w = new UserDefinedWindow(getContext());
			render(marker, w);
			return w;
		}
	};
	private PoiSearch.OnPoiSearchListener nearbySearchListener = new PoiSearch.OnPoiSearchListener() {
		public void onPoiSearched(com.amap.api.services.poisearch.PoiResult result, int status) {

			// A non-empty result sets selectedItem to the first POI through showPoiList. An empty
			// or null result clears the list and keeps the earlier selectedItem.
			if (status == AMapException.CODE_AMAP_SUCCESS) {
				searchResults = result.getPois();
				if (searchResults != null && searchResults.size() > 0) {
					showPoiList(getContext(), searchResults, new PositionPage.OnChoosePositionListener() {
						@Override
						public void onClick(PoiItem poiItem) {
							// autoCenter is cleared before the camera moves to the chosen POI, so
							// that move does not start another nearby search.
							autoCenter = false;
							selectPoi(poiItem);
							confirmPosition();
						}
					});
				}
				else {
					showPoiList(getContext(), null, new PositionPage.OnChoosePositionListener() {
						@Override
						public void onClick(PoiItem poiItem) {
							autoCenter = false;
							selectPoi(poiItem);
							confirmPosition();
						}
					});
				}
			}
			else {
			}
			// This runs for every status, including failures. It ends the search state, hides the
			// spinner and restores the map click listener that searchNearby removed.
			nearbySearching = false;
			setProgressVisibility(View.GONE);
			aMap.setOnMapClickListener(new AMap.OnMapClickListener() {  
				@Override
				public void onMapClick(LatLng arg0) {
					// A tap after a camera stop that was skipped during the search sets off one
					// new search at the current map centre, within the same 800 ms throttle.
					if (searchPending) {
						searchPending = false;
						if (scheduleDelayedSearch()) {
							LatLng a = aMap.getCameraPosition().target;
							searchNearby(a.latitude, a.longitude);
						}
					}
					// selectPoi returns at once for null, so this call leaves the selection
					// unchanged.
					selectPoi(null);
				}
			});
		}
		public void onPoiItemSearched(PoiItem item, int arg1) {
				
		}
	};
	
	private PoiSearch.OnPoiSearchListener keywordSearchListener = new PoiSearch.OnPoiSearchListener() {
		public void onPoiSearched(com.amap.api.services.poisearch.PoiResult result, int status) {
			// The progress bar is hidden only when the status is success. An empty result shows a
			// toast and leaves the earlier list in place.
			if (status == AMapException.CODE_AMAP_SUCCESS) {
				setProgressVisibility(View.GONE);
				searchResults = result.getPois();
				if (searchResults != null && searchResults.size() > 0) {
					showPoiList(getContext(), searchResults, new PositionPage.OnChoosePositionListener() {
						@Override
						public void onClick(PoiItem poiItem) {
							selectPoi(poiItem);
							confirmPosition();
						}
					});
				}
				else {
					Toast.makeText(getContext(), "未找到相关的地点", 0).show();
				}
			}
			else {
			}
		}
		public void onPoiItemSearched(PoiItem item, int error) {

		}
	};
	
	
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == backButton) {
				Main.getInstance().closePopupPage();
			}
			else if (v == sendButton) {
				confirmPosition();
			}
			else if (v == searchBar) {
				// The search page opens only when the last search returned results. It is built
				// once and reused, and setData refreshes its list on every open.
				if (searchResults != null && searchResults.size() > 0) {
					if (searchPage == null) {
						// The third argument is fixed at creation from the centre pin's
						// visibility, so later changes to the pin do not reach an existing
						// SearchPage.
						searchPage = new SearchPage(getContext(), searchResults, centerPin.getVisibility() == View.GONE);
						searchPage.setOnSearchListener(new SearchPage.OnSearchListener() {
							@Override
							public void OnSearchNearbyItem(PoiItem item, String model) {
								autoCenter = false;
								// In browse mode the camera only moves and nothing is sent.
								// Otherwise the item is selected, the search popup closes, and the
								// position is confirmed, which also closes this page.
								if (model == SearchPage.SEARCH_BROWSE)
									moveCameraTo(item);
								else
									selectPoi(item);
								Main.getInstance().closePopupPage();
								if (model != SearchPage.SEARCH_BROWSE)
									confirmPosition();
							}
						});
					}
					Main.getInstance().openPopupPage(searchPage, Main.POPUP_STYLE_LEFT_RIGHT);
					searchPage.setData(searchResults);
				}
			}
		}
	};
	
	/**
	 * Registering this page as the location source makes the map call activate to start locating,
	 * and deactivate to stop.
	 */
	private void setupMyLocation() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.position_loc_icon));

		myLocationStyle.strokeColor(Color.TRANSPARENT);
		myLocationStyle.radiusFillColor(Color.TRANSPARENT);

		aMap.setMyLocationStyle(myLocationStyle);

		aMap.setLocationSource(this);// 设置定位资源
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.getUiSettings().setZoomControlsEnabled(false);

		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
	}
	
	/**
	 * Adds a draggable marker anchored at its centre with the address as its snippet and opens its
	 * info window. It then centres the camera on it at zoom 18 and applies the location style and
	 * source again.
	 */
	void addLocationMarker(double lat, double lng, String address)
	{
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.anchor(0.5f, 0.5f);
		LatLng pos = new LatLng(lat, lng);
		markerOptions.position(pos);
		markerOptions.snippet(address);
		markerOptions.draggable(true);
		markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_local));
		aMap.addMarker(markerOptions).showInfoWindow();
		aMap.animateCamera(CameraUpdateFactory.newLatLng(pos));
		aMap.animateCamera(CameraUpdateFactory.zoomTo(18));
		setupMyLocation();
	}
	
	/**
	 * Builds the view tree top to bottom: a 100-unit header with back, title and send, a 90-unit
	 * search bar, the map container, the POI list, and a progress bar laid over the whole page.
	 * mapModel must already be set, because it picks the title, the map height and the spinner
	 * position.
	 */
	private void initPid(Context context)
	{
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		BitmapDrawable bgDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.head_bg));
		contentLayout.setBackgroundDrawable(bgDrawable);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(contentLayout, layoutParams);
		
		RelativeLayout headerView = new RelativeLayout(context);
		LinearLayout.LayoutParams headerViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		headerViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		contentLayout.addView(headerView, headerViewLayoutParams);
		// This solid colour replaces the bitmap background set a few lines above.
		contentLayout.setBackgroundColor(0xFFE6E6E6);
		
		RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		headerView.setId(1);
		headerView.setBackgroundResource(R.drawable.head_bg);
		
		RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.back_btn, R.drawable.back_btn_on);
		backButton.setOnClickListener(clickListener);
		headerView.addView(backButton, backLayoutParams);
		
		RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		centerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		titleView = new TextView(context);
		if (mapModel == MAP_MODEL_BROWSE) {
			titleView.setText("位置信息");
		}
		else {
			titleView.setText("发送位置");
		}
		titleView.setTextColor(0xFF333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		headerView.addView(titleView, centerLayoutParams);
		
		RelativeLayout.LayoutParams addLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		addLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		sendButton = new Button(context);
		sendButton.setText("发送");
		sendButton.setOnClickListener(clickListener);
		sendButton.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
		sendButton.setGravity(Gravity.CENTER);
		sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		sendButton.setTextColor(Utils.createColorStateList(0xFF333333, 0xFF666666));
		sendButton.setBackgroundColor(Color.TRANSPARENT);
		headerView.addView(sendButton, addLayoutParams);
		
		searchBar = new RelativeLayout(context);
		LinearLayout.LayoutParams searchBarParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		searchBarParams.gravity = Gravity.CENTER_HORIZONTAL;
		searchBar.setBackgroundColor(Color.argb(255, 204, 204, 204));
		contentLayout.addView(searchBar, searchBarParams);
		searchBar.setOnClickListener(clickListener);
		
		GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadius(Utils.getRealPixel2(10));
		gd.setStroke(1, 0xFF666666);
		gd.setColor(Color.WHITE);
		RelativeLayout.LayoutParams searchLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		searchLayoutParams.leftMargin = Utils.getRealPixel2(20);
		searchLayoutParams.rightMargin = Utils.getRealPixel2(20);
		searchLayoutParams.topMargin = Utils.getRealPixel2(10);
		searchLayoutParams.bottomMargin = Utils.getRealPixel2(10);
		ImageView searchBg = new ImageView(context);
		searchBg.setBackgroundDrawable(gd);
		searchBar.addView(searchBg, searchLayoutParams);

		RelativeLayout.LayoutParams searchTextViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		searchTextViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		IconButton searchTextView = new IconButton(context);
		searchTextView.setTextColor(0xFF666666);
		searchTextView.setText("搜索地点");
		searchTextView.setGravity(Gravity.CENTER_VERTICAL);
		searchTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		searchTextView.setButtonImage(R.drawable.icon_search, R.drawable.icon_search);
		searchTextView.setTextMarginLeft(Utils.getRealPixel2(10));
		searchBar.addView(searchTextView, searchTextViewLayoutParams);

		mapContainer = new RelativeLayout(context);
		
		// In browse mode the map takes all remaining height. Otherwise it gets the screen height
		// minus 690 scaled units, and the list below takes what is left.
		LinearLayout.LayoutParams mapContainerLayoutParams = (mapModel == MAP_MODEL_BROWSE) ? new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) : 
			new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getScreenH() - Utils.getRealPixel2(690));
		contentLayout.addView(mapContainer, mapContainerLayoutParams);
		
		mapView = new MapView(context);
		RelativeLayout.LayoutParams mapViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mapContainer.addView(mapView, mapViewLayoutParams);
		
		RelativeLayout.LayoutParams centerPinLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The pin sits 80 scaled units above the map's vertical middle. For example, with a screen
		// height of 1920 and an identity scale this gives (1920 − 690) / 2 − 80 = 535.
		centerPinLayoutParams.topMargin = (Utils.getScreenH() - Utils.getRealPixel2(690)) / 2 - Utils.getRealPixel2(80);
		centerPinLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		centerPin = new ImageView(context);
		centerPin.setImageResource(R.drawable.dest_locate);
		// The pin starts hidden and nothing in this class makes it visible. Its visibility is what
		// SearchPage receives as its third argument.
		centerPin.setVisibility(View.GONE);
		mapContainer.addView(centerPin, centerPinLayoutParams);

		listView = new ListView(context);
		listView.setFadingEdgeLength(0);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDivider(null);
		LinearLayout.LayoutParams listViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout.addView(listView, listViewLayoutParams);
		
		RelativeLayout.LayoutParams progressBarLayoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80));
		if (mapModel == MAP_MODEL_BROWSE)
			progressBarLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		else {
			progressBarLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// In the location model the spinner sits three quarters of the way down the screen,
			// over the list, rather than in the middle of the map.
			progressBarLayoutParams.topMargin = Utils.getScreenH() / 4 * 3;
		}
		progressBar = new MessageProgressBar(context);
		addView(progressBar, progressBarLayoutParams);
		// The spinner shows from the start and, in the location model, the send button is
		// disabled. Both stay that way until a location fix or a nearby search ends.
		setProgressVisibility(View.VISIBLE);
	}
	
	public PositionPage(Context context) {
		super(context);
		// A page built without a model uses the location model.
		int mapModel = MAP_MODEL_LOCATION;
		init(context, mapModel);
	}
	
	public PositionPage(Context context, int mapModel) {
		super(context);
		init(context, mapModel);
	}
	
	private void init(Context context, int mapModel) {
		this.mapModel = mapModel;
		isInitialized = true;
		// The layout must be built before initMap, because initMap reads mapView, listView,
		// sendButton and searchBar.
		initPid(context);
		initMap(null);
	}
	
	/**
	 * A non-empty list makes its first element the selection. A null or empty list keeps the
	 * earlier selectedItem, and the new adapter is still set, so the list becomes empty.
	 */
	void showPoiList(Context context, ArrayList list, PositionPage.OnChoosePositionListener listener) {
		if (list != null) {
			if (list.size() > 0)
				selectedItem = (PoiItem) list.get(0);
		}
		poiAdapter = new PositionAdapter(context, list, listener);
		poiAdapter.setChoose(selectedItem);
		listView.setAdapter(poiAdapter);
		
		// The highlight is applied 200 ms later so the ListView has created its rows for the new
		// adapter; highlightItem only reaches rows that already exist.
		handler.postDelayedRunnable(new Runnable() {
			@Override
			public void run() {
				updateLayout();
				requestLayout();
			}
		}, 200);
	}
	
	/**
	 * Brings the list in line with the selection once it has its new adapter.
	 */
	private void updateLayout() {
		highlightItem(selectedItem);
	}

	void showMapAppChooser(Location loc, Marker marker) {
		// Builds a geo URI such as "geo:39.9,116.4" from the marker position and lets the user
		// pick an app through IntentAppDialog; the chosen package arrives as o.
		String uri = "geo:"+String.valueOf(marker.getPosition().latitude)+","+String.valueOf(marker.getPosition().longitude);
        Uri u = Uri.parse(uri);
        Intent it = new Intent(Intent.ACTION_VIEW, u);
        IntentAppDialog dialog = new IntentAppDialog(getContext());
		dialog.setIntent(it, new OnListener() {
			@Override
			public void onClick(int op, Object o, Object data) {
				if (op == ACTION_CONFIRM && o != null) {
					openInMapApp(marker, (String) o);
				}
			}
		}, "选择操作");
	}
	
	private void initMap(Bundle savedInstanceState) {
		// The map is created without saved state, and getMap is fetched only once because aMap is
		// kept until onClose.
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		// The background task reads targetLat/targetLng, so it is started from locationTo.
		setupMyLocation();
		if (mapModel == MAP_MODEL_LOCATION) {
			aMap.setOnCameraChangeListener(cameraListener);
		}
		else if (mapModel == MAP_MODEL_BROWSE) {
			listView.setVisibility(View.GONE);
			sendButton.setVisibility(View.GONE);
			searchBar.setVisibility(View.GONE);
			aMap.setInfoWindowAdapter(infoWindowAdapter);
			// In browse mode a marker tap toggles its info window. When opening the window it
			// recentres on the marker while keeping the current zoom, tilt and bearing. Returning
			// true consumes the tap.
			aMap.setOnMarkerClickListener(new OnMarkerClickListener() {
				public boolean onMarkerClick(Marker marker) {
					if (marker.isInfoWindowShown()) {
						marker.hideInfoWindow();
					} else {
						CameraPosition c = aMap.getCameraPosition();
						aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(marker.getPosition(), c.zoom, c.tilt, c.bearing)));
						marker.showInfoWindow();
					}
					return true;
				}
			});
		}
	}
	
	void openInMapApp(Marker marker, String pkg) {
		final String uri = "geo:"+String.valueOf(marker.getPosition().latitude)+","+String.valueOf(marker.getPosition().longitude);
		try {
			Uri u = Uri.parse(uri);
	        Intent it = new Intent(Intent.ACTION_VIEW, u);
	        // With a null package the system resolves the intent. When no activity can handle it,
	        // a toast is shown instead.
	        if (pkg != null)
	        	it.setPackage(pkg);
			getContext().startActivity(it);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "未安装地图相关应用", Toast.LENGTH_SHORT).show();
        }
	}
	
	/**
	 * Marks only the rows currently attached to the ListView, matching by object identity with the
	 * row's PoiItem. Rows created later get their state from the adapter's setChoose.
	 */
	void highlightItem(PoiItem item)
	{
		if (listView != null) {
			int i;
			for(i = 0; i < listView.getChildCount(); i++)
			{
				if (listView.getChildAt(i) instanceof PositionLayout) {
					PositionLayout layout = (PositionLayout) listView.getChildAt(i);
					if (item == layout.mPoiItem) {
						layout.choose(true);
					}
					else {
						layout.choose(false);
					}
				}
			}
		}
	}
	
	/**
	 * The passed item becomes selectedItem, which the highlight and adapter use, and decides where
	 * the camera goes. Null is ignored.
	 */
	final void selectPoi(PoiItem item) {
		// poiAdapter must already exist, which means showPoiList has run at least once. Setting
		// poiSelected makes the next camera stop, caused by the moves below, skip its nearby
		// search.
		if (item == null)
			return;
		selectedItem = item;
		poiSelected = true;
		highlightItem(selectedItem);
		poiAdapter.setChoose(selectedItem);
		aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude())));
		aMap.animateCamera(CameraUpdateFactory.zoomTo(18));
	}
	
	/**
	 * Throttles searches. The first call in a window returns true and opens an 800 ms window, and
	 * calls inside it return false. For example, calls at 0, 500 and 900 ms return true, false and
	 * true.
	 */
	final boolean scheduleDelayedSearch() {
		if (!delayedSearchScheduled) {
			delayedSearchScheduled = true;
			handler.postDelayedRunnable(new Runnable() {
				@Override
				public void run() {
					delayedSearchScheduled = false;
				}
			}, 800);
			return true;
		}
		return false;
	}
	
	/**
	 * Converts the target on a worker thread and then applies it on the handler's thread. Only the
	 * browse model does anything. The marker is skipped when either coordinate is zero or when the
	 * map has not yet activated the location source.
	 */
	private void startBackgroundTask() {
		new Thread() {
			public void run() {
				if (mapModel == MAP_MODEL_BROWSE) {
					final Location location = Utils.AMapToLocation(null, targetLat, targetLng);
					// targetName is copied here so the posted runnable uses the name read together
					// with the coordinates.
					final String name = targetName;
					
					handler.postRunnable(new Runnable() {
						@Override
						public void run() {
							if (location != null) {
								Double lat = location.getLatitude();
								Double lng = location.getLongitude();
								String address = name;
								if (lat != 0 && lng != 0 && locationChangedListener != null) {
									locationChangedListener.onLocationChanged(location);
									aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
									aMap.animateCamera(CameraUpdateFactory.zoomTo(18));
									addLocationMarker(lat, lng, address);
								}
							}
						}
					});
				}
			}
		}.start();
	}
	
	/**
	 * Moves the camera to the item at zoom 18 without changing the selection or setting
	 * poiSelected.
	 */
	final void moveCameraTo(PoiItem item)
	{
		if (item == null)
			return;
		aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude())));
		aMap.animateCamera(CameraUpdateFactory.zoomTo(18));
	}
	
	@SuppressLint("NewApi")
	final void animatePinDrop() {
		// ObjectAnimator needs API level 11. Each run starts the pin at offset 0 and lifts it 25
		// scaled units over 100 ms, slowing down as it goes.
		if (Build.VERSION.SDK_INT >= 11 && centerPin != null) {
			ObjectAnimator mover = ObjectAnimator.ofFloat(centerPin, "translationY", new float[] {
					0, -Utils.getRealPixel2(25)
			}).setDuration(100);
			mover.setInterpolator(new DecelerateInterpolator());
			mover.addListener(new AnimatorListener() {
				@Override
				public void onAnimationCancel(Animator arg0) {
					
				}
				@Override
				public void onAnimationEnd(Animator arg0) {
					
				}
				@Override
				public void onAnimationRepeat(Animator arg0) {
					
				}
				@Override
				public void onAnimationStart(Animator arg0) {
					
				}
			});
			mover.start();
		}
	}
	
	/**
	 * selectedItem may still be null if no search has produced a result. The listener is called
	 * before the page closes, and thumb is left unset.
	 */
	final void confirmPosition()
	{
		PositionPage.PositionInfo positionInfo = new PositionPage.PositionInfo();
		positionInfo.poiItemInfo = selectedItem;
		
		if (positionListener != null)
			positionListener.OnPositionFinish(positionInfo);
		Main.getInstance().closePopupPage(PositionPage.this);
	}
	
	final void setProgressVisibility(int visibility) {
		// Any value other than GONE shows the bar. In the location model the send button is
		// disabled and greyed for the same period.
		progressBar.setVisibility(visibility == View.GONE ? View.GONE : VISIBLE);
		if (mapModel == MAP_MODEL_LOCATION) {
			sendButton.setClickable(visibility == View.GONE);
			sendButton.setTextColor(visibility == View.GONE ? Utils.createColorStateList(0xFF333333, 0xFF666666) : Utils.createColorStateList(0xFF666666, 0xFF666666));
		}
	}
	
	/**
	 * The results list is emptied and the map click listener removed before the request. Both stay
	 * that way until nearbySearchListener runs, which clears nearbySearching and restores the
	 * listener.
	 */
	protected void searchNearby(double lat, double lng)
	{
		setProgressVisibility(View.VISIBLE);
		nearbySearching = true;
		if (searchResults != null) {
			searchResults.clear();
			if (poiAdapter != null) {
				poiAdapter.notifyDataSetChanged();
			}
		}
		aMap.setOnMapClickListener(null);
		
		// The query has no keyword or city and is limited by the category list. It asks for the
		// first page of up to 50 results within a 100-metre circle around the point.
		searchQuery = new PoiSearch.Query("", "汽车|餐饮|风景|住宿|购物|生活|体育|医疗|商务|政府|科教|交通|金融|公共", "");
		searchQuery.setPageSize(50);
		searchQuery.setPageNum(0);
		LatLonPoint loc = new LatLonPoint(lat, lng);
		PoiSearch poiSearch = new PoiSearch(getContext(), searchQuery);
		poiSearch.setOnPoiSearchListener(nearbySearchListener);
		poiSearch.setBound(new SearchBound(loc, 100, true));
		poiSearch.searchPOIAsyn();	
	}
	
	protected void searchKeyword(String keyword)
	{
		aMap.setOnMapClickListener(null);
		// The search is limited to the city from the first location fix. Results and failures go
		// to keywordSearchListener.
		keywordQuery = new PoiSearch.Query(keyword, "", city);
		keywordQuery.setPageSize(50);
		keywordQuery.setPageNum(0);
		PoiSearch poiSearch = new PoiSearch(getContext(), keywordQuery);
		poiSearch.setOnPoiSearchListener(keywordSearchListener);
		poiSearch.searchPOIAsyn();	
	}
	
	@Override
	public void activate(OnLocationChangedListener listener) {
		// The listener is replaced on every call, but the client is created and started only when
		// none exists, so repeated activation does not start a second client.
		locationChangedListener = listener;
		Context context = getContext();
		if (locationClient == null) {
			ClassLoader loader = context.getClassLoader();
			locationClient = Reflect.newInstance(loader, "com.amap.api.location.AMapLocationClient", new Object[]{context}, Context.class);
			locationOption = Reflect.newInstance(loader, "com.amap.api.location.AMapLocationClientOption");
			// A reflective proxy stands in for AMapLocationListener and forwards only
			// onLocationChanged to this page; every other method returns null.
			Object locationListener = Reflect.createProxy(loader, "com.amap.api.location.AMapLocationListener", new Callback() {
				@Override
				public Object onInvoke(String method, Object[] args) {
					if (method.equals("onLocationChanged")) {
						onLocationChanged((AMapLocation) args[0]);
					}
					return null;
				}
			});
			Reflect.callMethod(locationClient, "setLocationListener", locationListener);
			Reflect.callMethod(locationOption, "setLocationMode", Reflect.getEnum(loader, "com.amap.api.location.AMapLocationClientOption$AMapLocationMode", "Hight_Accuracy"));
			Reflect.callMethod(locationClient, "setLocationOption", locationOption);
			Reflect.callMethod(locationClient, "startLocation");
		}
	}

	@Override
	public void deactivate() {
		// Clearing the listener makes onLocationChanged and the browse task ignore fixes. The
		// client is stopped and destroyed so a later activate builds a new one.
		locationChangedListener = null;
		if (locationClient != null) {
			Reflect.callMethod(locationClient, "stopLocation");
			Reflect.callMethod(locationClient, "onDestroy");
		}
		locationClient = null;
	}

	/*
	 * 地图
	 */

	public void locationTo(double lat, double lng, String address)
	{
		// The target fields are written before the worker thread starts so that it reads these
		// values.
		targetLat = lat;
		targetLng = lng;
		targetName = address;
		startBackgroundTask();
	}
	@Override
	public void onClose() {
		super.onClose();
		// The order here is: stop locating, clear the map, destroy the MapView, then drop pending
		// handler callbacks so none run against the closed map. Any exception in these steps is
		// logged and ignored.
		try {
			deactivate();
			if (null != aMap) {
				aMap.clear();
				aMap = null;
			}
			if (mapView != null)
				mapView.onDestroy();
			handler.removeCallbacksAndMessagesOnClose(null);
		} catch (Exception e) {
			PLog.out(" **** map colse Exception ****");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getRepeatCount() == 0) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Because init always sets isInitialized, a first back-key press is consumed here
				// and never reaches the base page. The page is closed through the back button
				// instead.
				if (isInitialized) {
					return true;
				}
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onLocationChanged(AMapLocation location) {
		// Only the first fix that arrives after activation with a non-null location is used; the
		// map's own listener receives it to draw the location layer.
		if (locationChangedListener != null && location != null && !locationStarted) {
			locationStarted = true;
			if (location != null && !locationHandled) {
				locationHandled = true;
				Double lat = location.getLatitude();
				Double lng = location.getLongitude();
				city = location.getCity();
				locationChangedListener.onLocationChanged(location);
				// The browse model places an unnamed marker at the device position after 200 ms
				// and hides the spinner. In the location model a zero latitude or longitude only
				// hides the spinner; otherwise the map zooms to 18 and a nearby search runs, which
				// hides the spinner when it returns.
				if (mapModel == MAP_MODEL_BROWSE) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							String address = "";
							addLocationMarker(lat, lng, address);
						}
					}, 200);
					setProgressVisibility(View.GONE);
				}
				else if (lat != 0 && lng != 0) {
					aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
					aMap.animateCamera(CameraUpdateFactory.zoomTo(18));
					searchNearby(lat, lng);
				}
				else {
					setProgressVisibility(View.GONE);
				}
			}
		}
	}
	@Override
	public void onPause() {
		// MapView needs the page's pause and resume forwarded to it.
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
	 * Fills the info window from the marker. Tapping it opens a picture page of a square static
	 * map two thirds of the screen width wide, for example 720 × 720 on a 1080-pixel screen.
	 * Confirming there opens the map app chooser for this marker.
	 */
	public void render(Marker marker, UserDefinedWindow view) {
		view.setTitle(marker.getTitle());
		view.setSnippet(marker.getSnippet());
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int w = Utils.getScreenW() * 2 / 3;
				int h = w;
				LatLng l = marker.getPosition();
				Location loc = Utils.AMapToLocation(null, l.latitude, l.longitude);
				String name = marker.getSnippet();
				String uri = CoordinateUtils.getStaticMapUrl(l.latitude, l.longitude, w, h);
				Main.getInstance().showPicturePage(uri, loc, name, new OnListener() {
					@Override
					public void onClick(int op, Object o, Object data) {
						if (op == ACTION_CONFIRM) {
							showMapAppChooser(null, marker);
						}
					}
				});
			}
		});
	}

	public void setOkBtnTx(String text) {
		sendButton.setText(text);
	}
	
	public void setOnPositionListener(PositionPage.OnPositionListener listener)
	{
		positionListener = listener;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * Passed to each PositionAdapter so a tapped row reports its PoiItem.
	 */
	public interface OnChoosePositionListener {
		void onClick(PoiItem item);
	}

	public interface OnPositionListener {
		void OnPositionFinish(PositionPage.PositionInfo info);
	}

	public static class PositionInfo {
		/**
		 * Never set within this class; confirmPosition fills only poiItemInfo.
		 */
		public String thumb;
		public PoiItem poiItemInfo;
	}
}
