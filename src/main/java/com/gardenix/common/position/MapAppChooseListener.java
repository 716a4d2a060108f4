/*
 * Starts navigation from the user's location to a marker after the user picks an app from the
 * map-app chooser. Three package names get a route intent built for that app. The first two also
 * need a known location with a nonzero latitude; the third needs only the marker. Any other
 * package, and any exception while an intent is built or started, falls back to
 * SearchPositionPage.startMapApp with the marker and the package name. A null choice shows a short
 * toast instead.
 */
package com.gardenix.common.position;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.net.Uri;
import android.widget.Toast;

import com.amap.api.maps2d.model.Marker;

class MapAppChooseListener implements IntentAppDialog.OnActivtiyChooseListener {

    MapAppChooseListener(SearchPositionPage searchpositionpage, Location location, Marker marker)
    {
        page = searchpositionpage;
        this.location = location;
        this.marker = marker;
    }

    public void onActivtiyChoose(ResolveInfo resolveinfo)
    {
        if(resolveinfo != null)
        {
            // The chosen activity's package name decides which intent format is built.
            String s = ((ResolveInfo) (resolveinfo)).activityInfo.packageName.toString();
            try
            {
                // A zero latitude counts as no fix, so this branch is skipped and, since the later
                // package checks cannot match, the choice ends in the generic fallback.
                if(s.equals("com.baidu.BaiduMap") && location != null && location.getLatitude() != 0.0D)
                {
                    SearchPositionPage searchpositionpage1 = page;
                    // The URI gives the origin as the location's latitude,longitude with a fixed
                    // name, the destination as the marker position named by its snippet, and
                    // driving mode.
                    Intent intent = Intent.getIntent("intent://map/direction?origin=latlng:" + location.getLatitude() + "," + location.getLongitude() + "|name:" + "\u6211\u7684\u4F4D\u7F6E" + "&destination=latlng:" + marker.getPosition().latitude + "," + marker.getPosition().longitude + "|name:" + marker.getSnippet() + "&mode=driving&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    searchpositionpage1.getContext().startActivity(intent);
                } else
                if(s.equals("com.autonavi.minimap") && location != null && location.getLatitude() != 0.0D)
                {
                    StringBuilder stringbuilder = (new StringBuilder("&slat=")).append(location.getLatitude());
                    String s1 = stringbuilder.toString();
                    stringbuilder = (new StringBuilder("&slon=")).append(location.getLongitude());
                    String s2 = stringbuilder.toString();
                    stringbuilder = (new StringBuilder("&dlat=")).append(marker.getPosition().latitude);
                    String s3 = stringbuilder.toString();
                    stringbuilder = (new StringBuilder("&dlon=")).append(marker.getPosition().longitude);
                    String s4 = stringbuilder.toString();
                    stringbuilder = (new StringBuilder("&dname=")).append(marker.getSnippet());
                    String s5 = stringbuilder.toString();
                    // The route URI lists the start latitude and longitude, then the destination
                    // latitude, longitude and name taken from the marker, then fixed dev, m and t
                    // parameters; setPackage below sends it to that app only.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder("androidamap://route?sourceApplication=softname")).append(s1).append(s2).append("&sname=").append(s3).append(s4).append(s5).append("&dev=0&m=0&t=2").toString()));
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setPackage("com.autonavi.minimap");
                    page.getContext().startActivity(intent);
                } else
                if(s.equals("com.google.android.apps.maps"))
                {
                    // Only the destination and a mode parameter are given here, so this branch
                    // runs even when no location is known.
                    Uri uri = Uri.parse((new StringBuilder("google.navigation:q=")).append(marker.getPosition().latitude).append(",").append(marker.getPosition().longitude).append("&mode=d").toString());
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.setPackage("com.google.android.apps.maps");
                    page.getContext().startActivity(intent);
                } else
                {
                	page.startMapApp(marker, s);
                }
            }
            catch(Exception exception)
            {
            	// A failure here, such as no activity for the built intent, ends in the same
            	// fallback as an unknown package.
            	page.startMapApp(marker, s);
            }
        } else
        {
            Toast.makeText(page.getContext(), "\u672A\u5B89\u88C5\u5730\u56FE\u76F8\u5173\u5E94\u7528", Toast.LENGTH_SHORT).show();
        }
    }

    final SearchPositionPage page;
	private final Location location;
	private final Marker marker;
}
