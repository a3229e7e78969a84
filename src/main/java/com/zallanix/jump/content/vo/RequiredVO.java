/*
 * Holds one form field's label, parameter name, required flag, view and type, which the submit
 * code checks and sends. Everything is fixed by the constructor except required.
 */
package com.zallanix.jump.content.vo;

import android.view.View;

/**
 * One input field of a form: its label, the request parameter it is sent under, whether it must
 * be filled, the view holding the value and the kind of view (read by the form's submit code).
 */
public class RequiredVO {

	private String title;
	private String parameterName;
	private boolean required;
	private View view;
	private int type;

	public RequiredVO(String title, String parameterName, boolean required, View view, int type) {
		this.title = title;
		this.parameterName = parameterName;
		this.required = required;
		this.view = view;
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public String getParameterName() {
		return parameterName;
	}

	public boolean isRequired() {
		return required;
	}

	/**
	 * The only setter, so a field can be made required or optional later while its view and
	 * parameter stay the same.
	 */
	public void setRequired(boolean required) {
		this.required = required;
	}

	public View getView() {
		return view;
	}

	public int getType() {
		return type;
	}
}
