/*
 * Starts navigation to a marker in the map app chosen from an IntentAppDialog. The
 * com.baidu.BaiduMap and com.autonavi.minimap packages get a route from the stored origin, and
 * com.google.android.apps.maps gets only the destination. Any other package, a missing or
 * zero-latitude origin for the first two, or an exception while building or starting the intent
 * falls back to page.openInMapApp.
 */
package com.gardenix.common.position;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.net.Uri;
import android.widget.Toast;

import com.amap.api.maps2d.model.Marker;

class PositionPageMapAppChooseListener implements IntentAppDialog.OnActivtiyChooseListener {
	final PositionPage page;
	
	private final Location location;
	private final Marker marker;
	
	PositionPageMapAppChooseListener(PositionPage page, Location location, Marker marker){
		this.page = page;
		this.location = location;
		this.marker = marker;
	}
	
	@Override
	public void onActivtiyChoose(ResolveInfo info) {
		if (info != null) {
			String packageName = info.activityInfo.packageName.toString();
			try {
				// A latitude of exactly 0 is treated as having no origin, so that case reaches the
				// fallback branch.
				if (packageName.equals("com.baidu.BaiduMap") && location != null && location.getLatitude() != 0) {
					// Intent.getIntent parses an intent: URI whose fragment names the bdapp scheme
					// and the package. The origin is labelled with a fixed name and the
					// destination with the marker's snippet.
					Intent intent = Intent.getIntent("intent://map/direction?origin=latlng:" + location.getLatitude() + "," + location.getLongitude() + "|name:我的位置&destination=latlng:"
                            + marker.getPosition().latitude + ","
                            + marker.getPosition().longitude
                            + "|name:"
                            + marker.getSnippet()
                            + "&mode=driving&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
					page.getContext().startActivity(intent);
				} else if (packageName.equals("com.autonavi.minimap") && location != null && location.getLatitude() != 0) {
					String slat = "&slat=" + location.getLatitude();
					String slon = "&slon=" + location.getLongitude();
					String dlat = "&dlat=" + marker.getPosition().latitude;
					String dlon = "&dlon=" + marker.getPosition().longitude;
					String dname = "&dname=" + marker.getSnippet();
					// Coordinates go in as the slat, slon, dlat and dlon query parameters, and the
					// marker's snippet goes in as dname.
					Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse("androidamap://route?sourceApplication=softname"+slat+slon+"&sname="+dlat+dlon+dname+"&dev=0&m=0&t=2"));
					intent.addCategory("android.intent.category.DEFAULT");
					intent.setPackage("com.autonavi.minimap");
			    	page.getContext().startActivity(intent);
				} else if (packageName.equals("com.google.android.apps.maps")){
					// Only the destination goes into the google.navigation URI, so this branch
					// runs even when location is null.
					Uri mapUri = android.net.Uri.parse("google.navigation:q="+ marker.getPosition().latitude + "," + marker.getPosition().longitude + ""+"&mode=d");
					Intent intent = new Intent(Intent.ACTION_VIEW, mapUri);
					intent.setPackage("com.google.android.apps.maps");
					page.getContext().startActivity(intent);
				} else { 
					page.openInMapApp(marker, packageName);
				}
			} catch (Exception e) {
				page.openInMapApp(marker, packageName);
			}
		} else {
			// A null choice shows a short toast saying that no map app is installed.
			Toast.makeText(page.getContext(), "未安装地图相关应用", Toast.LENGTH_SHORT).show();
		}
	}
}
