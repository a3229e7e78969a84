/*
 * Holds the server base address and the full URLs of its endpoints as public static, mutable
 * Strings, each built by appending a fixed path to ROOT. The static initializer builds them once
 * when the class is first loaded. setROOTPage rebuilds the same set from the current ROOT, so code
 * that changes ROOT must call setROOTPage afterwards or every URL keeps the old base. The image
 * limits at the end are plain numbers unrelated to ROOT.
 */
package com.zallanix.jump.server;

public class PageURL {

	/**
	 * Neither the static block nor setROOTPage reads this field, so assigning it changes no URL.
	 * It starts with the same value as ROOT.
	 */
	public static String INIT_ROOT = "https://cmms.example/jump";
	/**
	 * Each endpoint field starts null but is filled by the static block before any other code can
	 * read it.
	 */
	public static String VERSION_CHECK;
	/**
	 * Has no trailing slash because every appended path starts with one. If ROOT is set to a value
	 * ending in "/", LOG would contain "//mobile.do". A null ROOT gives URLs beginning with the
	 * text "null".
	 */
	public static String ROOT = "https://cmms.example/jump";
	public static String LOG;
	public static String CODE;
	public static String MPATROLDAILY;
	public static String MWOREQLIST;
	public static String MWOREQDETAIL;
	public static String MFILEUPLOAD;
	public static String MDOWNLOAD;
	public static String CDOWNLOAD;
	public static String MIMAGE;
	public static String MLOV;
	public static String MPMIRESULTMNG;
	public static String MPMIRESULTITEM;
	public static String MWOACCLIST;
	public static String MWOACCDETAIL;
	public static String MWOORDLIST;
	public static String MWOORDDETAIL;
	public static String MWOLOVLABOR;
	public static String MWOLOVPT;
	public static String MOFFLINE;
	public static String MEQMSTRDETAIL;
	public static String MEQMSTRLIST;
	public static String MPTMSTRLIST;
	public static String MPTMSTRDETAIL;
	public static String MQRCODE;
	public static String MAPOPROLIST;
	public static String MPMIAPPLIST;
	public static String MWOAPPLIST;
	public static String MDASHBOARD;
	public static String PDF_DOWNLOAD;
	public static String IMAGE;
	public static String MDOCLIBLIST;
	public static String MAPODRAFTLINE;
	public static String MAPODRAFTREQ;
	public static String MAPOREQLIST;
	public static String CCHANNELLINK;
	public static String CWOORDLIST;
	public static String CWOORDDETAIL;
	public static String CLOV;
	public static String CWOLOVLABOR;
	public static String CWOLOVPT;
	public static String CFILEUPLOAD;
	public static String CPMIRESULTMNG;
	public static String CPMIRESULTITEM;
	public static String CMAIN;
	public static String MENERUSELIST;
	public static String MTREE;
	/**
	 * 2 * 1024 * 1024 = 2,097,152. These three limits are public and non-final like the URLs, but
	 * setROOTPage leaves them untouched.
	 */
	public static int MAX_IMAGE_FILE_LENGTH = 2 * 1024 * 1024;
	public static int MAX_IMAGE_QUALITY = 70;
	public static int MAX_IMAGE_DOWNGRADE_STEP = 10;
	
	static {
		// This block must stay below the ROOT declaration, since reading ROOT by simple name in a
		// static initializer placed before it does not compile.
		VERSION_CHECK = ROOT + "/version.do";
		LOG = ROOT + "/mobile.do";
		CODE = ROOT + "/mMain.do";
		MPATROLDAILY = ROOT + "/mPatrolDaily.do";
		MWOREQLIST = ROOT + "/mWoReqList.do";
		MWOREQDETAIL = ROOT + "/mWoReqDetail.do";
		MFILEUPLOAD = ROOT + "/mFileUpload.do";
		MDOWNLOAD = ROOT + "/mDownload.do";
		// CDOWNLOAD, MIMAGE and IMAGE carry no .do suffix, unlike most paths here.
		CDOWNLOAD = ROOT + "/cDownload";
		MIMAGE = ROOT + "/mImage";
		MLOV = ROOT + "/mLov.do";
		MPMIRESULTMNG = ROOT + "/mPmiResultMng.do";
		MPMIRESULTITEM = ROOT + "/mPmiResultItem.do";
		MWOACCLIST = ROOT + "/mWoAccList.do";
		MWOACCDETAIL = ROOT + "/mWoAccDetail.do";
		MWOORDLIST = ROOT + "/mWoOrdList.do";
		MWOORDDETAIL = ROOT + "/mWoOrdDetail.do";
		MWOLOVLABOR = ROOT + "/mWoLovLabor.do";
		MWOLOVPT = ROOT + "/mWoLovPt.do";
		MOFFLINE = ROOT + "/mOffline.do";
		MEQMSTRDETAIL = ROOT + "/mEqMstrDetail.do";
		MEQMSTRLIST = ROOT + "/mEqMstrList.do";
		MPTMSTRLIST = ROOT + "/mPtMstrList.do";
		MPTMSTRDETAIL = ROOT + "/mPtMstrDetail.do";
		MQRCODE = ROOT + "/mQrCode.do";
		MAPOPROLIST = ROOT + "/mApoProList.do";
		MPMIAPPLIST = ROOT + "/mPmiAppList.do";
		MWOAPPLIST = ROOT + "/mWoAppList.do";
		MDASHBOARD = ROOT + "/mDashboard.do";
		// The one path that leads to a .jsp page rather than a .do mapping.
		PDF_DOWNLOAD = ROOT + "/common/report/callReportServer.jsp";
		IMAGE = ROOT + "/image";
		MDOCLIBLIST = ROOT + "/mDocLibList.do";
		MAPODRAFTLINE = ROOT + "/mApoDraftLine.do";
		MAPODRAFTREQ = ROOT + "/mApoDraftReq.do";
		MAPOREQLIST = ROOT + "/mApoReqList.do";
		CCHANNELLINK = ROOT + "/cChannelLink.do";
		CWOORDLIST = ROOT + "/cWoOrdList.do";
		CWOORDDETAIL = ROOT + "/cWoOrdDetail.do";
		CLOV = ROOT + "/cLov.do";
		CWOLOVLABOR = ROOT + "/cWoLovLabor.do";
		CWOLOVPT = ROOT + "/cWoLovPt.do";
		CFILEUPLOAD = ROOT + "/cFileUpload.do";
		CPMIRESULTMNG = ROOT + "/cPmiResultMng.do";
		CPMIRESULTITEM = ROOT + "/cPmiResultItem.do";
		CMAIN = ROOT + "/cMain.do";
		MENERUSELIST = ROOT + "/mEnerUseList.do";
		MTREE = ROOT + "/mTree.do";
	}
	
	/**
	 * Recomputes every URL field from the current ROOT using the same paths as the static block,
	 * so the two lists must stay identical. A path added only to the static block keeps the old
	 * base after ROOT changes. A path added only here stays null until this method runs. Example:
	 * after ROOT is set to some base B, LOG becomes B + "/mobile.do".
	 */
	public static void setROOTPage() {
		// Reads ROOT at call time, so calling this before ROOT is reassigned only rebuilds the old
		// URLs.
		VERSION_CHECK = ROOT + "/version.do";
		LOG = ROOT + "/mobile.do";
		CODE = ROOT + "/mMain.do";
		MPATROLDAILY = ROOT + "/mPatrolDaily.do";
		MWOREQLIST = ROOT + "/mWoReqList.do";
		MWOREQDETAIL = ROOT + "/mWoReqDetail.do";
		MFILEUPLOAD = ROOT + "/mFileUpload.do";
		MDOWNLOAD = ROOT + "/mDownload.do";
		CDOWNLOAD = ROOT + "/cDownload";
		MIMAGE = ROOT + "/mImage";
		MLOV = ROOT + "/mLov.do";
		MPMIRESULTMNG = ROOT + "/mPmiResultMng.do";
		MPMIRESULTITEM = ROOT + "/mPmiResultItem.do";
		MWOACCLIST = ROOT + "/mWoAccList.do";
		MWOACCDETAIL = ROOT + "/mWoAccDetail.do";
		MWOORDLIST = ROOT + "/mWoOrdList.do";
		MWOORDDETAIL = ROOT + "/mWoOrdDetail.do";
		MWOLOVLABOR = ROOT + "/mWoLovLabor.do";
		MWOLOVPT = ROOT + "/mWoLovPt.do";
		MOFFLINE = ROOT + "/mOffline.do";
		MEQMSTRDETAIL = ROOT + "/mEqMstrDetail.do";
		MEQMSTRLIST = ROOT + "/mEqMstrList.do";
		MPTMSTRLIST = ROOT + "/mPtMstrList.do";
		MPTMSTRDETAIL = ROOT + "/mPtMstrDetail.do";
		MQRCODE = ROOT + "/mQrCode.do";
		MAPOPROLIST = ROOT + "/mApoProList.do";
		MPMIAPPLIST = ROOT + "/mPmiAppList.do";
		MWOAPPLIST = ROOT + "/mWoAppList.do";
		MDASHBOARD = ROOT + "/mDashboard.do";
		PDF_DOWNLOAD = ROOT + "/common/report/callReportServer.jsp";
		IMAGE = ROOT + "/image";
		MDOCLIBLIST = ROOT + "/mDocLibList.do";
		MAPODRAFTLINE = ROOT + "/mApoDraftLine.do";
		MAPODRAFTREQ = ROOT + "/mApoDraftReq.do";
		MAPOREQLIST = ROOT + "/mApoReqList.do";
		CCHANNELLINK = ROOT + "/cChannelLink.do";
		CWOORDLIST = ROOT + "/cWoOrdList.do";
		CWOORDDETAIL = ROOT + "/cWoOrdDetail.do";
		CLOV = ROOT + "/cLov.do";
		CWOLOVLABOR = ROOT + "/cWoLovLabor.do";
		CWOLOVPT = ROOT + "/cWoLovPt.do";
		CFILEUPLOAD = ROOT + "/cFileUpload.do";
		CPMIRESULTMNG = ROOT + "/cPmiResultMng.do";
		CPMIRESULTITEM = ROOT + "/cPmiResultItem.do";
		CMAIN = ROOT + "/cMain.do";
		MENERUSELIST = ROOT + "/mEnerUseList.do";
		MTREE = ROOT + "/mTree.do";
	}
}
