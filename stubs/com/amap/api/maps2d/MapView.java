/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves.
 * Only the members this app calls. Draws a plain area: a grid that moves with the camera, the
 * markers with their icons, the location layer, and the open info window as a child view. A tap
 * goes to the marker under it or to the map; a drag pans the camera.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

public class MapView extends FrameLayout {
	private final AMap map;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private View infoWindow;
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context) {
		super(context);
		map = new AMap(this);
		setWillNotDraw(false);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		map = new AMap(this);
		setWillNotDraw(false);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
		map.destroy();
		setInfoWindow(null, null);
	}

	/** Metres one pixel spans at the camera's zoom (256 px tiles, as web maps use). */
	private double metresPerPixel() {
		return 156543.03392 * Math.cos(Math.toRadians(map.camera.target.latitude)) / Math.pow(2, map.camera.zoom);
	}

	float[] toScreen(LatLng p) {
		double mpp = metresPerPixel();
		LatLng c = map.camera.target;
		double dx = (p.longitude - c.longitude) * 111320.0 * Math.cos(Math.toRadians(c.latitude)) / mpp;
		double dy = (p.latitude - c.latitude) * 110540.0 / mpp;
		return new float[] {(float) (getWidth() / 2.0 + dx), (float) (getHeight() / 2.0 - dy)};
	}

	LatLng fromScreen(float x, float y) {
		double mpp = metresPerPixel();
		LatLng c = map.camera.target;
		double lng = c.longitude + (x - getWidth() / 2.0) * mpp / (111320.0 * Math.cos(Math.toRadians(c.latitude)));
		double lat = c.latitude - (y - getHeight() / 2.0) * mpp / 110540.0;
		return new LatLng(lat, lng);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(0xFFEFEAE0);
		// Grid of 100 m squares that moves with the camera.
		paint.setColor(0xFFD8D2C4);
		paint.setStrokeWidth(1);
		double step = 100 / metresPerPixel();
		if (step >= 8) {
			float[] o = toScreen(new LatLng(Math.floor(map.camera.target.latitude * 1000) / 1000, Math.floor(map.camera.target.longitude * 1000) / 1000));
			for (double x = o[0] % step; x < getWidth(); x += step)
				canvas.drawLine((float) x, 0, (float) x, getHeight(), paint);
			for (double y = o[1] % step; y < getHeight(); y += step)
				canvas.drawLine(0, (float) y, getWidth(), (float) y, paint);
		}
		if (map.myLocation != null) {
			float[] p = toScreen(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
			int icon = map.myLocationStyle != null && map.myLocationStyle.getMyLocationIcon() != null ? map.myLocationStyle.getMyLocationIcon().getResourceId() : 0;
			if (!drawIcon(canvas, icon, p[0], p[1], 0.5f, 0.5f)) {
				paint.setColor(0xFF3D8CF0);
				canvas.drawCircle(p[0], p[1], 10, paint);
			}
		}
		for (Marker m : map.markers) {
			float[] p = toScreen(m.getPosition());
			if (!drawIcon(canvas, m.getIcon() != null ? m.getIcon().getResourceId() : 0, p[0], p[1], m.getAnchorU(), m.getAnchorV())) {
				paint.setColor(Color.RED);
				canvas.drawCircle(p[0], p[1], 12, paint);
			}
		}
	}

	private boolean drawIcon(Canvas canvas, int resId, float x, float y, float u, float v) {
		if (resId == 0)
			return false;
		try {
			Drawable d = getResources().getDrawable(resId);
			int w = Math.max(d.getIntrinsicWidth(), 24), h = Math.max(d.getIntrinsicHeight(), 24);
			int left = (int) (x - w * u), top = (int) (y - h * v);
			d.setBounds(left, top, left + w, top + h);
			d.draw(canvas);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private Marker markerAt(float x, float y) {
		float touch = 24 * getResources().getDisplayMetrics().density;
		for (int i = map.markers.size() - 1; i >= 0; i--) {
			Marker m = map.markers.get(i);
			float[] p = toScreen(m.getPosition());
			if (Math.abs(p[0] - x) <= touch && Math.abs(p[1] - y) <= touch)
				return m;
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = e.getX();
			downY = lastY = e.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.hypot(e.getX() - downX, e.getY() - downY) > 10 * getResources().getDisplayMetrics().density)
				dragging = true;
			if (dragging) {
				LatLng from = fromScreen(lastX, lastY), to = fromScreen(e.getX(), e.getY());
				LatLng t = map.camera.target;
				map.camera = new com.amap.api.maps2d.model.CameraPosition(new LatLng(t.latitude + from.latitude - to.latitude,
						t.longitude + from.longitude - to.longitude), map.camera.zoom, map.camera.tilt, map.camera.bearing);
				lastX = e.getX();
				lastY = e.getY();
				invalidate();
				layoutInfoWindow();
				map.cameraChanged(false);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging)
				map.cameraChanged(true);
			else
				map.onTap(markerAt(e.getX(), e.getY()), fromScreen(e.getX(), e.getY()));
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	/** Shows view (or, when the app gives none, the title and snippet) above the marker. */
	void setInfoWindow(View view, Marker marker) {
		if (infoWindow != null)
			removeView(infoWindow);
		infoWindow = null;
		if (marker == null)
			return;
		if (view == null) {
			TextView text = new TextView(getContext());
			text.setBackgroundColor(Color.WHITE);
			text.setTextColor(Color.BLACK);
			text.setPadding(12, 8, 12, 8);
			String title = marker.getTitle(), snippet = marker.getSnippet();
			text.setText(title != null && snippet != null ? title + "\n" + snippet : title != null ? title : snippet);
			view = text;
		}
		infoWindow = view;
		infoWindow.setTag(marker);
		addView(infoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layoutInfoWindow();
	}

	void layoutInfoWindow() {
		if (infoWindow == null)
			return;
		final View w = infoWindow;
		post(new Runnable() {
			@Override
			public void run() {
				if (w != infoWindow || !(w.getTag() instanceof Marker))
					return;
				float[] p = toScreen(((Marker) w.getTag()).getPosition());
				w.setX(p[0] - w.getWidth() / 2f);
				w.setY(p[1] - w.getHeight() - 24 * getResources().getDisplayMetrics().density);
			}
		});
	}
}
