/*
 * Lazily creates one shared HttpProxyCacheServer from the application context, using
 * MyFileNameGenerator so that cached files ignore URL queries and fragments. It also offers
 * helpers that delete cached files and that read or store a cache on/off flag in shared
 * preferences.
 */
package com.zaltevio.music.view;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.StorageUtils;
import com.zaltevio.music.utils.SharedPreferencesUtil;

import java.io.File;

public class ProxyVideoCacheSingleton {
	
	private static volatile HttpProxyCacheServer singleton= null;
		private static final String APP_CACHE_SWITCH = "app.cache.switch";

		private ProxyVideoCacheSingleton() {
		}
		public static HttpProxyCacheServer getInstance(Context context) {
			// Double-checked locking: the volatile field lets the unlocked check see a fully built
			// server, and the second check inside the lock keeps two threads from each building
			// one.
			if(singleton == null) {
				synchronized (ProxyVideoCacheSingleton.class) {
					if(singleton == null) {
						singleton = new HttpProxyCacheServer.Builder(context.getApplicationContext())
						 .maxCacheSize(1024 * 1024 * 1024) //缓存1G    
			                .maxCacheFilesCount(100) //最多缓存100文件    
			                .fileNameGenerator(new MyFileNameGenerator()) //MD5 
							.build();
					}
				}
			}
			return singleton;
		}
		 //清除所有缓存    
	    public static boolean clearAllCache(Context ctx){    
	        HttpProxyCacheServer proxy = getInstance(ctx);    
	        return StorageUtils.deleteFiles(proxy.getCacheRoot());    
	    }    
	    //根据url清除缓存    
	    public static boolean clearDefaultCache(Context ctx,String url){    
	        HttpProxyCacheServer proxy = getInstance(ctx);    
	        File cacheFile = proxy.getTempCacheFile(url);    
	        File file = proxy.getCacheFile(url);    
	        //删除临时文件，成功后再删除缓存文件
	        return StorageUtils.deleteFile(cacheFile.getAbsolutePath())
	                && StorageUtils.deleteFile(file.getAbsolutePath());    
	    }    
	    
	    public static boolean isCache(Context ctx){
	    	// Returns true when the flag has never been stored.
	    	return SharedPreferencesUtil.getBoolean(ctx, APP_CACHE_SWITCH, true);
		}
	    
	    public static void setCacheSwitch(Context ctx, boolean isCache) {
			SharedPreferencesUtil.putBoolean(ctx, APP_CACHE_SWITCH, isCache);
		}
}
