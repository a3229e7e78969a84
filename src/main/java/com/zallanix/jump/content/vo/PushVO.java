/*
 * Holds one record of ids, subject, content, parameter and date and time text; its only
 * constructor fills all ten fields, which setters can change later. id, type, no1 and no2 are ints
 * and so never null; the other six are Strings.
 */
package com.zallanix.jump.content.vo;

/**
 * No no-argument constructor exists, so every instance is built with all values supplied at once.
 */
public class PushVO {
	private String content;
	private int id;
	private String in_date;
	private String in_time;
	private String is_identify;
	private int no1;
	private int no2;
	private String parameter;
	private String subject;
	private int type;

	/**
	 * Arguments follow id, type, no1, no2, then subject, content, parameter, in_date, in_time,
	 * is_identify, not the field order; the four ints sit side by side, so swapping type and no1
	 * still compiles and silently stores them in the wrong fields.
	 */
	public PushVO(int id, int type, int no1, int no2, String subject,
			String content, String parameter, String in_date, String in_time,
			String is_identify) {
		this.id = id;
		this.type = type;
		this.no1 = no1;
		this.no2 = no2;
		this.subject = subject;
		this.content = content;
		this.parameter = parameter;
		this.in_date = in_date;
		this.in_time = in_time;
		this.is_identify = is_identify;
	}

	public String getContent() {
		return content;
	}

	public int getId() {
		return id;
	}

	public String getIn_date() {
		return in_date;
	}

	public String getIn_time() {
		return in_time;
	}

	public String getIs_identify() {
		return is_identify;
	}

	public int getNo1() {
		return no1;
	}

	public int getNo2() {
		return no2;
	}

	public String getParameter() {
		return parameter;
	}

	public String getSubject() {
		return subject;
	}

	public int getType() {
		return type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIn_date(String in_date) {
		this.in_date = in_date;
	}

	public void setIn_time(String in_time) {
		this.in_time = in_time;
	}

	public void setIs_identify(String is_identify) {
		this.is_identify = is_identify;
	}

	public void setNo1(int no1) {
		this.no1 = no1;
	}

	public void setNo2(int no2) {
		this.no2 = no2;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setType(int type) {
		this.type = type;
	}
}
