/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves.
 * Only the members this app calls.
 */
package com.amap.api.maps2d.model;

/**
 * A marker kept by the map. Its info window is shown and hidden through the map that owns it
 * (see com.amap.api.maps2d.AMap), which asks the app's InfoWindowAdapter for the view.
 */
public final class Marker {
	/** The map's side of a marker: shows and hides its info window. */
	public interface Host {
		void showInfoWindow(Marker marker);

		void hideInfoWindow(Marker marker);

		boolean isInfoWindowShown(Marker marker);

		void removeMarker(Marker marker);
	}

	private final Host host;
	private final MarkerOptions options;
	private LatLng position;
	private String title;
	private String snippet;

	public Marker(Host host, MarkerOptions options) {
		this.host = host;
		this.options = options;
		this.position = options.position;
		this.title = options.title;
		this.snippet = options.snippet;
	}

	public LatLng getPosition() { return position; }
	public void setPosition(LatLng position) { this.position = position; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getSnippet() { return snippet; }
	public void setSnippet(String snippet) { this.snippet = snippet; }
	public BitmapDescriptor getIcon() { return options.icon; }
	public float getAnchorU() { return options.anchorU; }
	public float getAnchorV() { return options.anchorV; }
	public boolean isDraggable() { return options.draggable; }

	public void showInfoWindow() {
		host.showInfoWindow(this);
	}

	public void hideInfoWindow() {
		host.hideInfoWindow(this);
	}

	public boolean isInfoWindowShown() {
		return host.isInfoWindowShown(this);
	}

	public void remove() {
		host.removeMarker(this);
	}
}
