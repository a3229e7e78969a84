/*
 * Holds one file record as five text fields, mixing snake_case and camelCase names. The accessor
 * names follow the field names exactly, e.g. getFile_uri. The size is text as well, so callers
 * must parse it, and every field starts null.
 */
package com.zallanix.jump.content.vo;

public class FileVO {
	private String file_no;
	private String objectNo;
	private String file_uri;
	private String file_name;
	private String fileSize;
	
	public String getFileSize() {
		return fileSize;
	}
	public String getFile_name() {
		return file_name;
	}
	public String getFile_no() {
		return file_no;
	}
	public String getFile_uri() {
		return file_uri;
	}
	public String getObjectNo() {
		return objectNo;
	}
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}
	public void setFile_no(String file_no) {
		this.file_no = file_no;
	}
	public void setFile_uri(String file_uri) {
		this.file_uri = file_uri;
	}
	public void setObjectNo(String objectNo) {
		this.objectNo = objectNo;
	}
	
}
