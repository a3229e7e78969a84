/*
 * Bundles a list of any element type, a string-to-string map, a string list, and image and file
 * lists. The two-argument constructor leaves apoBy null and starts both media lists empty; the
 * five-argument one stores every argument as given, nulls included.
 */
package com.zallanix.jump.content.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckDetailDataVO {
	/**
	 * Four fields are public, so callers can read or replace them directly; imageList and fileList
	 * have getters but no setters, so after construction direct field access is the only way to
	 * swap them.
	 */
	public List<?> list;
	public HashMap<String, String> hashmap;
	private ArrayList<String> apoBy; 
	public List<ImageVO> imageList;
	public List<FileVO> fileList;
	
	public CheckDetailDataVO(List<?> list, HashMap<String, String> hashmap) {
		super();
		this.list = list;
		this.hashmap = hashmap;
		imageList = new ArrayList<>();
		fileList = new ArrayList<>();
	}
	public CheckDetailDataVO(List<?> list, HashMap<String, String> hashmap, ArrayList<String> apoBy,
			List<ImageVO> imageList, List<FileVO> fileList) {
		super();
		this.list = list;
		this.hashmap = hashmap;
		this.apoBy = apoBy;
		this.imageList = imageList;
		this.fileList = fileList;
	}
	public ArrayList<String> getApoBy() {
		return apoBy;
	}
	public List<FileVO> getFileList() {
		return fileList;
	}
	public HashMap<String, String> getHashmap() {
		return hashmap;
	}
	public List<ImageVO> getImageList() {
		return imageList;
	}
	public List<?> getList() {
		return list;
	}
	public void setApoBy(ArrayList<String> apoBy) {
		this.apoBy = apoBy;
	}
	public void setHashmap(HashMap<String, String> hashmap) {
		this.hashmap = hashmap;
	}
	public void setList(List<?> list) {
		this.list = list;
	}
	
	
}
