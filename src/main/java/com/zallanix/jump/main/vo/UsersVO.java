/*
 * Carries one user's data as eleven String fields with plain getters and setters and no checks. No
 * constructor is declared, so the default one leaves every field null until its setter runs. The
 * setter names follow the setXxx form that JSONParser matches against JSON keys ignoring case, so
 * a key such as deptNo or DEPTNO reaches setDeptNo.
 */
package com.zallanix.jump.main.vo;

public class UsersVO {

	private String companyName;
	private String companyNo;
	private String deptName;
	private String deptNo;
	private String grant;
	private String loginId;
	private String userGroup;
	private String userId;
	private String userLang;
	private String userName;
	private String userPassword;

	public String getCompanyName() {
		return companyName;
	}
	
	public String getCompanyNo() {
		return companyNo;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getDeptNo() {
		return deptNo;
	}
	
	/**
	 * grant is a free-form String; nothing here restricts its values.
	 */
	public String getGrant() {
		return grant;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getUserGroup() {
		return userGroup;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserLang() {
		return userLang;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Returns the stored string as given, with no masking or conversion.
	 */
	public String getUserPassword() {
		return userPassword;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyNo(String companyNo) {
		this.companyNo = companyNo;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setDeptNo(String deptNo) {
		this.deptNo = deptNo;
	}

	public void setGrant(String grant) {
		this.grant = grant;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public void setUserGroup(String userGroup) {
		this.userGroup = userGroup;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserLang(String userLang) {
		this.userLang = userLang;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}
	
}
