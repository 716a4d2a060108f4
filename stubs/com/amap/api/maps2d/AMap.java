/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves.
 * Only the members this app calls. The map keeps its markers, camera, location layer and
 * listeners; MapView draws them on a plain area and turns taps and drags into the listener calls.
 * Camera changes apply at once; the change callbacks follow on the main thread, one finish
 * callback for changes made together.
 */
package com.amap.api.maps2d;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public final class AMap implements Marker.Host {
	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final MapView mapView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final UiSettings uiSettings = new UiSettings();
	final ArrayList<Marker> markers = new ArrayList<Marker>();
	CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
	private OnCameraChangeListener cameraChangeListener;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private boolean locationActive;
	MyLocationStyle myLocationStyle;
	Location myLocation;
	Marker infoWindowMarker;
	private boolean finishPending;

	private final LocationSource.OnLocationChangedListener locationChangedListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			myLocation = location;
			mapView.invalidate();
		}
	};

	AMap(MapView mapView) {
		this.mapView = mapView;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void moveCamera(CameraUpdate update) {
		animateCamera(update);
	}

	public void animateCamera(CameraUpdate update) {
		camera = update.applyTo(camera);
		mapView.invalidate();
		mapView.layoutInfoWindow();
		cameraChanged(true);
	}

	/** The camera moved (by the app or a drag); the finish callback follows once it has settled. */
	void cameraChanged(boolean finished) {
		final OnCameraChangeListener l = cameraChangeListener;
		if (l != null)
			l.onCameraChange(camera);
		if (finished && !finishPending) {
			finishPending = true;
			handler.post(new Runnable() {
				@Override
				public void run() {
					finishPending = false;
					if (cameraChangeListener != null)
						cameraChangeListener.onCameraChangeFinish(camera);
				}
			});
		}
	}

	public void stopAnimation() {
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		mapView.invalidate();
		return marker;
	}

	public List<Marker> getMapScreenMarkers() {
		return new ArrayList<Marker>(markers);
	}

	public void clear() {
		hideInfoWindow(infoWindowMarker);
		markers.clear();
		mapView.invalidate();
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		myLocationStyle = style;
		mapView.invalidate();
	}

	public void setLocationSource(LocationSource source) {
		if (locationActive && locationSource != null && locationSource != source) {
			locationSource.deactivate();
			locationActive = false;
		}
		locationSource = source;
		if (myLocationEnabled)
			activateLocation();
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		if (enabled) {
			activateLocation();
		} else if (locationActive) {
			locationActive = false;
			locationSource.deactivate();
		}
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	private void activateLocation() {
		if (!locationActive && locationSource != null) {
			locationActive = true;
			locationSource.activate(locationChangedListener);
		}
	}

	/** The last location the location source reported, or null. */
	public Location getMyLocation() {
		return myLocation;
	}

	void destroy() {
		if (locationActive && locationSource != null) {
			locationActive = false;
			locationSource.deactivate();
		}
		markers.clear();
		infoWindowMarker = null;
	}

	/** A tap on the map: on a marker it goes to the marker listener, else to the map listener. */
	void onTap(Marker marker, LatLng latLng) {
		if (marker != null) {
			if (markerClickListener != null && markerClickListener.onMarkerClick(marker))
				return;
			// Default handling: centre on the marker and show its window.
			animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
			marker.showInfoWindow();
		} else {
			if (mapClickListener != null)
				mapClickListener.onMapClick(latLng);
		}
	}

	@Override
	public void showInfoWindow(Marker marker) {
		if (!markers.contains(marker))
			return;
		View view = null;
		if (infoWindowAdapter != null) {
			view = infoWindowAdapter.getInfoWindow(marker);
			if (view == null)
				view = infoWindowAdapter.getInfoContents(marker);
		}
		infoWindowMarker = marker;
		mapView.setInfoWindow(view, marker);
	}

	@Override
	public void hideInfoWindow(Marker marker) {
		if (marker != null && marker == infoWindowMarker) {
			infoWindowMarker = null;
			mapView.setInfoWindow(null, null);
		}
	}

	@Override
	public boolean isInfoWindowShown(Marker marker) {
		return marker != null && marker == infoWindowMarker;
	}

	@Override
	public void removeMarker(Marker marker) {
		hideInfoWindow(marker);
		markers.remove(marker);
		mapView.invalidate();
	}
}
