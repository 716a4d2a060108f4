package com.gardenix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.gardenix.utils.dn.DnImg;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Loads list images by URL with an in-memory cache of JPEG bytes, each row's request keyed by its
 * id; the worker threads start lazily and at most once each.
 */
public class ListViewImgLoader {
	Handler mainHandler;
	boolean loadTaskStarted;
	boolean paused;
	int preloadStart;
	/**
	 * Cache budget in bytes, 1 MiB by default; zero or negative turns caching off in obtainBitmap.
	 */
	private int memoryCacheSize = 1024 * 1024;
	// 缓存的数据大小
	private int cacheBytes;
	// 是否开启预下载
	boolean preloadEnabled = false;
	// 图片下载类
	DnImg downloader;
	// 图片下载请求列表
	ArrayList requests;
	// 图片任务实体数据列表
	private ArrayList urlEntries;
	// 已缓存图片列表
	private ArrayList cachedEntries;
	// 图片总显示数
	private int visibleItemCount = 10;
	public ListViewImgLoader()
	{
		mainHandler = new Handler(Looper.getMainLooper());
		loadTaskStarted = false;
		paused = false;
		preloadStart = 0;
		cacheBytes = 0;
		preloadEnabled = false;
		downloader = new DnImg();
		requests = new ArrayList();
		urlEntries = new ArrayList();
		cachedEntries = new ArrayList();
	}

	public void setMemoryCacheSize(int size)
	{
		memoryCacheSize = size;
	}
	
	public void setVisibleItemCount(int mVisibleItemCount){
	    visibleItemCount = mVisibleItemCount;
	}

	// 图片加载从第一个可见行开始
	public void setFirstVisibleItem(int firstVisibleItem){
	    preloadStart = firstVisibleItem;
	}

	private void startLoaderThreads()
	{
		if(!loadTaskStarted)
		{
			loadTaskStarted = true;
			new Thread(loadTask).start();
		}
		startPendingThread();
	}

	private Runnable loadTask = new ListImgQueueWorker(this);
	boolean pendingTaskStarted;

	private void startPendingThread()
	{
		if(!pendingTaskStarted)
		{
			pendingTaskStarted = true;
			new Thread(pendingTask).start();
		}
	}

	private Runnable pendingTask = new ListImgCacheAwareWorker(this);
	boolean preloadTaskStarted;

	private void startPreloadThread()
	{
		if(!preloadTaskStarted)
		{
			preloadTaskStarted = true;
			new Thread(preloadTask).start();
		}
	}

	private Runnable preloadTask = new ListImgNonNullWorker(this);

	/**
	 * Decodes cached bytes when present, otherwise downloads and caches a JPEG copy, evicting
	 * oldest entries first until the running total is back under the budget.
	 */
	final Bitmap obtainBitmap(ImgData urlWrapper, int req_size)
	{
		Bitmap bitmap = null;
		//如果有缓存数形，直接decode 缓存数据
		if(urlWrapper.bytes != null)
			bitmap = BitmapFactory.decodeByteArray(urlWrapper.bytes, 0, urlWrapper.bytes.length);
		//没有缓存数据，通过下载器下载图片
		else
		{
			bitmap = downloader.dnImg(urlWrapper.url, req_size);
			//设置缓存
			if(bitmap != null && memoryCacheSize > 0)
			{
				// Eviction runs before the new entry is added, so the total can overshoot the
				// budget by up to one image.
				synchronized (cachedEntries) 
				{
					while(cacheBytes > memoryCacheSize && cachedEntries.size() > 0)
					{
						ImgData wrapper = (ImgData)cachedEntries.get(0);
						if(wrapper != null && wrapper.bytes != null)
						{
							cacheBytes -= wrapper.bytes.length;
							wrapper.bytes = null;
						}
						cachedEntries.remove(0);
					}
				}
				try
				{
					ByteArrayOutputStream _out = new ByteArrayOutputStream();
					// Quality 0x5a is 90 of 100, so the cached bytes are a lossy copy of the
					// downloaded bitmap.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 0x5a, _out);
					urlWrapper.bytes = _out.toByteArray();
					_out.close();
				}
				catch (IOException e)
				{
				}
				// If compress throws, data may still be null here and this line throws a
				// NullPointerException.
				synchronized (cachedEntries)
				{
					cacheBytes += urlWrapper.bytes.length;
					cachedEntries.add(urlWrapper);
				}
			}
		}
		return bitmap;
	}

	public void clearCache()
	{
		synchronized(cachedEntries)
		{
			for(int i = 0, len = cachedEntries.size(); i < len; i ++)
			{
				((ImgData)cachedEntries.get(i)).bytes = null;
			}		
		}
		cachedEntries.clear();
		cacheBytes = 0;
	}

	public void close()
	{
		clearCache();
		synchronized (requests) 
		{
			requests.clear();
		}
		paused = true;
	}

	/**
	 * A null url is ignored; entries with equal URLs share one cache entry, and a repeated id
	 * reuses its request instead of adding one.
	 */
	public void loadImage(int id, final String url, int position, OnDnImgListener listener)
	{
		if(url == null)
			return;
		ImgData urlWrapper = null;
		synchronized (urlEntries)
		{
			for(int i = 0, size = urlEntries.size(); i < size; i ++)
			{
				ImgData w = (ImgData)urlEntries.get(i);
				if(w.url.equals(url))
				{
					urlWrapper = w;
					break;
				}
			}

			if(urlWrapper == null)
			{
				urlWrapper = new ImgData(this);
				urlWrapper.url = url;
				urlEntries.add(urlWrapper);
			}
		}

		ImgLoadRequest request = null;
		synchronized (requests) 
		{
			for(int i = 0, size = requests.size(); i < size; i ++)
			{
				ImgLoadRequest r = (ImgLoadRequest)requests.get(i);
				if(r.id == id)
				{
					request = r;
					break;
				}
			}

			if(request != null)
			{
				request.sampleSize = position;
				request.data = urlWrapper;
				request.listener = listener;
				startLoaderThreads();
				return;
			}
			else
			{
				request = new ImgLoadRequest(this);
				request.data = urlWrapper;
				request.sampleSize = position;
				request.id = id;
				request.listener = listener;
				requests.add(request);	
			}
			// Example: 25 requests with 10 visible items gives preloadStart 15; fewer requests
			// than visible items clamps it to 0.
			preloadStart = requests.size() - visibleItemCount;
			if(preloadStart < 0)
				preloadStart = 0;
			startLoaderThreads();
			// Preloading starts only once this URL already has cached bytes and preloading is
			// enabled.
			if(urlWrapper.bytes != null && preloadEnabled)
				startPreloadThread();

		}
	}

	/**
	 * Pausing also drops the memory cache, so images decode again or download again after resume.
	 */
	public void pause()
	{
		paused = true;
		clearCache();
	}

	public void resume()
	{
		paused = false;
		startLoaderThreads();
	}
}
