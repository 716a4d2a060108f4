/*
 * Downloads a URL over HTTP into a local file and derives cache file paths from URLs. downloadFile
 * follows temporary redirects by hand, writes to a .tmp file and renames it once the body is
 * complete, and treats an existing file whose length equals the content length as already
 * downloaded. The active connection is held in a field so cancelDownload can disconnect it.
 * downloadImageToCache and downloadVideoCache build a cache path, download to it and report the
 * path or null through internalListener, a DownloadListenerForwarder built around this object.
 */
package com.gardenix.common.photopicker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadHelper {

    private String cacheDir;
    private HttpURLConnection connection;
    private OnDownloadListener internalListener;
    OnDownloadListener downloadListener;
    public DownloadHelper(String cacheDir) {
        this.cacheDir = cacheDir;
        internalListener = new DownloadListenerForwarder(this);
    }


    private String getImageCachePath(String imgUrl)
    {
        return buildCachePath(imgUrl, ".img");
    }

    private String getVideoCachePath(String videoUrl){
        return buildCachePath(videoUrl, ".video");
    }

    private String buildCachePath(String url, String ext)
    {
        String ret = null;
        if(url != null)
        {
            String dirStr = cacheDir;
            File dir = new File(dirStr);
            if(!dir.exists())
                dir.mkdirs();
            int start = url.lastIndexOf('/');
            String fileName = start == -1 ? url : url.substring(start);
            fileName = fileName.replace("?", "");
            fileName = fileName.replace("&", "");
            fileName = fileName.replace("=", "");
            fileName = fileName.replace(":", "");
            fileName = fileName.replace("-", "");
            int end = fileName.lastIndexOf('.');
            if(end != -1)
            {
                fileName = fileName.substring(0, end);
            }
            // The hash keeps different URLs with the same file name apart. It may be negative, and
            // that minus sign is added after the '-' removal.
            fileName = fileName + url.hashCode();
            ret = dirStr + fileName + ext;
        }
        return ret;
    }

    public void cancelDownload()
    {
        if (connection != null)
        {
            connection.disconnect();
            connection = null;
        }
    }



    public boolean downloadFile(String url, String filePath, OnDownloadListener listener)
    {
    	boolean res = false;
        if(url != null && filePath != null)
        {
	        File f = new File(filePath);
	        boolean existed = false;
	        long localSize = 0;
	        try {
	            if(f.exists())
	            {
	                localSize = f.length();
	                existed = true;
	            }
	            // Drops any connection left over from an earlier call before opening a new one.
	            if (connection != null)
	            {
	                connection.disconnect();
	                connection = null;
	            }
	            URL u = new URL(url);
	            System.out.println(url);
	            connection = (HttpURLConnection)u.openConnection();
	            // Automatic redirects are off, so the loop below follows only 302 responses and
	            // carries any set-cookie value over as a Cookie header.
	            connection.setInstanceFollowRedirects(false);
	            connection.setRequestMethod("GET");
	            connection.setConnectTimeout(20000);
	            connection.setReadTimeout(30000);
	            connection.setDoInput(true);
	            connection.setRequestProperty("Accept-Encoding", "identity");
	
	            int code = connection.getResponseCode();
	            while (code == HttpURLConnection.HTTP_MOVED_TEMP) {
	             // 获取跳转的地址
	             String location = connection.getHeaderField("Location");
	             String cookie = connection.getHeaderField("set-cookie");
	             if (location == null) {
	              break;
	             }
	            System.out.println("Location:" + location);
	             connection.disconnect();
	             connection = (HttpURLConnection) new URL(location).openConnection();
	             connection.setRequestMethod("GET");
	             connection.setConnectTimeout(20000);
	             connection.setReadTimeout(30000);
	             connection.setDoInput(true);
	             if(cookie != null) {
	            	 System.out.println("Cookie: <set>");
	            	 connection.setRequestProperty("Cookie", cookie);
	             }
	             // 跟新code,再一次进行判断
	             code = connection.getResponseCode();
	            }
	            	
	            if(code == HttpURLConnection.HTTP_OK)
	            {
	                // getContentLength gives -1 when the length is unknown.
	                int fileLen = connection.getContentLength();
	                // an existing file of the same size counts as already downloaded
	                if(!existed || localSize != fileLen)
	                {
	                	
	                	InputStream is =  connection.getInputStream() ;				//得到数据流
	                	ByteArrayOutputStream baos = new ByteArrayOutputStream();

	                	byte[] sf = new byte[2048];
	                	int len = -1;
	                	int total = 0;
	                	// A length of 0 is treated as unknown, so the completion check below
	                	// accepts any non-empty body.
	                	if(fileLen == 0)
	                	{
	                		fileLen = -1;
	                	}
	                	// The temp path replaces the extension of the file name; a file name
	                	// without a dot throws and is caught as a failure.
	                	int index = filePath.lastIndexOf('.');
	                	// A dot that only appears in a directory name, as in "/d/a.b/file", also
	                	// gives -1 here, so substring throws as well.
	                	if(index < filePath.lastIndexOf(File.separatorChar))
	                	{
	                		index = -1;
	                	}
	                	String tmpPath = filePath.substring(0, index) + ".tmp";
	                	FileOutputStream os = new FileOutputStream(tmpPath);                //用于生成的文件输出
	                	while((len = is.read(sf, 0, sf.length )) != -1)				//开始读取数据
	                	{		
	                		total += len;
	                		os.write(sf, 0, len);									//把数据内容写到文件里去	
	                		if(listener!= null)
	                		{
	                			listener.onProgress(null, total, fileLen);
	                		}
	                	}
	                	os.close();
	                	// The file is renamed only when the byte count matches the declared
	                	// length, or when the length is unknown and something was read. For
	                	// example, 4096 bytes read out of a declared 5000 leaves the .tmp file in
	                	// place and res false.
	                	if(total == fileLen || (fileLen <= 0 && total > 0))
	                	{
	                		f = new File(tmpPath);
	                		f.renameTo(new File(filePath));
	                		res = true;
	                		System.out.println("ok");
	                	}
	                	
	                	baos.close();
	                	is.close();                	
	                }
	                else
	                {
	                    res = true;
	                }
	            }
	            else
	            {
	                System.out.println("" + connection.getResponseMessage());
	            }
	        } catch (Exception e) {
	            // Any failure, such as a malformed URL or an I/O error, leaves res false.
	            System.out.println("" + e.getMessage());
	        }
			// remove a partial file that did not exist before this download
			f = new File(filePath);
			if(!res && f.exists() && !existed )
			{
				f.delete();
			}
	        // The connection is released before returning, so a later cancelDownload does nothing.
	        if (connection != null)
	        {
	            connection.disconnect();
	            connection = null;
	        }
        }
        return res;
    }

    /**
     * Returns the path even on failure. The listener gets the path when the download succeeded or
     * a file already exists there, and null otherwise.
     */
    public String downloadImageToCache(String imgUrl)
    {
        String ret = getImageCachePath(imgUrl);
        if(downloadFile(imgUrl, ret, internalListener))
        {
            internalListener.onFinish(ret);
        }
        else
        {
            File f = new File(ret);
            if(f.exists())
                internalListener.onFinish(ret);
            else
                internalListener.onFinish(null);
        }
        return ret;
    }

    public String downloadVideoCache(String videoUrls) {
        String videoPath = getVideoCachePath(videoUrls);
        if (downloadFile(videoUrls, videoPath, internalListener)) {
            internalListener.onFinish(videoPath);
        } else {
            File f = new File(videoPath);
            if (f.exists())
                internalListener.onFinish(videoPath);
            else
                internalListener.onFinish(null);
        }
        return videoPath;
    }

    /**
     * Checks only that the final path exists. Partial downloads go to the .tmp file, so they do
     * not count as cached.
     */
    public boolean isImgCached(String imgUrl)
    {
        boolean ret = false;
        String path = getImageCachePath(imgUrl);
        File f = new File(path);
        if(f.exists())
            ret = true;
        return ret;
    }

    public void setDownloadListener(OnDownloadListener listener)
    {
    	this.downloadListener = listener;
    }
    public interface OnDownloadListener
    {
        /**
         * downloadFile passes null for imgUrl, the running byte total as present, and -1 as total
         * when the length is unknown.
         */
        void onProgress(String imgUrl, int present, int total);
        void onFinish(String fileName);
    }
}
