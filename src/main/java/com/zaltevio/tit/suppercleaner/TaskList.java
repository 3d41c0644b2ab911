/*
 * Wraps a mutable list of TaskInfo entries, built either from installed packages or by matching
 * each running process to a package and a service by name. The getters return the internal list
 * itself, so callers changing it change this object.
 */
package com.zaltevio.tit.suppercleaner;

import android.app.ActivityManager;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class TaskList {
	private ArrayList<TaskInfo> taskList = new ArrayList<TaskInfo>();
	public TaskList() {
		
	}
	public TaskList(ArrayList<TaskInfo> list,int a) {
		taskList = list;
	}
	public TaskList(List<PackageInfo> packages) {
		for (PackageInfo pac : packages) {
			TaskInfo temp = new TaskInfo(pac);
			taskList.add(temp);
		}
	}

	/**
	 * One entry per process, in process order; a process with no package whose packageName equals
	 * its processName, or no service running in that process, gets null for that part.
	 */
	public TaskList(List<ActivityManager.RunningAppProcessInfo> processes,
			List<PackageInfo> packages, List<ActivityManager.RunningServiceInfo> services) {
		for (int i = 0; i < processes.size(); i++) {
			int resultP = containP(processes.get(i).processName, packages);
			PackageInfo tempPI = (resultP != -1) ? packages.get(resultP)
					: null;
			int resultS = containS(processes.get(i).processName, services);
			ActivityManager.RunningServiceInfo tempSI = (resultS != -1) ? services.get(resultS)
					: null;
			TaskInfo temp = new TaskInfo(processes.get(i), tempPI, tempSI);
			taskList.add(temp);
		}
	}
	public ArrayList<TaskInfo> getTaskList() {
		return taskList;
	}
	public void add(int pos,TaskInfo t) {
		taskList.add(pos, t);
	}
	public void add(ArrayList<TaskInfo> list) {
		for(int i=0;i<list.size();i++) {
			taskList.add(list.get(i));
		}
	}
	public void clear() {
		taskList.clear();
	}
	public void setTaskList(ArrayList<TaskInfo> taskList) {
		this.taskList = taskList;
	}
	
	/**
	 * Linear search returning the index of the first package with that name, or -1; with
	 * duplicates only the first is used.
	 */
	public int containP(String procName, List<PackageInfo> packages) {
		for (int i = 0; i < packages.size(); i++)
			if (procName.equals(packages.get(i).packageName)) {
				return i;
			}
		return -1;
	}

	/**
	 * Matches on the service's process name, so a process running several services is paired with
	 * the first one listed.
	 */
	public int containS(String procName, List<ActivityManager.RunningServiceInfo> services) {
		for (int i = 0; i < services.size(); i++)
			if (procName.equals(services.get(i).process)) {
				return i;
			}
		return -1;
	}
	public void set(int pos,TaskInfo t) {
		taskList.set(pos, t);
	}
	public void set(ArrayList<TaskInfo> list) {
		taskList = list;
	}
	public ArrayList<TaskInfo> get() {
		return taskList;
	}
	public TaskInfo getPos(int pos){
		return taskList.get(pos);
	}
	public void remove(int pos){
		taskList.remove(pos);
	}
	public int getSize(){
		return taskList.size();
	}
}
