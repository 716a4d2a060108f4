/*
 * A city picker page with a title bar, a GPS row whose button shows the located city, and a
 * three-column grid of available cities. Construction shows any cached list at once and starts a
 * thread that fetches a fresh one. Once CityListApplier applies it, getLongLat reads the device
 * position and locateByGps asks the server for the matching city. Choices from the grid or the
 * button reach chooseCityListener. Helper classes read the package-private fields directly and
 * post results back through a main-looper handler.
 */
package com.gardenix.v100.locationpage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.DialogUtils;
import com.gardenix.utils.LocationReader;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.TongJi;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

public class LocationPage extends BasePage {

	private RelativeLayout titleBar;
	/**
	 * Package-private so CityPageClickListener can compare the clicked view against it.
	 */
	ImageButton backButton;
	private TextView titleText;

	private LinearLayout contentLayout;
	private RelativeLayout gpsLayout;
	TextView gpsStatusText;

	/**
	 * Hidden until a GPS lookup or selectCity finds a city; tapping it runs selectCity with
	 * selectedLocation.
	 */
	Button confirmButton;

	private GridView cityGrid;
	/**
	 * Raw list of ServiceUtils.LocationInfo shared with the adapter and the click listener.
	 * loadCities and CityListApplier replace it rather than editing it, so helpers must read it
	 * through the page each time.
	 */
	ArrayList cityList = new ArrayList();
	CityGridAdapter cityAdapter;

	/**
	 * Created by LoadingDialogShower; each dismissal in the shown code first checks that the
	 * activity is not finishing.
	 */
	ProgressDialog progressDialog;

	/**
	 * Written on the lookup thread by locateByGps, or by selectCity. It is null until a lookup
	 * succeeds, and null again after a failed one.
	 */
	ServiceUtils.LocationInfo selectedLocation;

	/**
	 * May stay null; both selectCity and the grid click listener check it before calling.
	 */
	OnChooseCityListener chooseCityListener;

	// 用于通知外部选择了城市
	public interface OnChooseCityListener {
		void OnChooseCity(ServiceUtils.LocationInfo item);
	}

	/**
	 * Used by CityListLoader and LocationReadCallback to move their results onto the main thread.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());

	public LocationPage(Context context) {
		super(context);
		initPage(context);

		// Registers the page with TongJi under the PID and MID constants declared at the end of
		// the class.
		TongjiModeInfo modeInfo = new TongjiModeInfo();
		modeInfo.pid = PID_LOCATIONPAGE;
		modeInfo.mid = MID_LOCATIONPAGE;
		TongJi.addTongjiMode(modeInfo);
	}

	public void setOnChooseCityListener(OnChooseCityListener listener) {
		this.chooseCityListener = listener;
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initPage attaches it to both buttons.
	 */
	private OnClickListener clickListener = new CityPageClickListener(this);

	private void initPage(Context context) {
		setBackgroundColor(0xffe6e6e6);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		params.addRule(ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// Id 1 lets contentLayout be placed BELOW the title bar. The GPS icon reuses id 1, which
		// works because RelativeLayout rules only look among children of the same parent.
		titleBar.setId(1);
		titleBar.setBackgroundResource(R.drawable.framework_topbar_bg);
		addView(titleBar, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setTextColor(0xff333333);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setText("选择城市");
		titleBar.addView(titleText, params);

		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(BELOW, 1);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout, params);

		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		gpsLayout = new RelativeLayout(context);
		gpsLayout.setBackgroundColor(Color.WHITE);
		contentLayout.addView(gpsLayout, linearParams);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_VERTICAL);
		params.addRule(ALIGN_PARENT_LEFT);
		params.leftMargin = Utils.getRealPixel2(20);
		ImageView imageView = new ImageView(context);
		imageView.setBackgroundResource(R.drawable.location_gps_icon);
		imageView.setId(1);
		gpsLayout.addView(imageView, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_VERTICAL);
		params.leftMargin = Utils.getRealPixel2(10);
		// RIGHT_OF 1 here refers to the GPS icon, the child with id 1 in gpsLayout, not to the
		// title bar.
		params.addRule(RIGHT_OF, 1);
		gpsStatusText = new TextView(context);
		gpsStatusText.setText("GPS定位中...");
		gpsStatusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		gpsStatusText.setTextColor(Color.rgb(102, 102, 102));
		gpsLayout.addView(gpsStatusText, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_VERTICAL);
		params.addRule(ALIGN_PARENT_RIGHT);
		params.rightMargin = Utils.getRealPixel2(20);
		confirmButton = new Button(context);
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		confirmButton.setVisibility(View.GONE);
		confirmButton.setBackgroundDrawable(Utils.newSelector(context, R.drawable.framework_btn_bg_normal, R.drawable.framework_btn_bg_hover));
		gpsLayout.addView(confirmButton, params);
		confirmButton.setOnClickListener(clickListener);

		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		params.addRule(ALIGN_PARENT_BOTTOM);
		View lineView = new View(context);
		lineView.setBackgroundColor(Color.rgb(210, 210, 210));
		gpsLayout.addView(lineView, params);

		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams.leftMargin = Utils.getRealPixel2(20);
		linearParams.topMargin = Utils.getRealPixel2(20);
		TextView textView = new TextView(context);
		textView.setText("已开通服务城市");
		textView.setTextColor(Color.GRAY);
		contentLayout.addView(textView, linearParams);

		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams.leftMargin = Utils.getRealPixel2(20);
		linearParams.rightMargin = Utils.getRealPixel2(20);
		linearParams.topMargin = Utils.getRealPixel2(20);
		linearParams.bottomMargin = Utils.getRealPixel2(20);
		cityGrid = new GridView(context);
		cityGrid.setFadingEdgeLength(0);
		cityGrid.setSelector(getResources().getDrawable(R.drawable.chat_list_item_bg_hover));
		cityGrid.setHorizontalSpacing(Utils.getRealPixel2(15));
		cityGrid.setVerticalSpacing(Utils.getRealPixel2(15));
		// Three columns, which matches CityItemView sizing each cell to a third of the row.
		cityGrid.setNumColumns(3);
		contentLayout.addView(cityGrid, linearParams);

		cityAdapter = new CityGridAdapter(this);
		cityGrid.setAdapter(cityAdapter);
		cityGrid.setOnItemClickListener(new CityItemClickListener(this));

		// Runs last, once cityAdapter exists, because loadCities notifies the adapter when the
		// cache holds cities.
		loadCities();
	}

	private void loadCities() {
		if (progressDialog != null && !((Activity) getContext()).isFinishing()) {
			progressDialog.dismiss();
		}
		// A cached list is shown at once when present; the thread started next then replaces it
		// with a freshly fetched one.
		ArrayList locations = ServiceUtils.getLocationListCache();
		if (locations != null) {
			cityList = locations;
			cityAdapter.notifyDataSetChanged();
		}
		new Thread(new CityListLoader(this)).start();
	}

	/**
	 * Accepts info only if its LocationId matches an entry in cityList. A match puts the name on
	 * the confirm button, stores the city and notifies the listener; no match shows a one-button
	 * alert. For example, with cities A and B listed, a city with id C gets the alert and
	 * selectedLocation is left as it was. An empty cityList always gives the alert.
	 */
	void selectCity(ServiceUtils.LocationInfo info) {
		boolean supported = false;
		for (Object item : cityList) {
			ServiceUtils.LocationInfo location = (ServiceUtils.LocationInfo) item;
			if (location.LocationId.equals(info.LocationId)) {
				confirmButton.setText(info.name);
				confirmButton.setVisibility(View.VISIBLE);
				selectedLocation = info;
				supported = true;
				break;
			}
		}

		if (supported) {
			if (chooseCityListener != null) {
				chooseCityListener.OnChooseCity(selectedLocation);
			}
		} else {
			AlertDialog.Builder builder = DialogUtils.getAlertDialog(getContext(), false);
			builder.setMessage("\n当前城市未开通服务\n");
			builder.setPositiveButton("确定", new DialogDismissListener(this));
			builder.show();
		}
	}

	/**
	 * Starts a device location read. The result arrives in LocationReadCallback, which decides
	 * whether to ask the server for a city.
	 */
	final void getLongLat() {
		LocationReader locationReader = new LocationReader();
		locationReader.getLocation(getContext(), new LocationReadCallback(this));
	}

	/**
	 * Runs on a GpsLookupTask thread. It sends the coordinates as strings under long and lat,
	 * stores the server's answer in selectedLocation, and posts a main-thread update that depends
	 * on whether a city came back.
	 */
	final void locateByGps(double longitude, double latitude) {
		JSONObject json = new JSONObject();
		try {
			json.put("long", String.valueOf(longitude));
			json.put("lat", String.valueOf(latitude));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		selectedLocation = ServiceUtils.getLocationByGPS(json);
		// This new handler posts to the same main thread as mainHandler.
		Handler handler = new Handler(Looper.getMainLooper());
		if (selectedLocation != null) {
			handler.post(new GpsLocatedUpdater(this));
		} else {
			handler.post(new GpsFailureUpdater(this));
		}
	}

	@Override
	public void onRestore() {
	}

	@Override
	public void onClose() {
	}

	@Override
	public boolean onBack() {
		// Closes any loading dialog when the user goes back, using the same check against a
		// finishing activity.
		if (progressDialog != null && !((Activity) getContext()).isFinishing()) {
			progressDialog.dismiss();
		}
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Page and module identifiers given to the statistics entry in the constructor.
	 */
	public static final String PID_LOCATIONPAGE = "8220042";
	public static final String MID_LOCATIONPAGE = "822OT01001";
}
