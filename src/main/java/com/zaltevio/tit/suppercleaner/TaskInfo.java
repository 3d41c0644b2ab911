/*
 * Holds one entry for the cleaner lists: a running process with its matching package and service,
 * or a package alone, plus a computed cache size, its display text, a label and a checked flag.
 */
package com.zaltevio.tit.suppercleaner;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.pm.PackageInfo;

public class TaskInfo {
	private ActivityManager.RunningAppProcessInfo process = null;
	private ActivityManager.RunningServiceInfo service = null;
	private PackageInfo pi = null;
	private String label = "";
	private long cacheSize;
	private String cacheSizeString;
	private boolean checked = false;
	
	public TaskInfo(ActivityManager.RunningAppProcessInfo proc, PackageInfo api,
			ActivityManager.RunningServiceInfo serv) {
		this.process = proc;
		this.pi = api;
		this.service = serv;
	}
	public TaskInfo(PackageInfo packageInfo) {
		this.pi = packageInfo;
	}
	public String getCacheSizeString() {
		return cacheSizeString;
	}
	public void setCacheSizeString(String cacheSizeString) {
		this.cacheSizeString = cacheSizeString;
	}
	public long getCacheSize() {
		return cacheSize;
	}
	public void setCacheSize(long cacheSize) {
		this.cacheSize = cacheSize;
	}
	public PackageInfo getPi() {
		return pi;
	}
	public void setPi(PackageInfo pi) {
		this.pi = pi;
	}
	public boolean getCheck(){
		return this.checked;
	}
	public void setChecked(boolean value){
		this.checked = value;
	}
	public ActivityManager.RunningAppProcessInfo get() {
		return process;
	}
	public void set(ActivityManager.RunningAppProcessInfo proc) {
		this.process = proc;
	}
	/**
	 * Prefers the package name and falls back to the process name, so an entry needs at least one
	 * of the two set.
	 */
	public String getName() {
		return pi!=null? pi.packageName : process.processName;
	}
	/**
	 * Needs a process; entries built from a PackageInfo alone have none.
	 */
	public int getPid(){
		return process.pid;
	}
	/**
	 * Returns -1 when no running service was matched to the process.
	 */
	public int getSid(){
		return service!=null? service.pid:-1;
	}
	/**
	 * Both directory getters give an empty string for entries without a package.
	 */
	public String getSrcDir() {
		return (pi!=null)? pi.applicationInfo.sourceDir: "";
	}
	public String getDataDir(){
		return (pi!=null)? pi.applicationInfo.dataDir: "";
	}
	public ComponentName getServiceComName() {
		return service!=null?service.service:null;
	}
	
	public String getLabel(){
		return this.label;
	}
	public void setLabel(String name){
		this.label = name;
	}
}
