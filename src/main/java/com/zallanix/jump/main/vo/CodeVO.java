/*
 * A simple key/text/type record. The no-argument constructor and the setters let JSONParser fill
 * it; the two-argument constructor leaves type null.
 */
package com.zallanix.jump.main.vo;

/**
 * One entry of a code list: key, display text and the list it belongs to (code_tb's type).
 * JSONParser fills it through the declared setters.
 */
public class CodeVO {

	private String key;
	private String text;
	private String type;

	public CodeVO() {}

	public CodeVO(String key, String text) {
		this.key = key;
		this.text = text;
	}

	public String getKey() {
		return key;
	}

	public String getText() {
		return text;
	}

	public String getType() {
		return type;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(String type) {
		this.type = type;
	}
}
