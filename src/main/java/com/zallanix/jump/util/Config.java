/*
 * Holds the app's shared settings as static members of one class that has no methods. Compile-time
 * constants supply keys, request codes, message codes and numbers for input and code types.
 * Mutable statics are filled at run time with label text, lists of code values and the signed-in
 * user's data. Every reader and writer reaches the same single copy through the class name, so a
 * value set on one screen is seen on all the others for the life of the process. The mutable
 * fields have no locking and start at Java defaults (null, 0, false) unless given an initializer
 * here, so they must be assigned before they are read.
 */
package com.zallanix.jump.util;

import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.main.vo.MenuVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All members are static, and nothing shown creates an instance. The final primitive and String
 * fields are compile-time constants, so javac copies their values into each class that reads them;
 * changing one means rebuilding those readers.
 */
public class Config {
	/**
	 * Because this is a compile-time true, javac drops any block guarded by a test of !IS_REAL
	 * rather than checking it at run time, so flipping it changes which code is compiled in.
	 */
	public  static  final boolean IS_REAL				= true;
	/**
	 * The value is written in Android package-name form, so it can be passed wherever a package
	 * name string is expected.
	 */
	public  static  final String  CHANNEL_PACKAGE		= "com.zallanix.channel";
	public  static  final String  GOOGLE_OTP_PACKAGE		= "com.google.android.apps.authenticator2";
	/**
	 * IS_OTP and OTP_KEY are plain lowercase strings; if values are stored under them, changing
	 * the text leaves anything saved earlier under the old text unreachable.
	 */
	public  static  final String  IS_OTP				= "is_otp";
	public  static  final String  OTP_KEY				= "otp_key";
	/**
	 * DB_NAME, LOG_PREF_NAME and SETTING_PREF_NAME are three different strings, so whatever is
	 * kept under one name cannot collide with what is kept under another.
	 */
	public  static  final String  DB_NAME				= "JUMP_DB";
	public  static  final String  LOG_PREF_NAME			= "JUMP_LOG";
	public  static  final String  SETTING_PREF_NAME		= "JUMP_SETTING";
	/**
	 * The values of SERVER_URL and INIT_SERVER_URL are short upper-case labels, not addresses, and
	 * they differ from each other so each can name its own entry.
	 */
	public  static  final String  SERVER_URL			= "JUMP_SERVER_URL";
	public  static  final String  INIT_SERVER_URL		= "JUMP_INIT_SERVER_URL";
	/**
	 * ONLINE_STATE and OFFLINE_STATE are 1 and 0. internetState below has no initializer, so it
	 * starts at 0 and equals OFFLINE_STATE until something assigns it.
	 */
	public  static  final int     ONLINE_STATE			= 1;
	public  static  final int     OFFLINE_STATE			= 0;
	/**
	 * The auto download and auto upload pairs use 1 for on and 0 for off, the same encoding as the
	 * online state pair, so a stored int can be compared directly with these constants.
	 */
	public  static  final int     AUTO_DOWNLOAD_TRUE		= 1;
	public  static  final int     AUTO_DOWNLOAD_FALSE		= 0;
	public  static  final int     AUTO_UPLOAD_TRUE		= 1;
	public  static  final int     AUTO_UPLOAD_FALSE		= 0;
	/**
	 * NOT_LOGIN is a fixed marker string, and a check against it should use equals, because ==
	 * compares references and matches only when both sides are the same object.
	 */
	public  static  final String  NOT_LOGIN				= "NOT_LOGIN";
	public  static  final String  SUPER_USER_COMPANY		= "samplecorp";
	public  static  final String  SUPER_USER_ID			= "superman";
	public  static  final String  SUPER_USER_PASS		= "<SUPER_USER_PASS>";
	public  static  final String  LOGIN_CODE_MULTIPLE_LOGIN	= "MULTIPLE_LOGIN";
	public  static  final String  CODE_OFFLINE_MODE		= "OFFLINE_MODE";
	/**
	 * Like IS_REAL, this is a compile-time true, so a branch that tests it is fixed when the code
	 * is compiled.
	 */
	public  static  final boolean OFFLINEMODE_SHOW		= true;
	/**
	 * There is no initializer, so this reads false until some code sets it, and it is not final.
	 */
	public  static  boolean is_developer;
	/**
	 * These version numbers are mutable ints, not constants. The first six start at 10000, 20000
	 * and so on up to 60000, and db_version starts at 26. Any code may overwrite them, and every
	 * later reader then sees the new value.
	 */
	public  static  int push_db_version					= 10000;
	public  static  int work_db_version					= 20000;
	public  static  int work_labol_db_version			= 30000;
	public  static  int work_part_version				= 40000;
	public  static  int pm_db_version					= 50000;
	public  static  int pm_item_db_version				= 60000;
	public  static  int db_version						= 26;
	/**
	 * The three registration values are distinct strings, so code that compares a stored state
	 * with equals can tell ready, generating and complete apart.
	 */
	public  static  final String  REGISTRATION_READY		= "registrationReady";
	public  static  final String  REGISTRATION_GENERATING	= "registrationGenerating";
	public  static  final String  REGISTRATION_COMPLETE	= "registrationComplete";
	
	/**
	 * SETTING_INITCHECKED is -1, so it can never be mistaken for the checked (1) or unchecked (0)
	 * state; it lies outside both real values.
	 */
	public  static  final int     SETTING_CHECKED			= 1;
	public  static  final int     SETTING_UNCHECKED		= 0;
	public  static  final int     SETTING_INITCHECKED		= -1;
	/**
	 * The initializer makes this false at class load. Since it is shared and mutable, a change
	 * made anywhere is seen everywhere.
	 */
	public  static  boolean isPushData					= false;
	
	/**
	 * The request and result codes differ by one (463216 and 463217), so a handler can tell the
	 * request it sent apart from the result code that comes back.
	 */
	public  static  final int 	CHANNEL_REQUEST_CODE	= 463216;	//채널리스트 페이지 이동
	public	static  final int     CHANNEL_RESULT_CODE		= 463217;	//채널리스트 페이지 이동

	/**
	 * FILE_REQUEST is 1, and the camera and image request codes further down take 2 to 9, so
	 * together they cover 1 to 9 with no repeats and one result handler can switch on all of them.
	 */
	public  static  final int     FILE_REQUEST			= 1; 		//첨부파일
	/**
	 * The input type values run from 0 to 14 with no gaps or repeats, fifteen in all. A new kind
	 * needs 15 or higher, because reusing a number would send two kinds to the same switch case.
	 */
	public  static  final int     INPUT_TYPE_EDITTEXT		= 0;
	public  static  final int     INPUT_TYPE_SELECTBOX	= 1;
	public  static  final int     INPUT_TYPE_BUTTON		= 2;
	public  static  final int     INPUT_TYPE_TEXTAREA		= 3;
	public  static  final int     INPUT_TYPE_DATE_BUTTON	= 4;
	public  static  final int     INPUT_TYPE_FILE			= 5;
	public  static  final int     INPUT_TYPE_TEXT			= 6;
	public  static  final int     INPUT_TYPE_TEXT_CENTER	= 7;
	public  static  final int     INPUT_TYPE_BUTTON_LEFT	= 8;
	public  static  final int     INPUT_TYPE_TEXT_RIGHT	= 9;
	public  static  final int     INPUT_TYPE_IMAGE_FILE	= 10;
	public  static  final int     INPUT_TYPE_CHECKBOX		= 11;
	public  static  final int     INPUT_TYPE_REQUEST_FILE	= 12;
	public  static  final int     INPUT_TYPE_ACCEPT_FILE	= 13;
	public  static  final int     INPUT_TYPE_WORK_NUM		= 14;

	/**
	 * As an integer API level, this can be compared with the running platform's level; for
	 * example, SDK_INT >= ANDROID_NOUGAT is true on level 24 and above.
	 */
	public  static final int ANDROID_NOUGAT		= 24;		//android 7.0 ver code
	
	/**
	 * historyINdex starts at 0 and menu_count at 6, and both are mutable. menuTitle starts as an
	 * empty list, not null, so it can be added to at once; it keeps every entry until something
	 * clears it.
	 */
	public  static int historyINdex =0;
	public  static ArrayList<String> menuTitle = new ArrayList<String>();
	public  static int menu_count = 6;
	
	// string
	public  static String index_login;
	/**
	 * None of these label and message strings has an initializer, so each stays null until loading
	 * code assigns it. Concatenating one that is still null yields the text "null", and calling a
	 * method on it throws NullPointerException.
	 */
	public  static String index_msg003;
	public  static String index_msg004;
	public  static String index_msg005;
	public  static String index_msg008;
	public  static String index_msg024;
	public  static String index_msg025;
	public  static String index_msg022;

	/**
	 * The patrol labels follow the same rule: each is null until assigned and is read by every
	 * screen that uses it.
	 */
	public  static String patrol_check;
	public  static String patrol_today;
	public  static String patrol_hist;
	public  static String patrol_etcremark;

	/**
	 * The common labels are shared across screens, so assigning new text to one changes what every
	 * reader shows from then on.
	 */
	public  static String common_msg001;
	public  static String common_msg004;
	public  static String common_msg005;
	public  static String common_lovparts;
	public  static String common_lovequip;
	public  static String common_lovuser;
	public  static String common_file;
	public  static String common_createby;
	public  static String common_requestby;
	public  static String common_completeby;
	public  static String common_acceptby;
	public  static String common_cancelby;
	public  static String common_attached;
	public  static String common_andothers;
	public  static String common_select;
	public  static String common_cmsg001;
	public  static String common_cmsg005;
	public  static String common_cmsg009;
	public  static String common_cmsg010;
	public  static String common_cmsg015;

	/**
	 * The button captions are plain mutable strings. Reassigning one, for example after the
	 * display language changes, affects only views that read it afterwards; text already placed on
	 * screen stays as it was.
	 */
	public  static String button_ok;
	public  static String button_close;
	public  static String button_saveclose;
	public  static String button_new;
	public  static String button_delete;
	public  static String button_reset;
	public  static String button_add;
	public  static String button_upload;
	public  static String button_download;
	public  static String button_attach;
	public  static String button_complete;
	public  static String button_qrcreate;
	public  static String button_addqrinsp;
	public  static String button_reqcomp;
	public  static String button_accept;
	public  static String button_appro;
	public  static String button_turndown;
	public  static String button_request;
	public  static String button_startptr;
	public  static String button_compptr;
	public  static String button_addinsp;
	public  static String button_search;
	public  static String button_wocancel;
	public  static String button_isswo;
	public  static String button_genwork;
	public  static String button_reqapo;
	public  static String button_attachimage;

	/**
	 * The dashboard and work labels below are also null until set, so a screen that reads them
	 * before loading gets null.
	 */
	public  static String da_todaycheck;
	public  static String da_todaywork;

	public  static String work_title;
	public  static String work_dept;
	public  static String work_priority;
	public  static String work_reqnotes;
	public  static String work_image;
	public  static String work_resnotes;
	public  static String work_reqnodesc;
	public  static String work_reqperiod;
	public  static String work_reqtype;
	public  static String work_reqstatus;
	public  static String work_reqworkmanager;
	public  static String work_msg007;
	public  static String work_msg008;
	public  static String work_msg019;
	public  static String work_closed;
	public  static String work_notclosed;
	public  static String work_stoptime;
	public  static String work_laborhour;
	public  static String work_laborcost;
	public  static String work_otherexp;
	public  static String work_wonodesc;
	public  static String work_workperiod;
	public  static String work_worktype;
	public  static String work_wostatus;
	public  static String work_workmanager;
	public  static String work_wono;
	public  static String work_all;
	public  static String work_labor;
	public  static String work_parts;
	public  static String work_partremark;
	public  static String work_worknotes;
	public  static String work_repair;
	public  static String work_cause;
	public  static String work_symptoms;
	public  static String work_mngcomment;
	public  static String work_mngdeptno;
	
	/**
	 * The apo_ and app_ labels sit together but are independent fields, so the order in which they
	 * are declared has no effect on anything.
	 */
	public  static String apo_dept;
	public  static String apo_all;
	public  static String apo_request;
	public  static String app_menu01;
	public  static String app_filter01;
	public  static String apo_apodft;
	public  static String apo_target;
	public  static String app_menu02;
	public  static String app_filter02;
	public  static String apo_appline;
	public  static String apo_appdeny;
	public  static String app_menu03;
	public  static String app_filter03;
	public  static String apo_appro;
	public  static String apo_turndown;
	public  static String app_menu04;
	public  static String app_filter04;
	public  static String app_menu05;
	public  static String app_filter05;
	public  static String app_menu06;
	public  static String app_menu07;
	public  static String app_menu08;
	public  static String app_menu09;
	public  static String app_menu10;
	public  static String app_menu12;
	public  static String apo_note;
	public  static String apo_user;
	public  static String apo_msg001;
	public  static String apo_msg002;
	public  static String apo_msg009;
	public  static String apo_msg006;
	public  static String apo_msg007;
	public  static String apo_msg008;

	/**
	 * app_count is a String that holds a number. Unlike the labels around it, it starts as "0"
	 * rather than null, so it can be shown before any count is assigned, but arithmetic on it
	 * needs parsing first.
	 */
	public  static String app_count = "0";

	/**
	 * These label fields are declared out of numeric order, which changes nothing, since each is
	 * looked up only by its name.
	 */
	public  static String app_label007;
	public  static String app_label008;
	public  static String app_label009;
	public  static String app_label010;
	public  static String app_label011;
	public  static String app_label001;
	public  static String app_label003;
	public  static String app_label004;
	public  static String app_label005;
	public  static String app_label006;
	public  static String app_label002;
	public  static String app_label012;
	public  static String app_label013;
	public  static String app_label14;
	public  static String app_label15;
	public  static String app_label16;
	public  static String app_label17;
	public  static String app_label18;
	public  static String app_label19;
	public  static String app_label20;
	public  static String app_label21;
	public  static String app_label22;
	public  static String app_label23;
	public  static String app_label24;
	public  static String app_label25;
	public  static String app_label26;
	public  static String app_label27;
	public  static String app_label28;
	public  static String app_label29;
	public  static String app_label30;
	public  static String app_label31;
	public  static String app_label32;
	public  static String app_label33;
	public  static String app_label34;
	public  static String app_label35;
	public  static String app_label36;
	public  static String app_label37;
	public  static String app_label38;
	public  static String app_label39;

	/**
	 * The message strings are null until assigned, like the labels above.
	 */
	public  static String app_msg001;
	public  static String app_msg002;
	public  static String app_msg003;
	public  static String app_msg004;
	public  static String app_msg005;
	public  static String app_msg006;
	public  static String app_msg007;
	public  static String app_msg008;
	public  static String app_msg009;
	public  static String app_msg010;
	public  static String app_msg011;
	public  static String app_msg012;
	public  static String app_msg013;
	public  static String app_msg014;
	public  static String app_msg015;
	public  static String app_msg016;
	public  static String app_msg017;
	public  static String app_msg018;
	public  static String app_msg019;
	public  static String app_msg020;
	public  static String app_msg021;
	public  static String app_msg022;
	public  static String app_msg023;
	public  static String app_msg026;
	public  static String app_msg027;
	public  static String app_msg028;
	public  static String app_msg029;
	public  static String app_msg030;
	public  static String app_msg031;
	public  static String app_msg032;
	public  static String app_msg033;
	public  static String app_msg034;
	public  static String app_msg035;
	public  static String app_msg036;
	public  static String app_msg037;
	public  static String app_msg038;
	public  static String app_msg039;

	public  static String app_msg040;
	public  static String app_msg041;
	public  static String app_msg042;
	public  static String app_msg043;
	public  static String app_msg044;
	public  static String app_msg045;
	public  static String app_msg046;
	public  static String app_msg047;
	public  static String app_msg048;
	public  static String app_msg049;
	public  static String app_msg050;
	public  static String app_msg051;
	public  static String app_msg052;
	public  static String app_msg053;
	public  static String app_msg054;
	public  static String app_msg055;
	public  static String app_msg056;
	public  static String app_msg057;
	public  static String app_msg058;
	public  static String app_msg059;

	public  static String app_msg060;
	public  static String app_msg061;
	public  static String app_msg062;
	public  static String app_msg063;
	public  static String app_msg064;
	public  static String app_msg065;
	public  static String app_msg066;
	public  static String app_msg067;
	public  static String app_msg068;
	public  static String app_msg069;
	public  static String app_msg070;
	public  static String app_msg071;
	public  static String app_msg072;
	public  static String app_msg073;
	public  static String app_msg074;
	public  static String app_msg075;
	public  static String app_msg076;
	public  static String app_msg078;

	/**
	 * The parts, equipment, employee, inspection, vendor and energy labels that follow share the
	 * same null-until-assigned rule.
	 */
	public  static String parts_partno;
	public  static String parts_partnodesc;
	public  static String parts_partspec;
	public  static String parts_parttype;
	public  static String parts_partgrade;
	public  static String parts_partloc;
	public  static String parts_uom;
	public  static String parts_qty;
	public  static String parts_stockqty;
	public  static String parts_unitprice;
	public  static String parts_optimalqty;
	public  static String parts_manufacturer;
	public  static String parts_isactive;
	public  static String parts_issuetimes;
	public  static String parts_consistqty;
	public  static String parts_usedqty;
	public  static String parts_lastissuedate;
	public  static String parts_firstissuedate;

	public  static String equip_equipno;
	public  static String equip_equipnodesc;
	public  static String equip_equipspec;
	public  static String equip_equiptype;
	public  static String equip_parentequip;
	public  static String equip_location;
	public  static String equip_equipbom;
	public  static String equip_doclib;
	public  static String equip_buycost;
	public  static String equip_installdate;
	public  static String equip_manufacturer;
	public  static String equip_equipdesc;
	public  static String equip_installer;
	public  static String equip_modelno;
	public  static String equip_serialno;
	public  static String equip_tagno;
	public  static String equip_manufacdate;
	public  static String equip_specitem;
	public  static String equip_specseqno;
	public  static String equip_specvalues;
	public  static String equip_specremarks;

	public  static String emp_userid;
	public  static String emp_username;
	public  static String emp_category;
	public  static String emp_unitprice;

	/**
	 * Inspection labels are read only through these statics, so each one must be set before the
	 * screen that shows it builds its text.
	 */
	public  static String inspect_inspected;
	public  static String inspect_notinspected;
	public  static String inspect_all;
	public  static String inspect_matrixType;
	public  static String inspect_checkvalue;
	public  static String inspect_checkstatus;
	public  static String inspect_qrscandate;
	public  static String inspect_etc;
	public  static String inspect_checkInfo;
	public  static String inspect_checkBy;
	public  static String inspect_inspdept;
	
	public  static String vendor_vendor;
	
	/**
	 * The energy labels are the last group of text fields; the numeric code types follow.
	 */
	public  static String ener_energy;
	public  static String ener_remark;
	public  static String ener_replacemeter;
	public  static String ener_totalqty;

	// model code type
	public  static final int CODE_TYPE_0 = 0;
	/**
	 * CODE_TYPE_0 to CODE_TYPE_24 equal their suffix, and the three custom field types continue at
	 * 25 to 27. The file types jump to 100, 200, 300 and 400, so a new plain code type can take 28
	 * without meeting a file type.
	 */
	public  static final int CODE_TYPE_1 = 1;
	public  static final int CODE_TYPE_2 = 2;
	public  static final int CODE_TYPE_3 = 3;
	public  static final int CODE_TYPE_4 = 4;
	public  static final int CODE_TYPE_5 = 5;
	public  static final int CODE_TYPE_6 = 6;
	public  static final int CODE_TYPE_7 = 7;
	public  static final int CODE_TYPE_8 = 8;
	public  static final int CODE_TYPE_9 = 9;
	public  static final int CODE_TYPE_10 = 10;
	public  static final int CODE_TYPE_11 = 11;
	public  static final int CODE_TYPE_12 = 12;
	public  static final int CODE_TYPE_13 = 13;
	public  static final int CODE_TYPE_14 = 14;
	public  static final int CODE_TYPE_15 = 15;
	public  static final int CODE_TYPE_16 = 16;
	public  static final int CODE_TYPE_17 = 17;
	public  static final int CODE_TYPE_18 = 18;
	public  static final int CODE_TYPE_19 = 19;
	public  static final int CODE_TYPE_20 = 20;
	public  static final int CODE_TYPE_21 = 21;
	public  static final int CODE_TYPE_22 = 22;
	public  static final int CODE_TYPE_23 = 23;
	public  static final int CODE_TYPE_24 = 24;
	public  static final int CODE_TYPE_EQUIP_DETAIL_CUSTOM_FIELD_CB = 25;
	public  static final int CODE_TYPE_MATERIALS_DETAIL_CUSTOM_FIELD_CB = 26;
	public  static final int CODE_TYPE_WORK_DETAIL_CUSTOM_FIELD_CB = 27;
	public  static final int CODE_TYPE_FILES = 100;
	public  static final int CODE_TYPE_IMAGE_FILES = 200;
	public  static final int CODE_TYPE_WORK_IMAGE_FILES = 300;
	public  static final int CODE_TYPE_WORK_FILES = 400;
	/**
	 * These code value lists start null, and a for-each over one before it is assigned throws
	 * NullPointerException. Each field holds a single shared list object, so changing its contents
	 * affects every reader that holds it.
	 */
	public  static List<CodeVO> equip_type;
	public  static List<CodeVO> equip_status;
	public  static List<CodeVO> location;
	public  static List<CodeVO> wo_type;
	public  static List<CodeVO> wo_status;
	public  static List<CodeVO> woreq_status;
	public  static List<CodeVO> check_status;
	public  static List<CodeVO> vendor;
	public  static List<CodeVO> dept;
	public  static List<CodeVO> energy;
	public  static List<CodeVO> custom_field_select_box;

	// dialog mode
	public  static final int    DIALOG_LIST_MODE = 0;
	/**
	 * List mode is 0 and write mode is 1, so a dialog given any other int matches neither mode.
	 */
	public  static final int    DIALOG_WRITE_MODE = 1;
	
	//////////////// REQUEST CODE //////////////////////
	// CAMERA REQUSET
	public  static final int 	CAMERA_REQUEST 				= 2;
	/**
	 * These values must stay distinct from FILE_REQUEST and from one another; if two were equal, a
	 * handler switching on them could not tell which request had returned.
	 */
	public  static final int 	IMAGE_FILE_REQUEST 			= 3;
	public  static final int 	IMAGE_CAMERA_REQUEST 		= 4;
	public  static final int 	WORK_IMAGE_FILE_REQUEST 	= 5;
	public  static final int 	WORK_IMAGE_CAMERA_REQUEST 	= 6;
	public  static final int 	WORK_IMAGE_INCAMERA_REQUEST	= 7;
	public  static final int 	INCAMERA_REQUEST 			= 8;
	public  static final int 	IMAGE_INCAMERA_REQUEST 		= 9;

	// arg code
	public  static final int 	ARG_0 						= 0;
	/**
	 * ARG_0 to ARG_3 are simply the ints 0 to 3 and carry no other value.
	 */
	public  static final int 	ARG_1 						= 1;
	public  static final int 	ARG_2 						= 2;
	public  static final int 	ARG_3 						= 3;

	// arg what
	public static final int FILE_WHAT_0 				= 100000;
	/**
	 * The FILE group and the groups below it up to APPROVAL each start at a different multiple of
	 * 100000 and count up by one. For example, FILE runs from 100000, REQUEST from 200000, WORK
	 * from 700000 and MATERIALS from 1000000, so 700005 is WORK_WHAT_5.
	 */
	public static final int FILE_WHAT_1 				= 100001;
	public static final int FILE_WHAT_2 				= 100002;
	public static final int FILE_WHAT_3 				= 100003;
	public static final int FILE_WHAT_4 				= 100004;

	public static final int REQUEST_WHAT_0 				= 200000;
	public static final int REQUEST_WHAT_1 				= 200001;
	public static final int REQUEST_WHAT_2 				= 200002;
	public static final int REQUEST_WHAT_3 				= 200003;
	public static final int REQUEST_WHAT_4 				= 200004;
	public static final int REQUEST_WHAT_5 				= 200005;

	public static final int LOG_WHAT_0 					= 300000;
	public static final int LOG_WHAT_1 					= 300001;
	public static final int LOG_WHAT_2 					= 300002;
	public static final int LOG_WHAT_3 					= 300003;
	public static final int LOG_WHAT_4 					= 300004;

	public static final int ACCEPT_WHAT_0 				= 600000;
	public static final int ACCEPT_WHAT_1 				= 600001;
	public static final int ACCEPT_WHAT_2 				= 600002;
	public static final int ACCEPT_WHAT_3 				= 600003;
	public static final int ACCEPT_WHAT_4 				= 600004;

	/**
	 * APPROVAL_CHECK and APPROVAL_WORK are 1 and 2. They form a separate small pair, not part of
	 * the APPROVAL_WHAT block that follows.
	 */
	public static final int APPROVAL_CHECK 				= 1;
	public static final int APPROVAL_WORK 				= 2;

	public static final int APPROVAL_WHAT_0 			= 1100000;
	public static final int APPROVAL_WHAT_1 			= 1100001;
	public static final int APPROVAL_WHAT_2 			= 1100002;
	public static final int APPROVAL_WHAT_3 			= 1100003;
	public static final int APPROVAL_WHAT_4 			= 1100004;
	public static final int APPROVAL_WHAT_5 			= 1100005;
	public static final int APPROVAL_WHAT_6 			= 1100006;
	public static final int APPROVAL_WHAT_7 			= 1100007;
	public static final int APPROVAL_WHAT_8 			= 1100008;

	/**
	 * MATERIALS is declared after APPROVAL but holds lower numbers (1000000 to 1000006).
	 * Declaration order does not affect the values.
	 */
	public static final int MATERIALS_WHAT_0 			= 1000000;
	public static final int MATERIALS_WHAT_1 			= 1000001;
	public static final int MATERIALS_WHAT_2 			= 1000002;
	public static final int MATERIALS_WHAT_3 			= 1000003;
	public static final int MATERIALS_WHAT_4 			= 1000004;
	public static final int MATERIALS_WHAT_5 			= 1000005;
	public static final int MATERIALS_WHAT_6 			= 1000006;

	public static final int EQUIP_WHAT_0 				= 900000;
	public static final int EQUIP_WHAT_1 				= 900001;
	public static final int EQUIP_WHAT_2 				= 900002;
	public static final int EQUIP_WHAT_3 				= 900003;
	public static final int EQUIP_WHAT_4 				= 900004;
	public static final int EQUIP_WHAT_5 				= 900005;
	public static final int EQUIP_WHAT_6 				= 900006;
	public static final int EQUIP_WHAT_7 				= 900007;
	public static final int EQUIP_WHAT_8 				= 900008;

	public static final int WORK_WHAT_0 				= 700000;
	public static final int WORK_WHAT_1 				= 700001;
	public static final int WORK_WHAT_2 				= 700002;
	public static final int WORK_WHAT_3 				= 700003;
	public static final int WORK_WHAT_4 				= 700004;
	public static final int WORK_WHAT_5 				= 700005;
	public static final int WORK_WHAT_6 				= 700006;
	public static final int WORK_WHAT_7 				= 700007;
	public static final int WORK_WHAT_8 				= 700008;
	public static final int WORK_WHAT_9 				= 700009;
	public static final int WORK_WHAT_10 				= 700010;
	public static final int WORK_WHAT_11 				= 700011;
	public static final int WORK_WHAT_12 				= 700012;
	public static final int WORK_WHAT_13 				= 700013;

	public static final int OFFLINE_WHAT_0 				= 800000;
	public static final int OFFLINE_WHAT_1 				= 800001;
	public static final int OFFLINE_WHAT_2 				= 800002;
	public static final int OFFLINE_WHAT_3 				= 800003;
	public static final int OFFLINE_WHAT_4 				= 800004;

	public static final int CHECK_WHAT_0 				= 500000;
	public static final int CHECK_WHAT_1 				= 500001;
	public static final int CHECK_WHAT_2 				= 500002;
	public static final int CHECK_WHAT_3 				= 500003;
	public static final int CHECK_WHAT_4 				= 500004;
	public static final int CHECK_WHAT_5 				= 500005;

	public static final int CODE_WHAT_0 				= 400000;
	public static final int CODE_WHAT_1 				= 400001;
	public static final int CODE_WHAT_2 				= 400002;
	public static final int CODE_WHAT_3 				= 400003;

	public static final int ENERGY_WHAT_0 				= 1100000;
	public static final int ENERGY_WHAT_1 				= 1200001;
	public static final int ENERGY_WHAT_2 				= 1200002;

	// main mneu Index
	public  static final int    	MAIN_MENU_INDEX_0 = 0;
	/**
	 * The main menu index values run from 0 to 8, nine positions, while menu_count above starts at
	 * 6.
	 */
	public  static final int    	MAIN_MENU_INDEX_1 = 1;
	public  static final int    	MAIN_MENU_INDEX_2 = 2;
	public  static final int    	MAIN_MENU_INDEX_3 = 3;
	public  static final int    	MAIN_MENU_INDEX_4 = 4;
	public  static final int    	MAIN_MENU_INDEX_5 = 5;
	public  static final int    	MAIN_MENU_INDEX_6 = 6;
	public  static final int    	MAIN_MENU_INDEX_7 = 7;
	public  static final int    	MAIN_MENU_INDEX_8 = 8;

	//custom field code types
	public  static final int    	CUSTOM_INPUT_TYPE_NONE 				= 0;
	/**
	 * The custom input type values cover 0 to 12 but are declared out of order: 0, 10, 12, then 1
	 * to 9, then 11. All thirteen are distinct, so a switch may list them in any order, and a new
	 * type needs a number above 12.
	 */
	public  static final int    	CUSTOM_INPUT_TYPE_CUSTOM_FIELD_DECIMAL 	= 10;
	public  static final int    	CUSTOM_INPUT_TYPE_VENDOR 			= 12;
	public  static final int    	CUSTOM_INPUT_TYPE_1 				= 1;
	public  static final int 		CUSTOM_INPUT_TYPE_2 				= 2;
	public  static final int 		CUSTOM_INPUT_TYPE_3 				= 3;
	public  static final int 		CUSTOM_INPUT_TYPE_4 				= 4;
	public  static final int 		CUSTOM_INPUT_TYPE_5 				= 5;
	public  static final int 		CUSTOM_INPUT_TYPE_6 				= 6;
	public  static final int 		CUSTOM_INPUT_TYPE_7 				= 7;
	public  static final int 		CUSTOM_INPUT_TYPE_8 				= 8;
	public  static final int 		CUSTOM_INPUT_TYPE_9 				= 9;
	public  static final int 		CUSTOM_INPUT_TYPE_11 				= 11;

	// homeFragment
	public  static final int    	FIRST_DASHBOARD_TRUE = 1;
	/**
	 * The first-dashboard pair uses the same 1 and 0 encoding as the other flag pairs in this
	 * class.
	 */
	public  static final int    	FIRST_DASHBOARD_FALSE = 0;

	/**
	 * Holds an int with no initializer, so it starts at 0.
	 */
	public  static int 		internetState;



	// logged-in user info
	public static class User {
		/**
		 * Every User field is static, so the class holds one signed-in user at a time and needs no
		 * instance. Switching accounts means overwriting each field, since none of them resets on
		 * its own.
		 */
		public static String companyNo;
		public static String companyName;
		public static String userId;
		public static String userName;
		public static String loginId;
		public static String deptNo;
		public static String deptName;
		public static String vendorNo;
		public static String reqType;
		
		//Menu Grant
		public static String menu03Grant;
		/**
		 * The menu grant values are Strings rather than booleans, so any check against them
		 * compares text with equals.
		 */
		public static String menu04Grant;
		public static String menu05Grant;//work
		public static String menu06Grant;//request
		public static String menu07Grant;//paog
		public static String menu08Grant;//sog
		public static String menu09Grant;//materials
		public static String menu10Grant;//approval
		public static String menu12Grant;//accept
		public static String appApoWork;
		public static String appApoInsp;
		public static String pushGrant;
		public static String logoutGrant;
		public static String hideDisuse;
		public static String isTreeInfo;
		
		/**
		 * menu starts as an empty list and is never replaced here, so entries from an earlier
		 * login remain unless code clears the list before filling it again.
		 */
		public static ArrayList<MenuVO> menu = new ArrayList<MenuVO>();
	}

	/**
	 * These code value lists also start null and follow the same rule as the lists above: assign
	 * them before any read.
	 */
	public static List<CodeVO> req_type;
	public static List<CodeVO> priority;
	public static List<CodeVO> category;
	public static List<CodeVO> repair;
	public static List<CodeVO> cause;
	public static List<CodeVO> symptoms;
	public static List<CodeVO> time;
	public static List<CodeVO> part_type;
	public static List<CodeVO> part_grade;
	/**
	 * buttonGrant and menuGrant start as empty lists, not null, and each buttonGrant entry maps
	 * String keys to String values. Both keep their earlier contents until something clears them.
	 */
	public static List<HashMap<String, String>> buttonGrant = new ArrayList<>();
	public static ArrayList<String> menuGrant = new ArrayList<>();
}
