/*
 * Holds one vendor record as seven text fields. The fields are filled either one by one through
 * the setters or mostly at once through the six-argument constructor, and nothing is checked or
 * derived.
 */
package com.zallanix.jump.content.vo;

public class VendorVo {

    private String delegate;
    private String mngUserId;
    private String phoneNo;
    private String type;
    private String vendorDesc;
    private String vendorNo;
    private String vendorNoDesc;

    /**
     * Leaves all seven fields null until the setters are used.
     */
    public VendorVo() {

    }

    /**
     * Takes six strings in the order vendorNo, vendorDesc, type, delegate, mngUserId, phoneNo.
     * Because every parameter is a String, the compiler cannot catch swapped arguments.
     * vendorNoDesc is not a parameter and stays null until setVendorNoDesc is called.
     */
    public VendorVo(String vendorNo, String vendorDesc, String type, String delegate, String mngUserId, String phoneNo) {

        this.vendorNo 		= vendorNo;
        this.vendorDesc 	= vendorDesc;
        this.type 			= type;
        this.delegate 		= delegate;
        this.mngUserId 		= mngUserId;
        this.phoneNo 		= phoneNo;
    }

    public String getDelegate() {
        return delegate;
    }

    public String getMngUserId() {
        return mngUserId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getType() {
        return type;
    }

    public String getVendorDesc() {
        return vendorDesc;
    }

    public String getVendorNo() {
        return vendorNo;
    }

    public String getVendorNoDesc() {
        return vendorNoDesc;
    }

    public void setDelegate(String delegate) {
        this.delegate = delegate;
    }

    public void setMngUserId(String mngUserId) {
        this.mngUserId = mngUserId;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVendorDesc(String vendorDesc) {
        this.vendorDesc = vendorDesc;
    }

    public void setVendorNo(String vendorNo) {
        this.vendorNo = vendorNo;
    }

    public void setVendorNoDesc(String vendorNoDesc) {
        this.vendorNoDesc = vendorNoDesc;
    }
}
