/*
 * Holds eight String values and a list of any element type, with only the implicit constructor, so
 * every field starts null until its setter runs. Nothing relates fieldType to fieldValue or checks
 * either.
 */
package com.zallanix.jump.content.vo;

import java.util.List;

public class CustomVO {
	private String objectNo;
	private String enterBy;
	private String seqNo;
	private String customNo;
	private String codeType;
	private String fieldName;
	private String fieldType;
	private String fieldValue;
	/**
	 * Declared as List<?>, so through this type callers read elements only as Object and can add
	 * nothing but null; setItemList stores the given reference, not a copy.
	 */
	private List<?> itemList;

	public String getCodeType() {
		return codeType;
	}

	public String getCustomNo() {
		return customNo;
	}

	public String getEnterBy() {
		return enterBy;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getFieldType() {
		return fieldType;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public List<?> getItemList() {
		return itemList;
	}

	public String getObjectNo() {
		return objectNo;
	}

	public String getSeqNo() {
		return seqNo;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public void setCustomNo(String customNo) {
		this.customNo = customNo;
	}

	public void setEnterBy(String enterBy) {
		this.enterBy = enterBy;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}

	public void setItemList(List<?> itemList) {
		this.itemList = itemList;
	}

	public void setObjectNo(String objectNo) {
		this.objectNo = objectNo;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}	
	
	
}
