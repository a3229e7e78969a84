/*
 * Holds one menu entry as plain mutable data: an index, a name, a grant string and int values for
 * layout, icon and iconOn, with getters and setters that do no checking.
 */
package com.zallanix.jump.main.vo;

public class MenuVO {

	private int index;
	private int layout;
	private int icon;
	private int iconOn;
	private String name;
	private String grant;

	public MenuVO() {}
	
	/**
	 * Argument order differs from field order: name and grant come after index, and the three ints
	 * come last, so swapped int arguments still compile.
	 */
	public MenuVO(int index, String name, String grant, int layout, int icon, int iconOn) {
		this.index = index;
		this.name = name;
		this.grant = grant;
		this.layout = layout;
		this.icon = icon;
		this.iconOn = iconOn;
	}

	public String getGrant() {
		return grant;
	}

	public int getIcon() {
		return icon;
	}

	public int getIconOn() {
		return iconOn;
	}
	
	public int getIndex() {
		return index;
	}

	public int getLayout() {
		return layout;
	}

	public String getName() {
		return name;
	}

	public void setGrant(String grant) {
		this.grant = grant;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setIconOn(int iconOn) {
		this.iconOn = iconOn;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}

	public void setLayout(int layout) {
		this.layout = layout;
	}

	public void setName(String name) {
		this.name = name;
	}
}
