/*
 * Stand-in for the AMap place search SDK (com.amap.api.services.poisearch), which no registry
 * serves. Only the members this app calls.
 *
 * It searches the records of a data file instead of a server: the file named by the system
 * property "amap.poi.file", default stubs/amap/poi.tsv relative to the working directory (format
 * in that file). A record matches when its title, address or type holds the query's keyword, its
 * type holds one of the query's categories ("a|b|c"), its city is the query's city, and it lies in
 * the bound's circle; each of these applies only when given. Results come back on the main thread
 * with code 0; a query with no keyword, no category and no bound is refused with
 * CODE_AMAP_CLIENT_INVALID_PARAMETER, and an unreadable data file gives CODE_AMAP_CLIENT_IO_EXCEPTION.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearch {
	private final Context context;
	private Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.context = context;
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public SearchBound getBound() {
		return bound;
	}

	public void setQuery(Query query) {
		this.query = query;
	}

	public Query getQuery() {
		return query;
	}

	public void searchPOIAsyn() {
		final Query q = query;
		final SearchBound b = bound;
		final OnPoiSearchListener l = listener;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread("PoiSearch") {
			@Override
			public void run() {
				PoiResult result = null;
				int code;
				try {
					result = search(q, b);
					code = AMapException.CODE_AMAP_SUCCESS;
				} catch (AMapException e) {
					code = e.getErrorCode();
				}
				final PoiResult r = result;
				final int c = code;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (l != null)
							l.onPoiSearched(r, c);
					}
				});
			}
		}.start();
	}

	public PoiResult searchPOI() throws AMapException {
		return search(query, bound);
	}

	static PoiResult search(Query q, SearchBound b) throws AMapException {
		if (q == null || (isEmpty(q.getQueryString()) && isEmpty(q.getCategory()) && b == null))
			throw new AMapException("invalid parameter", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
		ArrayList<PoiItem> all = load();
		ArrayList<PoiItem> found = new ArrayList<PoiItem>();
		String keyword = q.getQueryString() == null ? "" : q.getQueryString().trim().toLowerCase();
		String[] categories = isEmpty(q.getCategory()) ? new String[0] : q.getCategory().split("\\|");
		String city = q.getCity() == null ? "" : q.getCity().trim();
		for (PoiItem item : all) {
			if (keyword.length() > 0 && !contains(item.getTitle(), keyword) && !contains(item.getSnippet(), keyword)
					&& !contains(item.getTypeDes(), keyword))
				continue;
			if (categories.length > 0) {
				boolean in = false;
				for (String c : categories)
					if (c.trim().length() > 0 && item.getTypeDes().contains(c.trim()))
						in = true;
				if (!in)
					continue;
			}
			if (city.length() > 0 && !sameCity(city, item.getCityName()))
				continue;
			if (b != null) {
				int d = (int) Math.round(distance(b.getCenter(), item.getLatLonPoint()));
				if (d > b.getRange())
					continue;
				item.setDistance(d);
			}
			found.add(item);
		}
		if (b != null && b.isDistanceSort()) {
			Collections.sort(found, new Comparator<PoiItem>() {
				@Override
				public int compare(PoiItem a, PoiItem c) {
					return a.getDistance() - c.getDistance();
				}
			});
		}
		int size = q.getPageSize() > 0 ? q.getPageSize() : 20;
		int start = Math.max(0, q.getPageNum()) * size;
		ArrayList<PoiItem> page = new ArrayList<PoiItem>();
		for (int i = start; i < found.size() && i < start + size; i++)
			page.add(found.get(i));
		int pageCount = (found.size() + size - 1) / size;
		return new PoiResult(q, b, page, pageCount);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	private static boolean contains(String text, String keyword) {
		return text != null && text.toLowerCase().contains(keyword);
	}

	/** "深圳" and "深圳市" name the same city. */
	private static boolean sameCity(String a, String b) {
		if (b == null || b.length() == 0)
			return false;
		return a.equals(b) || a.startsWith(b) || b.startsWith(a);
	}

	/** Great-circle distance in metres. */
	static double distance(LatLonPoint a, LatLonPoint b) {
		double r = 6371000;
		double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
		double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
				* Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * r * Math.asin(Math.sqrt(h));
	}

	/**
	 * One record a line, tab separated: id, title, address, type, latitude, longitude, province,
	 * city, district, adcode. Lines starting with # are comments.
	 */
	static ArrayList<PoiItem> load() throws AMapException {
		File file = new File(System.getProperty("amap.poi.file", "stubs/amap/poi.tsv"));
		ArrayList<PoiItem> list = new ArrayList<PoiItem>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
			String line;
			while ((line = r.readLine()) != null) {
				if (line.trim().length() == 0 || line.startsWith("#"))
					continue;
				String[] f = line.split("\t", -1);
				if (f.length < 10)
					continue;
				PoiItem item = new PoiItem(f[0], new LatLonPoint(Double.parseDouble(f[4]), Double.parseDouble(f[5])), f[1], f[2]);
				item.setTypeDes(f[3]);
				item.setProvinceName(f[6]);
				item.setCityName(f[7]);
				item.setAdName(f[8]);
				item.setAdCode(f[9]);
				list.add(item);
			}
		} catch (IOException | NumberFormatException e) {
			throw new AMapException("poi data: " + e.getMessage(), AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION);
		}
		return list;
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemSearched(PoiItem item, int rCode);
	}

	public static class Query {
		private final String queryString;
		private final String category;
		private final String city;
		private int pageSize = 20;
		private int pageNum;

		public Query(String query, String ctgr, String city) {
			this.queryString = query;
			this.category = ctgr;
			this.city = city;
		}

		public Query(String query, String ctgr) {
			this(query, ctgr, null);
		}

		public String getQueryString() { return queryString; }
		public String getCategory() { return category; }
		public String getCity() { return city; }
		public void setPageSize(int size) { pageSize = size; }
		public int getPageSize() { return pageSize; }
		public void setPageNum(int num) { pageNum = num; }
		public int getPageNum() { return pageNum; }
	}

	public static class SearchBound {
		private final LatLonPoint center;
		private final int range;
		private final boolean distanceSort;

		public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
			this.center = center;
			this.range = radiusInMeters;
			this.distanceSort = isDistanceSort;
		}

		public SearchBound(LatLonPoint center, int radiusInMeters) {
			this(center, radiusInMeters, true);
		}

		public LatLonPoint getCenter() { return center; }
		public int getRange() { return range; }
		public boolean isDistanceSort() { return distanceSort; }
	}
}
