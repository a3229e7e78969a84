/*
 * Base for row objects that keeps one view reference and a per-instance map from string keys to
 * int ids.
 */
package com.zallanix.jump.content.vo;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class IdsVO {
	
	public View currentView=null;
	public Map<String, Integer> idMap = new HashMap<String, Integer>();//ids Map
	
	
	public View getCurrentView() {
		return currentView;
	}
	
	/**
	 * Returns -1 for a key never stored, so getIdMap("x") gives -1 until setIdMap("x", 5) is
	 * called, and 5 after that.
	 */
	public Integer getIdMap(String key) {
		if(!idMap.containsKey(key))return -1;
		return idMap.get(key);
	}
	
	public void setCurrentView(View currentView) {
		this.currentView = currentView;
	}
	public void setIdMap(String key , int idRes) {
		idMap.put(key, idRes);
	}
	
	
}
