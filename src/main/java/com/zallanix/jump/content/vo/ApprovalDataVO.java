/*
 * Pairs a list of any element type with a list of strings, storing both references as passed, so
 * later changes to either list show through the getters.
 */
package com.zallanix.jump.content.vo;

import java.util.ArrayList;
import java.util.List;

public class ApprovalDataVO {
	private List<?> list;
	private ArrayList<String> apoBy;
	
	public ApprovalDataVO(List<?> list, ArrayList<String> apoBy) {
		super();
		this.list = list;
		this.apoBy = apoBy;
	}
	public ArrayList<String> getApoBy() {
		return apoBy;
	}
	public List<?> getList() {
		return list;
	}
	public void setApoBy(ArrayList<String> apoBy) {
		this.apoBy = apoBy;
	}
	public void setList(List<?> list) {
		this.list = list;
	}
	
	
}
