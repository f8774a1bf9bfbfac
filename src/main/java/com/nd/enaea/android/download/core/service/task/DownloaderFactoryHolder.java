/*
 * Holds two replaceable, process-wide factories, each starting as a plain DownloaderFactory.
 * TaskDownloader reads the secondary one for every resource task, so replacing it changes how
 * resources are probed and fetched.
 */
package com.nd.enaea.android.download.core.service.task;

public class DownloaderFactoryHolder {

	private static DownloaderFactory primaryFactory = new DownloaderFactory();
	
	private static DownloaderFactory secondaryFactory = new DownloaderFactory();
	
	public static DownloaderFactory getSecondaryFactory(){
		return secondaryFactory; 
	}
	
	public static DownloaderFactory getPrimaryFactory(){
		return primaryFactory; 
	}
	
	public static void setSecondaryFactory( DownloaderFactory downloaderFactory){
		secondaryFactory = downloaderFactory;
	}
	
	public static void setPrimaryFactory( DownloaderFactory downloaderFactory){
		primaryFactory = downloaderFactory;
	}
	
}
