/*
 * Holds one image record as text: a file URI, file number, sequence number and description.
 */
package com.zallanix.jump.content.vo;

public class ImageVO {
	private String fileUri;
	/**
	 * Starts as an empty string rather than null when the no-argument constructor is used. The
	 * three-argument constructor overwrites it with whatever is passed, including null.
	 */
	private String imgDesc = "";

	private String imgFileNo;

	private String imgSeqNo;

	public ImageVO() {
	}

	/**
	 * Leaves fileUri null, so it has to be set separately through setFileUri.
	 */
	public ImageVO(String imgFileNo, String imgSeqNo, String imgDesc) {
		this.imgFileNo = imgFileNo;
		this.imgSeqNo = imgSeqNo;
		this.imgDesc = imgDesc;
	}

	public String getFileUri() {
		return fileUri;
	}

	public String getImgDesc() {
		return imgDesc;
	}

	public String getImgFileNo() {
		return imgFileNo;
	}

	public String getImgSeqNo() {
		return imgSeqNo;
	}

	public void setFileUri(String fileUri) {
		this.fileUri = fileUri;
	}

	public void setImgDesc(String imgDesc) {
		this.imgDesc = imgDesc;
	}

	public void setImgFileNo(String imgFileNo) {
		this.imgFileNo = imgFileNo;
	}

	public void setImgSeqNo(String imgSeqNo) {
		this.imgSeqNo = imgSeqNo;
	}
}
