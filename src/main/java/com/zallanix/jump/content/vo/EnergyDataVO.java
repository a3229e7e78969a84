/*
 * Pairs a list of unspecified element type with a string-to-string header map. Both fields are
 * public, so callers can read them directly or through the getters and setters.
 */
package com.zallanix.jump.content.vo;

import java.util.HashMap;
import java.util.List;

public class EnergyDataVO {
	public List<?> list;
	public HashMap<String,String> header;
	
	public EnergyDataVO(List<?> list , HashMap<String,String> header) {
		this.list = list;
		this.header = header;
	}
	
	public HashMap<String, String> getHeader() {
		return header;
	}
	
	public List<?> getList() {
		return list;
	}
	
	public void setHeader(HashMap<String, String> header) {
		this.header = header;
	}
	
	public void setList(List<?> list) {
		this.list = list;
	}
}
