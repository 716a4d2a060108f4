package com.gardenix.framework.module;

import android.content.Context;
import android.util.Xml;

import com.gardenix.utils.HttpExecutor;
import com.gardenix.utils.Utils;

import dalvik.system.DexClassLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public abstract class ModuleLoader {
	
	private String url;
	private String appVersion;
	private String pluginDir;
	private ArrayList jarList = new ArrayList();
	private ArrayList installedJars = new ArrayList();
	private HashMap dexLoaders = new HashMap();
	
	public ModuleLoader(String url) {
		this.url = url;
	}
	
	private IModule loadModule(ModuleLoader.JarInfo jarInfo, Context context) {
		try {
			Class clazz = null;
	    	if(jarInfo.jarPath != null && jarInfo.jarPath.length() > 0) {
	    		File jarFile = new File(jarInfo.jarPath);
	    		if(!jarFile.exists())
	    			return null;
	    		DexClassLoader dexClassLoader = (DexClassLoader)dexLoaders.get(jarInfo.jarPath);
	    		if(dexClassLoader == null) {
	    			dexClassLoader = new DexClassLoader(jarInfo.jarPath, context.getDir("jar", 0).getAbsolutePath(), null, this.getClass().getClassLoader());
	    			dexLoaders.put(jarInfo.jarPath, dexClassLoader);
	    		}
    			clazz = dexClassLoader.loadClass(jarInfo.className);
	    	} else {
	    		clazz = context.getClassLoader().loadClass(jarInfo.className);
	    	}
	    	if (clazz != null) {
	    		return this.instantiateModule(clazz, context);
	    	} else {
	    		return null;
	    	}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private void startPolling() {
		new Thread(new ModuleLoadTask(this)).start();
	}

	public abstract IModule instantiateModule(Class clazz, Context context) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

	void downloadJar(ModuleLoader.JarInfo jarInfo) {
        if(jarInfo.jarUrl == null || jarInfo.jarUrl.length() <= 0) {
        	this.registerJar(jarInfo);
        	saveConfig();
        	return;
        }
        int index = jarInfo.jarUrl.lastIndexOf("/");
        if(index == -1)
            return;
        jarInfo.isLoading = true;
        String jarName = jarInfo.jarUrl.substring(index);
        String path = this.pluginDir;
        File pathFile = new File(path);
        if(!pathFile.exists()) {
        	pathFile.mkdirs();
        }
        path += jarName;
        if(this.downloadFile(jarInfo.jarUrl, path)) {
            jarInfo.jarPath = path;
            this.registerJar(jarInfo);
            this.saveConfig();
        }
        jarInfo.isLoading = false;
    }
	
	private void removeStaleJars(ArrayList jars) {
		boolean doSave = false;
		synchronized(jarList) {
			for(int i = 0; i < jarList.size(); ++i) {
				ModuleLoader.JarInfo localJarInfo = (ModuleLoader.JarInfo)jarList.get(i);
				boolean isStale = true;
				for(int j = 0; j < jars.size(); ++j) {
					ModuleLoader.JarInfo newJarInfo = (ModuleLoader.JarInfo)jars.get(j);
					if(newJarInfo != null && localJarInfo.mid == newJarInfo.mid) {
						isStale = false;
						break;
					}
				}
				if(isStale) {
					jarList.remove(i);
					--i;
					if(localJarInfo.jarPath != null && localJarInfo.jarPath.length() > 0) {
						boolean shouldDelete = true;
						for(int j = 0; j < jarList.size(); ++j) {
							ModuleLoader.JarInfo remainingJarInfo = (ModuleLoader.JarInfo)jarList.get(j);
							if(remainingJarInfo != null && localJarInfo.jarPath.equals(remainingJarInfo.jarPath)) {
								shouldDelete = false;
								break;
							}
						}
						if(shouldDelete) {
							new File(localJarInfo.jarPath).delete();
						}
					}
					doSave = true;
				}
			}
		}
		if(doSave) {
			saveConfig();
		}
	}

	private boolean downloadFile(String url, String path) {
        boolean result = true;
        if(url == null || path == null) {
            result = false;
        } else {
            long fileLength = 0;
            File file = new File(path);
            String tmpPath = path.substring(0, path.lastIndexOf('.')) + ".tmp";
            boolean fileExist = false;
            if(file.exists()) {
                fileExist = true;
            	fileLength = file.length();
            }
            HttpURLConnection con = null;
            InputStream is = null;
        	ByteArrayOutputStream os = null;
            try {
            	URL Url = new URL(url);
            	System.out.println(url);
				con = (HttpURLConnection)Url.openConnection();
				con.setRequestMethod("GET");
				con.setConnectTimeout(20000);
				con.setReadTimeout(30000);
				con.setInstanceFollowRedirects(true);
				con.setDoInput(true);
				int responseCode = con.getResponseCode();
				if(responseCode == HttpURLConnection.HTTP_OK) {
					int contentLength = con.getContentLength();
					// an existing file of the same length counts as already downloaded
					if(!fileExist || fileLength != contentLength) {
						is = con.getInputStream();
						os = new ByteArrayOutputStream();
						byte[] buffer = new byte[2048];
						int n = 0;
						FileOutputStream fos = new FileOutputStream(tmpPath);
		                int size = 0;
			            while((n = is.read(buffer, 0, buffer.length)) != -1) {
			            	size += n;
			                fos.write(buffer, 0, n);
			            }
			            fos.close();
			            if(size != contentLength && contentLength > 0) {
			            	result = false;
			            } else {
			            	new File(tmpPath).renameTo(new File(path));
			            	System.out.println("ok");
			            }
					}
				} else {
					System.out.println(""+con.getResponseMessage());
					result = false;
				}
			} catch (Exception e) {
				System.out.println(""+e.getMessage());
				result = false;
			} finally {
				if(os != null) {
					try {
						os.close();
					} catch (IOException e) {
					}
					os = null;
				}
				if(is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
					is = null;
				}
			}
            file = new File(tmpPath);
            if(result == false && file.exists())
            	file.delete();
            if(con != null) {
            	con.disconnect();
            	con = null;
            }
        }
		return result;
	}

	final void fetchJarList() {
		XmlPullParser parser = null;
		boolean parseError = false;
		ModuleLoader.JarInfo tempJarInfo = null;
		ArrayList jars = new ArrayList();
		CharSequence response = null;
		String url = this.url;
		if(url.contains("?"))
			url += "&random=" + Math.random();
		else
			url += "?random=" + Math.random();
		HttpExecutor httpExecutor = new HttpExecutor();
		response = httpExecutor.openUrl(url, "GET", null, null, null);
		if(response != null) {
			try {
				StringReader reader = new StringReader(""+response);
				parser = Xml.newPullParser();
				parser.setInput(reader);
				int eventType = parser.getEventType();
				// an error part way through keeps the jars read so far
				try {
					while (eventType != XmlPullParser.END_DOCUMENT) {
			            String nodeName = parser.getName();
			            switch(eventType) {
			            case XmlPullParser.START_TAG:
			            	if(nodeName.equals("jar")) {
			            		tempJarInfo = new ModuleLoader.JarInfo();
			            	} else if(nodeName.equals("pid")) {
			            		tempJarInfo.mid = Integer.parseInt(parser.nextText());
			            	} else if(nodeName.equals("url")) {
			            		tempJarInfo.jarUrl = parser.nextText();
			            	} else if(nodeName.equals("time")) {
			            		tempJarInfo.time = Long.parseLong(parser.nextText());
			            	} else if(nodeName.equals("cname")) {
			            		tempJarInfo.className = parser.nextText();
			            	} else if (nodeName.equals("can_force_update")) {
			            		String tagvalue = parser.nextText();
			            		if (tagvalue != null)
			            			tempJarInfo.canForceUpdate = tagvalue.equals("1");
			            	}

			            	break;
			            case XmlPullParser.END_TAG:
			            	if(nodeName.equals("jar")) {
			            		if(this.isValidJar(tempJarInfo))
			            			jars.add(tempJarInfo);
			            	}
			                break;
			            }
			            eventType = parser.next();
			        }
				} catch (Exception e) {
				}
			} catch (Exception e) {
	        	parseError = true;
			}
		} else {
			parseError = true;
		}
		
		if(!parseError) {
			
			this.removeStaleJars(jars);
			
			ArrayList needUpdateJars;
			if (jars.size() > 0) {
				// 仅更新需要更新的插件
				needUpdateJars = new ArrayList();
				for(int i = 0; i < jars.size(); ++i) {
					ModuleLoader.JarInfo jarInfo = (ModuleLoader.JarInfo)jars.get(i);
					if (!isJarCached(jarInfo)) {
						needUpdateJars.add(jarInfo);
					}
				}
			} else {
				needUpdateJars = jars;
			}
			
			synchronized(installedJars) {
				installedJars.clear();
				installedJars.addAll(needUpdateJars);
			}
			
			
			for(int i = 0; i < needUpdateJars.size(); ++i) {
				ModuleLoader.JarInfo jarInfo = (ModuleLoader.JarInfo)needUpdateJars.get(i);
                if(jarInfo.isLoading)
                    continue;
				downloadJar(jarInfo);
			}
		}
		
	}
	
	private void registerJar(ModuleLoader.JarInfo jarInfo) {
		synchronized(jarList) {
			if(jarInfo.mid <= 0 || jarInfo.className == null || jarInfo.className.length() <= 0 || jarInfo.time <= 0)
				return;
			for(int i = 0; i < jarList.size(); ++i) {
				ModuleLoader.JarInfo localJarInfo = (ModuleLoader.JarInfo)jarList.get(i);
				if(localJarInfo != null && localJarInfo.mid == jarInfo.mid) {
					localJarInfo.time = jarInfo.time;
					localJarInfo.jarPath = jarInfo.jarPath;
					localJarInfo.className = jarInfo.className;
					return;
				}
			}
			jarList.add(jarInfo);
		}
	}
	
	private boolean saveConfig() {
		StringBuffer sbData = new StringBuffer();
		sbData.append("<config>");
		sbData.append("<appver>" + this.appVersion + "</appver>");
		synchronized(jarList) {
			for(int i = 0; i < jarList.size(); ++i) {
				ModuleLoader.JarInfo jarInfo = (ModuleLoader.JarInfo)jarList.get(i);
				if(jarInfo == null)
					continue;
				sbData.append("<jar>");
				sbData.append("<pid>" + jarInfo.mid + "</pid>");
				if(jarInfo.jarPath != null)
					sbData.append("<path><![CDATA[" + jarInfo.jarPath + "]]></path>");
				sbData.append("<cname><![CDATA[" + jarInfo.className + "]]></cname>");
				sbData.append("<time>" + jarInfo.time + "</time>");
				sbData.append("</jar>");	
			}
		}
		sbData.append("</config>");	
		byte[] bytes = sbData.toString().getBytes();
		boolean result = false;
		String path = this.pluginDir;
		File file = new File(path);
		if(!file.exists())
			file.mkdirs();
		path = path + "/plugins.xml";
		try {
			FileOutputStream fos = new FileOutputStream(path);
			fos.write(bytes);
			fos.flush();
			fos.close();
			result = true;
		} catch(Exception e) {
			
		}
		return result;
	}
	
	final boolean isJarCached(ModuleLoader.JarInfo jarInfo) {
		synchronized(jarList) {
			for(int i = 0; i < jarList.size(); ++i) {
				ModuleLoader.JarInfo localJarInfo = (ModuleLoader.JarInfo)jarList.get(i);
				if(localJarInfo != null && jarInfo.mid == localJarInfo.mid && jarInfo.time == localJarInfo.time && localJarInfo.jarPath != null) {
					File jarFile = new File(localJarInfo.jarPath);
					if(jarFile.exists())
						return true;
				}
			}
		}
		return false;
	}
	
	private void loadConfig() {
		String path = this.pluginDir;
		File jarConfig = new File(path, "plugins.xml");
		
		if(jarConfig.exists()) {
			FileInputStream is = null;
			InputStreamReader reader = null;
			XmlPullParser parser = null;
			String xmlAppVer = null;
			ModuleLoader.JarInfo jarInfo = null;
			try {
				is = new FileInputStream(jarConfig);
				reader = new InputStreamReader(is);
				parser = Xml.newPullParser();
				parser.setInput(reader);
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					String nodeName = parser.getName();
			        switch(eventType) {
			        case XmlPullParser.START_TAG:
			        	if(nodeName.equals("appver")) {
			        		xmlAppVer = parser.nextText();
			        	} else if(nodeName.equals("jar")) {
		            		jarInfo = new ModuleLoader.JarInfo();
		            	} else if(nodeName.equals("pid")) {
		            		jarInfo.mid = Integer.parseInt(parser.nextText());
		            	} else if(nodeName.equals("path")) {
		            		jarInfo.jarPath = parser.nextText();
		            	} else if(nodeName.equals("time")) {
		            		jarInfo.time = Long.parseLong(parser.nextText());
		            	} else if(nodeName.equals("cname")) {
		            		jarInfo.className = parser.nextText();
		            	}
			            break;
			        case XmlPullParser.END_TAG:
		            	if(nodeName.equals("jar")) {
		            		if(this.isValidJar(jarInfo)) {
		            			synchronized(jarList) {
		            				jarList.add(jarInfo);
		            			}
		            		}
		            	}
			            break;
			        }
		            eventType = parser.next();
				}
			} catch(Exception e) {
	        	synchronized(jarList) {
	        		jarList.clear();
	        	}
			}
			if(xmlAppVer == null || !xmlAppVer.equals(this.appVersion)) {
				synchronized(jarList) {
            		jarList.clear();
            	}
			}
			try {
				if(reader != null)
					reader.close();
				if(is != null)
					is.close();
				reader = null;
				is = null;
			} catch (Exception e) {
			}
		}
	}
	
	private boolean isValidJar(ModuleLoader.JarInfo jarInfo) {
		return jarInfo.mid > 0 && jarInfo.className != null && jarInfo.className.length() > 0 && jarInfo.time > 0;
	}
	
	protected IModule getModule(int mid, Context context) {
		for(int i = 0; i < jarList.size(); ++i) {
			ModuleLoader.JarInfo jarInfo = (ModuleLoader.JarInfo)jarList.get(i);
			if(jarInfo.mid == mid) {
				return this.loadModule(jarInfo, context);
			}
		}
		return null;
	}
	
	protected ModuleLoader.JarInfo getJarInfo(int mid) {
		synchronized(installedJars) {
			for(int i = 0; i < installedJars.size(); ++i) {
				ModuleLoader.JarInfo jarInfo = (ModuleLoader.JarInfo)installedJars.get(i);
				if(jarInfo.mid == mid) {
					return jarInfo;
				}
			}
		}
		return null;
	}
	
	protected void downloadModule(int mid, Context context, ModuleLoader.OnDownloadListener listener) {
		ModuleLoader.JarInfo jarInfo = null;
		synchronized(installedJars) {
			for(int i = 0; i < installedJars.size(); ++i) {
				ModuleLoader.JarInfo _jarInfo = (ModuleLoader.JarInfo)installedJars.get(i);
				if(_jarInfo.mid == mid) {
					jarInfo = _jarInfo;
					break;
				}
			}
		}
		if(jarInfo != null)
			new Thread(new JarLoadTask(this, jarInfo, listener)).start();
	}

	public void init(Context context) {
		this.appVersion = Utils.getAppVersionNoSuffix(context);
		this.pluginDir = context.getDir("plugin", 0).getAbsolutePath();
		loadConfig();
		startPolling();
	}

	public static class JarInfo {
		public boolean canForceUpdate;
		public String className;
		public String jarPath;
		public int mid;
		public long time;
		public String jarUrl;
		public boolean isLoading;
	
		protected JarInfo() {
			this.canForceUpdate = false;
			this.isLoading = false;
		}
	}

	public interface OnDownloadListener {
	
		public void onFinish(boolean success);
	
	}
}
