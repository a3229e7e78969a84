/*
 * Keeps the app's local SQLite copy of code lists, labels, push notices, work orders with their
 * labor and part lines, inspection headers with their items and time slots, and users, and serves
 * every read and write the screens make against it. One shared helper comes from getInstance. Each
 * public method opens the database, runs its SQL, maps cursor columns by position onto value
 * objects, logs any exception and closes the database in finally, so callers get an empty, partial
 * or null result instead of an exception. Rows loaded from the server carry isUpdate 'n', local
 * edits set 'y', and the update lists and counts select the 'y' rows. The column indexes used by
 * the select methods depend on the column order written in onCreate, so the two must change
 * together.
 */
package com.zallanix.jump.util;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zallanix.jump.content.vo.CheckVO;
import com.zallanix.jump.content.vo.LaborVO;
import com.zallanix.jump.content.vo.PartVO;
import com.zallanix.jump.content.vo.PushVO;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.main.vo.UsersVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.log.AppLog;
import login.CompanyLoginKey;

public class DBManager extends SQLiteOpenHelper {
	/**
	 * The single shared helper returned by getInstance. Once set it is never replaced, so the
	 * Context passed on the first call is the one kept afterwards.
	 */
	private static DBManager instance = null;
	/**
	 * Used only to read the stored company number through Function.getStringData, which most work
	 * and inspection queries add as a filter at call time.
	 */
	private Context context;



														//알람 테이블 명 지정
	private String pushTableName = "push_tb";							//push_tb




	/**
	 * onCreate uses these names to build the schema and onUpgrade uses them to drop it, so a
	 * renamed table must match in both places or an upgrade leaves the old table behind.
	 */
	private String workTableName = "work_tb";
	private String workLaborTableName = "work_labor_tb";
	private String workPartTableName = "work_part_tb";
	private String pmTableName = "pm_tb";
	private String pmItemTableName = "pm_item_tb";
	private String pmTimeTableName = "pm_time_tb";
	private String codeTableName = "code_tb";
	private String labelTableName = "label_tb";
	private String usersTableName = "users_tb";



	/**
	 * Opens or creates the file JUMP_DB. When Config.db_version is higher than the version stored
	 * in the file, the next open runs onUpgrade, which drops and rebuilds every table.
	 */
	public DBManager(Context context) {
		//데이터베이스를 만들어 주는 생성자가 super() 입니다.
		//name : 데이터베이스 파일을 생성할 때 database의 이름을 등록해 줍니다.(***.db 의 이름을 정해줌)
		//factory : DB에서 fetch된 커서를 다루기 위한 factory (null : 표준)
		//version : 데이터데이스 버전, 앞으로 table구조를 바꾸고 싶으면 버전번호를 바꿔주면됨.
		super(context, "JUMP_DB", null, Config.db_version);
		this.context = context;
	}
	
	/**
	 * Creates the helper lazily on the first call and afterwards returns the same object whatever
	 * context is passed.
	 */
	public static DBManager getInstance(Context context) {
		if (instance == null) {
			instance = new DBManager(context);
		}
		return instance;
	}
	
	

	/**
	 * Removes code rows of every type. codeInsert never clears old rows itself, so this must run
	 * before a reload or each code would be stored twice.
	 */
	public void codeDeleteAll() {
		SQLiteDatabase db = null;
		
		try {
			db = this.getWritableDatabase();
			
			// There is no where clause, so every row of code_tb is deleted.
			String sql = "delete from " + codeTableName + ";";

			db.execSQL(sql);
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Inserts one row per entry, all with the same type, in list order. _id is bound as null so
	 * SQLite assigns the next autoincrement key, and that key is the order codeSelectList returns.
	 * Each entry is its own statement with no transaction, so an exception partway leaves the
	 * earlier rows in place. An empty list writes nothing.
	 */
	public void codeInsert(List<CodeVO> codeList, String type) {
		SQLiteDatabase db = null;
		
		try {
			db = this.getWritableDatabase();
			
			for (int i = 0; i < codeList.size(); i++) {
				// The values follow the column order of code_tb: _id, type, key, txt. Key and text
				// are placed inside single quotes directly in the statement text.
				String sql = "insert into " + codeTableName + " values (null, " 
																	+ "'" + type + "', " 
																	+ "'" + codeList.get(i).getKey() + "', " 
																	+ "'" + codeList.get(i).getText() + "'  " 
																	+ " );";

				db.execSQL(sql);
			}
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Returns the codes of one type, or of every type when codeType is null or empty, in insertion
	 * order. The list is created before the query runs, so after a failure the caller still gets a
	 * list, either empty or holding the rows read so far, and never null.
	 */
	public ArrayList<CodeVO> codeSelectList(String codeType) {
		Cursor cursor = null;
		SQLiteDatabase db = null;

		ArrayList<CodeVO> codeList = null;

		try {
			// "where 1 = 1" lets each optional filter be appended the same way, as " and ...".
			String sql = "select * from " + codeTableName + " where 1 = 1 ";

			if (codeType != null && !codeType.equals("")) {
				sql += " and type = '" + codeType + "' ";
			}
			
			sql += " order by _id asc";

			codeList = new ArrayList<CodeVO>();

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();

			// The loop starts at moveToFirst and stops when isAfterLast is true. On an empty
			// result moveToFirst leaves the cursor after the last row, so the body never runs.
			// Columns 1 to 3 are type, key and txt, and _id at 0 is skipped.
			while (cursor.isAfterLast() == false) {
				CodeVO codeVO = new CodeVO();

				codeVO.setType(cursor.getString(1));
				codeVO.setKey(cursor.getString(2));
				codeVO.setText(cursor.getString(3));

				codeList.add(codeVO);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return codeList;
	}
	
	/**
	 * Returns the largest _id in push_tb. With autoincrement keys this is the most recently
	 * inserted push row.
	 */
	public int getMaxId() {
		int maxId = 0;
		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {
			db = this.getReadableDatabase();
			// max() always yields exactly one row, even on an empty table, so reading column 0
			// after moveToFirst has a row to read.
			cursor = db.rawQuery("select max(_id) from " + pushTableName, null);

			cursor.moveToFirst();

			maxId = cursor.getInt(0);
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return maxId;
	}
	
	/**
	 * 쿼리의 ? 를 순서대로 값으로 바꾼 문자열을 만든다 (로그 출력용).
	 * 값이 null 이거나 비어 있으면 "null" 로 넣는다.
	 * @param query
	 * @param value
	 * @return String
	 */
	public String getQuery(String query, String[] value){
		StringBuilder sb = new StringBuilder(query);
		String strValue=null;
		// Each value replaces the first remaining '?' in turn. For example, "a = ? and b = ?" with
		// {"7", ""} becomes "a = 7 and b = null". The caller still binds the real values
		// separately. The number of values must not exceed the number of '?' characters; otherwise
		// indexOf returns -1 and replace throws.
		for(int i=0;i<value.length;i++){
			if(value[i]==null || value[i].equals("")){
				strValue = "null";
			}
			else{
				strValue = value[i];
			}
			
			sb = sb.replace(sb.indexOf("?"), sb.indexOf("?")+1, strValue);
			
		}
		return sb.toString();
	}
	
	
	/**
	 * Marks one push row as read by setting is_identify to 'y', which moves it after the unread
	 * rows in pushSelectList. An id with no matching row changes nothing.
	 */
	public void identifyUpdate(int no) {
		SQLiteDatabase db = null;
		
		try {
			db = this.getWritableDatabase();
			
			String sql = "update " + pushTableName + " set is_identify = 'y' where _id = " + no + ";"; 
			
			db.execSQL(sql);
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Clears every label. labelInsert appends without checking for an existing key, so reloading
	 * without this call leaves several rows per key, and labelSelectRow returns whichever one the
	 * query yields first.
	 */
	public void labelDeleteAll() {
		SQLiteDatabase db = null;
		
		try {
			db = this.getWritableDatabase();
			
			String sql = "delete from " + labelTableName + ";";

			db.execSQL(sql);
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}	
	
	/**
	 * The arguments arrive as (label, key) but are written in column order, key first and then
	 * label as txt.
	 */
	public void labelInsert(String label, String key) {
		SQLiteDatabase db = null;
		
		try {
			db = this.getWritableDatabase();
			
			String sql = "insert into " + labelTableName + " values (null, " 
																	+ "'" + key + "', " 
																	+ "'" + label + "'  " 
																	+ " );";

			db.execSQL(sql);
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Returns the txt of the first row matching key. With a null or empty key no filter is added
	 * and the first row returned by the table is used. When nothing matches, reading column 0 of
	 * the empty cursor throws, the exception is logged, and null is returned.
	 */
	public String labelSelectRow(String key) {
		String txt = null;
		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {
			String sql = "select txt from " + labelTableName + " where 1 = 1 ";

			if (key != null && !key.equals("")) {
				sql += " and key = '" + key + "' ";
			}

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();

			txt = cursor.getString(0);
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return txt;
	}	
	
	/**
	 * Runs when the database file is first created and again from onUpgrade after the drops, and
	 * builds all ten tables. Every positional insert and every getString index in the methods
	 * below relies on the column order written here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//database가 생성되었을 때 테이블을 만들거나, 초기 데이터가 필요할 경우 추가해주시면 됩니다. 그 밖의 활동이 필요하면 해주시면 됩니다.
		
		String sql = "";
		StringBuilder sqlBuilder = null;
		
    	// push_tb columns in order: _id, type, no1, no2, subject, content, parameter, in_date,
    	// in_time, is_identify. pushSelectList reads them by index 0 to 9 and setNotiData writes
    	// them in the same order.
    	sqlBuilder = new StringBuilder();										
    //set a table for noti
    	
    	sqlBuilder.append("create table ").append(pushTableName).append(" ("
    										+ "  _id integer primary key autoincrement ,"										
    										+ "  type integer ,"					
    										+ "  no1 integer ,"   		
    										+ "  no2 integer ,"
    										+ "  subject text ,"
    										+ "  content text ,"
    										+ "  parameter text,"
    										+ "  in_date text,"
    										+ "   in_time text,"
    										+ "   is_identify text"  
    										+ "  )");
    	sql = sqlBuilder.toString();

	db.execSQL(sql);
		
		// work_tb has 37 columns, from _id at 0 to stopTime at 36. isUpdate sits at 34 and
		// companyNo at 35, which is why the select methods read index 34 and then jump to 36.
		sql = " CREATE TABLE IF NOT EXISTS " 
																	+ workTableName 
																	+ " (" 
				    												+ "  _id integer primary key autoincrement," 
				    												+ "  equipDesc text," 
				    												+ "  cause text," 
				    												+ "  workNotes text," 
				    												+ "  savedEquipNo text," 
				    												+ "  otherCost text," 
				    												+ "   workTimeTo text," 
				    												+ "   reqNo text," 
				    												+ "  createBy text," 
				    												+ "  woDesc text," 
				    												+ "  workTimeFrom text," 
				    												+ "  laborTotal text," 
				    												+ "  priority text," 
				    												+ "  workDateFrom text," 
				    												+ "  workDateTo text," 
				    												+ "  woNo text," 
				    												+ "  partTotal text," 
				    												+ "  otherNotes text," 
				    												+ "  woStatus text," 
				    												+ "  equipNo text," 
				    												+ "  repair text," 
				    												+ "  reqDesc text," 
				    												+ "  laborCount text," 
				    												+ "  mngDeptNo text," 
				    												+ "  vendorNo text," 
				    												+ "  mngUserName text," 
				    												+ "  cancelBy text," 
				    												+ "  completeBy text," 
				    												+ "  symptoms text," 
				    												+ "  woType text," 
				    												+ "  partCount text," 
				    												+ "  mngUserId text," 
				    												+ "  resNotes text," 
				    												+ "  attach_files text," 
				    												+ "  isUpdate text," 
				    												+ "   companyNo text," 
				    												+ "  stopTime text" 
				    												+ " )";

		db.execSQL(sql);
		
		// work_labor_tb has twelve columns: _id at 0, then laborNo through isUpdate at 11. It has
		// no companyNo column, so the labor methods are not limited to a company.
		sql = " CREATE TABLE IF NOT EXISTS " 
																	+ workLaborTableName 
																	+ " (" 
				    												+ "  _id integer primary key autoincrement," 
				    												+ "  laborNo text," 
				    												+ "  amount text," 
				    												+ "  category text," 
				    												+ "  remark text," 
				    												+ "  userId text," 
				    												+ "   pmNo text," 
				    												+ "   laborType text," 
				    												+ "  userName text," 
				    												+ "  woNo text," 
				    												+ "  hour text," 
				    												+ "  isUpdate text" 
				    												+ " )";

		db.execSQL(sql);
		
		// work_part_tb has sixteen columns, ending with isUpdate at 15. It also has no companyNo
		// column.
		sql = " CREATE TABLE IF NOT EXISTS " 
																	+ workPartTableName 
																	+ " (" 
				    												+ "  _id integer primary key autoincrement," 
				    												+ "  spec text," 
				    												+ "  woPartNo text," 
				    												+ "  partNo text," 
				    												+ "  remark text," 
				    												+ "  partGrade text," 
				    												+ "   parts text," 
				    												+ "   unitPrice text," 
				    												+ "  qty text," 
				    												+ "  woPartType text," 
				    												+ "  amount text," 
				    												+ "  uom text," 
				    												+ "  woNo text," 
				    												+ "  partLoc text," 
				    												+ "  partLocQty text," 
				    												+ "  isUpdate text" 
				    												+ " )";

		db.execSQL(sql);
		
		// pm_tb has 18 columns, ending with inspTimeNo at 17. One inspection (inspNo) can have
		// several rows, one per time slot, told apart by inspTimeNo. This is why several queries
		// group on inspNo or filter on both numbers.
		sql = " CREATE TABLE IF NOT EXISTS " 
																	+ pmTableName 
																	+ " (" 
				    												+ "  _id integer primary key autoincrement," 
				    												+ "  inspDate text," 
				    												+ "  equipNoDesc text," 
				    												+ "  checkDesc text," 
				    												+ "  cycle text," 
				    												+ "  isTime text," 
				    												+ "  compInfo text," 
				    												+ "   isComp text," 
				    												+ "   isResult text," 
				    												+ "  resultRemarks text," 
				    												+ "  inspTempNo text," 
				    												+ "  equipNo text," 
				    												+ "  inspNo text," 
				    												+ "  isUpdate text," 
				    												+ "  inspDateTemp text," 
				    												+ "  companyNo text," 
				    												+ "  editable text," 
				    												+ "  inspTimeNo text" 
				    												+ " )";

		db.execSQL(sql);
		
		// In pm_item_tb, isUpdate is at 14, compDate at 15, companyNo at 16 and inspTimeNo at 17.
		// The item select methods rely on these indexes.
		sql = " CREATE TABLE IF NOT EXISTS " 
																	+ pmItemTableName 
																	+ " (" 
				    												+ "  _id integer primary key autoincrement," 
				    												+ "  seqNo text," 
				    												+ "  checkInfo text," 
				    												+ "  inputTypeDesc text," 
				    												+ "  minMax text," 
				    												+ "  checkValue text," 
				    												+ "   checkStatus text," 
				    												+ "   checkRemark text," 
				    												+ "  woNo text," 
				    												+ "  xfile text," 
				    												+ "  inputType text," 
				    												+ "  inspItemNo text," 
				    												+ "  inspNo text," 
				    												+ "  attach_files text," 
				    												+ "  isUpdate text," 
				    												+ "  compDate text," 
				    												+ "  companyNo text," 
				    												+ "  inspTimeNo text" 
				    												+ " )";

		db.execSQL(sql);
		
		// pm_time_tb holds one row per time slot of an inspection. stepNum orders the slots and
		// compInfo receives the completion text written by pmTimeUpdate.
		sql = " CREATE TABLE IF NOT EXISTS " 
																	+ pmTimeTableName 
																	+ " (" 
				    												+ "  _id integer primary key autoincrement," 
				    												+ "  inspTime text," 
				    												+ "  inspTimeNo text," 
				    												+ "  inspNo text," 
				    												+ "  stepNum text," 
				    												+ "  isUpdate text," 
				    												+ "  compInfo text," 
				    												+ "  companyNo text" 
				    												+ " )";

		db.execSQL(sql);
		
		sql = " CREATE TABLE IF NOT EXISTS " 
																	+ codeTableName 
																	+ " (" 
				    												+ "  _id integer primary key autoincrement," 
				    												+ "  type text," 
				    												+ "  key text," 
				    												+ "  txt text" 
				    												+ " )";

		db.execSQL(sql);
		
		sql = " CREATE TABLE IF NOT EXISTS " 
																	+ labelTableName 
																	+ " (" 
				    												+ "  _id integer primary key autoincrement," 
				    												+ "  key text," 
				    												+ "  txt text" 
				    												+ " )";

		db.execSQL(sql);
		
		// users_tb is filled by usersInsert. userPassword holds the value that usersSelectRow
		// compares with CompanyLoginKey.hashPassword.
		sql = " CREATE TABLE IF NOT EXISTS " 
																	+ usersTableName 
																	+ " (" 
				    												+ "  _id integer primary key autoincrement," 
				    												+ "  loginId text," 
				    												+ "  userId text," 
				    												+ "  userName text," 
				    												+ "  userGroup text," 
				    												+ "  userPassword text," 
				    												+ "  deptNo text," 
				    												+ "  deptName text," 
				    												+ "  userLang text," 
				    												+ "  companyNo text," 
				    												+ "  companyName text," 
				    												+ "  grant text" 
				    												+ " )";

		db.execSQL(sql);
		
		

	}

	/**
	 * SQLiteOpenHelper calls this when Config.db_version is higher than the stored version. It
	 * drops every table and calls onCreate, so all local rows are lost, including rows still
	 * marked isUpdate 'y'.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//버전이 바뀌면 모든 테이블을 삭제하고
		String sql = "";
		
		// The drops must come before onCreate because push_tb is created with a plain "create
		// table", which fails if the table already exists.
		sql = new StringBuilder().append("drop table if exists ").append(pushTableName).append(";").toString();
		
		db.execSQL(sql);
		
		sql = "drop table if exists " + workTableName + ";";
		
		db.execSQL(sql);

		sql = "drop table if exists " + workLaborTableName + ";";
		
		db.execSQL(sql);

		sql = "drop table if exists " + workPartTableName + ";";
		
		db.execSQL(sql);

		sql = "drop table if exists " + pmTableName + ";";
		
		db.execSQL(sql);

		sql = "drop table if exists " + pmItemTableName + ";";
		
		db.execSQL(sql);

		sql = "drop table if exists " + pmTimeTableName + ";";
		
		db.execSQL(sql);

		sql = "drop table if exists " + codeTableName + ";";
		
		db.execSQL(sql);

		sql = "drop table if exists " + labelTableName + ";";
		
		db.execSQL(sql);

		sql = "drop table if exists " + usersTableName + ";";
		
		db.execSQL(sql);
				
		
		//다시 생성해줌.
		this.onCreate(db);
	}



	/**
	 * Clears inspection headers of every company. Items and time slots are in separate tables and
	 * have their own delete methods.
	 */
	public void pmDeleteAll() {
		SQLiteDatabase db = null;
		
		try {
			db = this.getWritableDatabase();
			
			String sql = "delete from " + pmTableName + ";";

			db.execSQL(sql);
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Each entry has the form "inspNo-inspTimeNo-inspItemNo" and is split on '-'. Only rows
	 * already flagged isUpdate 'y' for the current company are removed. An entry with fewer than
	 * three parts throws when splitStr[2] is read; the exception is logged, and entries after it
	 * are not processed.
	 */
	public void pmDeleteList(List<String> list) {
		SQLiteDatabase db = null;
		// The company number is read once, before the loop, and applied to every delete statement.
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");
		
		try {
			db = this.getWritableDatabase();
			
			for (int i = 0; i < list.size(); i++) {
				String[] splitStr = list.get(i).split("-");
				String pmSql = "";
				String pmItemSql = "";

				// "P1--I3" splits into "P1", "" and "I3". An empty middle part means the header
				// and the item are matched without a time slot.
				if (splitStr[1] == null || splitStr[1].trim().equals("")) {
					pmSql = "delete from " + pmTableName + " where isUpdate = 'y' and inspNo = '" + splitStr[0] + "' and companyNo = '" + companyNo  +"'";
					
					pmItemSql = "delete from " + pmItemTableName + " where isUpdate = 'y' and inspNo = '" + splitStr[0] + "' and inspItemNo = '" + splitStr[2] + "' and companyNo = '" + companyNo  +"'";
				} else {
					// For "P1-T2-I3" both deletes also require inspTimeNo "T2", and the matching
					// pm_time_tb row is deleted as well.
					pmSql = "delete from " + pmTableName + " where isUpdate = 'y' and inspNo = '" + splitStr[0] + "' and inspTimeNo = '" + splitStr[1] + "' and companyNo = '" + companyNo  +"'";
					
					pmItemSql = "delete from " + pmItemTableName + " where isUpdate = 'y' and inspNo = '" + splitStr[0] + "' and inspTimeNo = '" + splitStr[1] + "' and inspItemNo = '" + splitStr[2] + "' and companyNo = '" + companyNo  +"'";

					String pmTimeSql = "delete from " + pmTimeTableName + " where isUpdate = 'y' and inspNo = '" + splitStr[0] + "' and inspTimeNo = '" + splitStr[1] + "' and companyNo = '" + companyNo  +"'";
					
					db.execSQL(pmTimeSql);
				}

				db.execSQL(pmSql);
				
				db.execSQL(pmItemSql);
			}
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Copies downloaded headers into pm_tb with isUpdate 'n', inspDate repeated into inspDateTemp,
	 * and the current company number. A header whose isTime is "Y" gets one row for each time
	 * entry with the same inspNo, each carrying that entry's inspTimeNo, so two matching entries
	 * give two rows. A "Y" header with no matching entry writes no row. Every other header writes
	 * one row with an empty inspTimeNo.
	 */
	public void pmInsert(List<CheckVO> pmList, List<CheckVO> timeList) {
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");

		try {
			db = this.getWritableDatabase();
			
			for (int i = 0; i < pmList.size(); i++) {
				if (pmList.get(i).getIsTime() != null && pmList.get(i).getIsTime().equals("Y")) {
					for (int j = 0; j < timeList.size(); j++) {
						if (pmList.get(i).getInspNo().equals(timeList.get(j).getInspNo())) {
							// Seventeen placeholders follow the null _id, matching the remaining
							// 17 columns of pm_tb in order.
							String pmSql = "insert into " + pmTableName + " values (null, ?,?,?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?,?,? );";

							db.execSQL(pmSql, 
									new String[] { 
											pmList.get(i).getInspDate(), 
											pmList.get(i).getEquipNoDesc(), 
											pmList.get(i).getCheckDesc(), 
											pmList.get(i).getCycle(), 
											pmList.get(i).getIsTime(), 
											pmList.get(i).getCompInfo(), 
											pmList.get(i).getIsComp(), 
											pmList.get(i).getIsResult(), 
											pmList.get(i).getResultRemarks(), 
											pmList.get(i).getInspTempNo(), 
											pmList.get(i).getEquipNo(), 
											pmList.get(i).getInspNo(), 
											"n", 
											pmList.get(i).getInspDate(), 
											companyNo, 
											pmList.get(i).getEditable(), 
											timeList.get(j).getInspTimeNo() 
									});
						}
					}
				} else {
					// A header that is not time-based gets inspTimeNo "". The select methods test
					// for this empty value to skip the time filter.
					String pmSql = "insert into " + pmTableName + " values (null, ?,?,?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?,?,? );";

					db.execSQL(pmSql, new String[] {
							pmList.get(i).getInspDate(), 
							pmList.get(i).getEquipNoDesc(), 
							pmList.get(i).getCheckDesc(), 
							pmList.get(i).getCycle(), 
							pmList.get(i).getIsTime(), 
							pmList.get(i).getCompInfo(), 
							pmList.get(i).getIsComp(), 
							pmList.get(i).getIsResult(), 
							pmList.get(i).getResultRemarks(), 
							pmList.get(i).getInspTempNo(), 
							pmList.get(i).getEquipNo(), 
							pmList.get(i).getInspNo(), 
							"n", 
							pmList.get(i).getInspDate(), 
							companyNo, 
							pmList.get(i).getEditable(), 
							"" 
					});
				}
			}
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Clears inspection items of every company.
	 */
	public void pmItemDeleteAll() {
		SQLiteDatabase db = null;
		
		try {
			db = this.getWritableDatabase();
			
			String sql = "delete from " + pmItemTableName + ";";

			db.execSQL(sql);
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * For each item, one row is inserted per time entry sharing its inspNo, stamped with that
	 * entry's inspTimeNo. If none match, a single row with an empty inspTimeNo is written.
	 * compDate starts empty and isUpdate starts as 'n'. Passing the same time list given to
	 * pmInsert makes items carry the same inspTimeNo values as their headers.
	 */
	public void pmItemInsert(List<CheckVO> pmItemList, List<CheckVO> timeList) {
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");
		
		try {
			db = this.getWritableDatabase();
			
			for (int i = 0; i < pmItemList.size(); i++) {
				// chkInsp is reset for every item and records whether any time entry matched. It
				// decides whether the fallback row below is needed.
				boolean chkInsp = false;

				for (int j = 0; j < timeList.size(); j++) {
					if (pmItemList.get(i).getInspNo().equals(timeList.get(j).getInspNo())) {
						chkInsp = true;

						String sql = "insert into " + pmItemTableName + " values (null, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?,?,?,? );";

						String [] val = new String[] {
								pmItemList.get(i).getSeqNo(), 
								pmItemList.get(i).getCheckInfo(),
								pmItemList.get(i).getInputTypeDesc(),
								pmItemList.get(i).getMinMax(),
								pmItemList.get(i).getCheckValue(),
								pmItemList.get(i).getCheckStatus(),
								pmItemList.get(i).getCheckRemark(),
								pmItemList.get(i).getWoNo(),
								pmItemList.get(i).getXfile(),
								pmItemList.get(i).getInputType(),
								pmItemList.get(i).getInspItemNo(),
								pmItemList.get(i).getInspNo(),
								pmItemList.get(i).getAttach_files(),
								"n",
								"",
								companyNo,
								timeList.get(j).getInspTimeNo()
						};

						// The statement is logged with its values filled in by getQuery, then run
						// with the values bound.
						AppLog.log(i + " : " + j + " pmItemInsert InspNo Y", getQuery(sql, val));
						
						db.execSQL(sql, val);					
					}
				}

				if (!chkInsp) {
					String sql = "insert into " + pmItemTableName + " values (null, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?,?,?,? );";

					String [] val = new String[] {
									pmItemList.get(i).getSeqNo(), 
									pmItemList.get(i).getCheckInfo(),
									pmItemList.get(i).getInputTypeDesc(),
									pmItemList.get(i).getMinMax(),
									pmItemList.get(i).getCheckValue(),
									pmItemList.get(i).getCheckStatus(),
									pmItemList.get(i).getCheckRemark(),
									pmItemList.get(i).getWoNo(),
									pmItemList.get(i).getXfile(),
									pmItemList.get(i).getInputType(),
									pmItemList.get(i).getInspItemNo(),
									pmItemList.get(i).getInspNo(),
									pmItemList.get(i).getAttach_files(),
									"n",
									"",
									companyNo,
									""
								};

					AppLog.log(i + " pmItemInsert InspNo N", getQuery(sql, val));

					db.execSQL(sql, val);	
				}
			}
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Returns the items of the current company, narrowed by inspNo and by inspTimeNo when either
	 * is non-empty, ordered by inspNo. Unlike the update lists, it does not copy compDate.
	 */
	public ArrayList<CheckVO> pmItemSelectList(String inspNo, String inspTimeNo) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");

		ArrayList<CheckVO> itemList = null;

		try {
			String sql = "select * from " + pmItemTableName + " where companyNo = '" + companyNo + "' ";
			
			if (inspNo != null && !inspNo.equals("")) {
				sql += " and inspNo = '" + inspNo + "' ";
			}
			
			if (inspTimeNo != null && !inspTimeNo.equals("")) {
				sql += " and inspTimeNo = '" + inspTimeNo + "' ";
			}

			sql += " order by inspNo asc";

			AppLog.log("sql", sql);

			itemList = new ArrayList<CheckVO>();

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				CheckVO pmItemVO = new CheckVO();

				pmItemVO.setSeqNo(cursor.getString(1));
				pmItemVO.setCheckInfo(cursor.getString(2));
				pmItemVO.setInputTypeDesc(cursor.getString(3));
				pmItemVO.setMinMax(cursor.getString(4));
				pmItemVO.setCheckValue(cursor.getString(5));
				pmItemVO.setCheckStatus(cursor.getString(6));
				pmItemVO.setCheckRemark(cursor.getString(7));
				pmItemVO.setWoNo(cursor.getString(8));
				pmItemVO.setXfile(cursor.getString(9));
				pmItemVO.setInputType(cursor.getString(10));
				pmItemVO.setInspItemNo(cursor.getString(11));
				pmItemVO.setInspNo(cursor.getString(12));
				pmItemVO.setAttach_files(cursor.getString(13));
				// Index 17 is inspTimeNo. Columns 14 to 16 (isUpdate, compDate, companyNo) are not
				// mapped.
				pmItemVO.setInspTimeNo(cursor.getString(17));

				itemList.add(pmItemVO);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return itemList;
	}
	
	/**
	 * Returns every locally edited item (isUpdate 'y') of the company, ordered by inspItemNo. It
	 * includes compDate from index 15, which pmItemUpdate sets.
	 */
	public ArrayList<CheckVO> pmItemSelectUpdateList() {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");

		ArrayList<CheckVO> updateList = null;

		try {
			String sql = "select * from " + pmItemTableName + " where isUpdate = 'y' and companyNo = '" + companyNo + "' ";
						
			sql += " order by inspItemNo asc";

			AppLog.log("sql", sql);

			updateList = new ArrayList<CheckVO>();

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				CheckVO pmItemVO = new CheckVO();

				pmItemVO.setSeqNo(cursor.getString(1));
				pmItemVO.setCheckInfo(cursor.getString(2));
				pmItemVO.setInputTypeDesc(cursor.getString(3));
				pmItemVO.setMinMax(cursor.getString(4));
				pmItemVO.setCheckValue(cursor.getString(5));
				pmItemVO.setCheckStatus(cursor.getString(6));
				pmItemVO.setCheckRemark(cursor.getString(7));
				pmItemVO.setWoNo(cursor.getString(8));
				pmItemVO.setXfile(cursor.getString(9));
				pmItemVO.setInputType(cursor.getString(10));
				pmItemVO.setInspItemNo(cursor.getString(11));
				pmItemVO.setInspNo(cursor.getString(12));
				pmItemVO.setAttach_files(cursor.getString(13));
				pmItemVO.setCompDate(cursor.getString(15));
				pmItemVO.setInspTimeNo(cursor.getString(17));

				updateList.add(pmItemVO);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return updateList;
	}
	
	/**
	 * Reads pm_tb rather than pm_item_tb. It returns every edited header row of the company,
	 * ordered by inspNo, mapped onto header fields with isUpdate from 13 and inspTimeNo from 17.
	 */
	public ArrayList<CheckVO> pmItemSelectUpdateList1() {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");

		ArrayList<CheckVO> updateList = null;

		try {
			String sql = "select * from " + pmTableName + " where isUpdate = 'y' and companyNo = '" + companyNo + "' ";
						
			sql += " order by inspNo asc";

			AppLog.log("sql", sql);

			updateList = new ArrayList<CheckVO>();

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				CheckVO pmVO = new CheckVO();

				pmVO.setInspDate(cursor.getString(1));
				pmVO.setEquipNoDesc(cursor.getString(2));
				pmVO.setCheckDesc(cursor.getString(3));
				pmVO.setCycle(cursor.getString(4));
				pmVO.setIsTime(cursor.getString(5));
				pmVO.setCompInfo(cursor.getString(6));
				pmVO.setIsComp(cursor.getString(7));
				pmVO.setIsResult(cursor.getString(8));
				pmVO.setResultRemarks(cursor.getString(9));
				pmVO.setInspTempNo(cursor.getString(10));
				pmVO.setEquipNo(cursor.getString(11));
				pmVO.setInspNo(cursor.getString(12));
				pmVO.setIsUpdate(cursor.getString(13));
				pmVO.setInspTimeNo(cursor.getString(17));

				updateList.add(pmVO);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return updateList;
	}
	
	/**
	 * Returns the edited items of one inspection, ordered by inspItemNo. inspNo is always part of
	 * the filter. inspTimeNo is added only when it is non-empty, so an inspection without time
	 * slots gets all of its edited items.
	 */
	public ArrayList<CheckVO> pmItemSelectUpdateList2(String inspNo, String inspTimeNo) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");

		ArrayList<CheckVO> updateList = null;

		try {
			String sql = "select * from " + pmItemTableName + " where isUpdate = 'y' and companyNo = '" + companyNo + "' and inspNo = '" + inspNo + "'";
					
			if (inspTimeNo != null && !inspTimeNo.equals("")) {
				sql += " and inspTimeNo = '" + inspTimeNo + "'";
			}

			sql += " order by inspItemNo asc";

			AppLog.log("sql", sql);

			updateList = new ArrayList<CheckVO>();

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				CheckVO pmItemVO = new CheckVO();

				pmItemVO.setSeqNo(cursor.getString(1));
				pmItemVO.setCheckInfo(cursor.getString(2));
				pmItemVO.setInputTypeDesc(cursor.getString(3));
				pmItemVO.setMinMax(cursor.getString(4));
				pmItemVO.setCheckValue(cursor.getString(5));
				pmItemVO.setCheckStatus(cursor.getString(6));
				pmItemVO.setCheckRemark(cursor.getString(7));
				pmItemVO.setWoNo(cursor.getString(8));
				pmItemVO.setXfile(cursor.getString(9));
				pmItemVO.setInputType(cursor.getString(10));
				pmItemVO.setInspItemNo(cursor.getString(11));
				pmItemVO.setInspNo(cursor.getString(12));
				pmItemVO.setAttach_files(cursor.getString(13));
				pmItemVO.setCompDate(cursor.getString(15));
				pmItemVO.setInspTimeNo(cursor.getString(17));

				updateList.add(pmItemVO);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return updateList;
	}
	
	/**
	 * Saves entered results. Each item row matched by inspNo, inspItemNo and company (and by
	 * inspTimeNo when given) receives checkValue, checkStatus, the item's getRemark as
	 * checkRemark, today's date as compDate, and isUpdate 'y'. The header of the first item's
	 * inspNo is then marked isComp 'Y' and isUpdate 'y', with remark stored as resultRemarks. With
	 * an empty list, get(0) throws, the exception is logged, and no header is changed.
	 */
	public void pmItemUpdate(List<CheckVO> pmItemList, String inspTimeNo, String remark) {
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");

		try {
			db = this.getWritableDatabase();

			Date now = new Date();
			// compDate uses the dashed yyyy-MM-dd form, while work_tb stores its dates without
			// dashes.
			SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
			
			for (int i = 0; i < pmItemList.size(); i++) {
				String sql = "update " + pmItemTableName + " set  isUpdate = 'y',  checkValue = ?,  checkStatus = ?,  checkRemark = ?,  compDate = '" + date.format(now) + "'  where inspNo = '" + pmItemList.get(i).getInspNo() + "' and inspItemNo = '" + pmItemList.get(i).getInspItemNo() + "' and companyNo = '" + companyNo +  "'"; 
		
				if (inspTimeNo != null && !inspTimeNo.equals("")) {
					sql += " and inspTimeNo = '" + inspTimeNo + "'";
				}

				String [] vals = new String[] { pmItemList.get(i).getCheckValue(), pmItemList.get(i).getCheckStatus(), pmItemList.get(i).getRemark() };

				AppLog.log("pmItemSql", getQuery(sql, vals));

				db.execSQL(sql, vals);
			}

			// Only the first item's inspNo selects the header, so every item passed in one call is
			// treated as belonging to that inspection.
			String sql = "update " + pmTableName + " set  isUpdate = 'y', isComp = 'Y', resultRemarks = ?  where inspNo = '" + pmItemList.get(0).getInspNo() + "' and companyNo = '" + companyNo +  "'"; 

			if (inspTimeNo != null && !inspTimeNo.equals("")) {
				sql += " and inspTimeNo = '" + inspTimeNo + "'";
			}

			String [] vals = new String[] { remark };

			AppLog.log("pmSql", getQuery(sql, vals));

			db.execSQL(sql, vals);
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Counts distinct inspections matching the same filters as pmSelectList. It groups on inspNo
	 * and steps through the grouped rows, so several time-slot rows of one inspection count once.
	 */
	public int pmSelectCnt(int po_code, String isComp, String workDateTo, String workDateFrom, String no, String desc) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");

		int cnt = 0; 
		
		try {
			// isComp "NOTCOMP" selects 'N' and "COMP" selects 'Y'. Any other non-empty value adds
			// no completion filter.
			String sql = "select inspNo from " + pmTableName + " where companyNo = '" + companyNo +  "' ";

			if (isComp != null && !isComp.equals("")) {
				if (isComp.equals("NOTCOMP")) {
					sql += " and isComp = 'N' ";
				} else if (isComp.equals("COMP")) {
					sql += " and isComp = 'Y' ";
				}
			}
			
			// workDateTo is the lower bound on inspDate and workDateFrom is the upper bound on
			// inspDateTemp. Both are compared as text, so they must use the same format as the
			// stored values.
			if (workDateTo != null && !workDateTo.equals("")) {
				sql += " and inspDate >= '" + workDateTo + "' ";
			}

			if (workDateFrom != null && !workDateFrom.equals("")) {
				sql += " and inspDateTemp  <= '" + workDateFrom + "' ";
			}

			if (no != null && !no.equals("")) {
				sql += " and equipNo = '" + no + "' ";
			}

			if (desc != null && !desc.equals("")) {
				sql += " and equipNoDesc like '%" + desc + "%' ";
			}
			
			sql += " group by inspNo ";

			AppLog.log("sql", sql);

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();

			// The group-by result has one row per inspNo, so counting the rows one by one gives
			// the number of inspections.
			while (cursor.isAfterLast() == false) {
				cnt++;

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return cnt;
	}
	
	/**
	 * Returns the first header matching the company and the optional inspNo and inspTimeNo,
	 * ordered by equipNo, as a map keyed by field name. The map includes editable from index 16.
	 * If nothing matches, reading the empty cursor throws and the caller gets an empty map, not
	 * null.
	 */
	public HashMap<String, String> pmSelectHeaderList(String inspNo, String inspTimeNo) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");

		HashMap<String, String> pmHeaderList = null;

		try { 
			String sql = "select * from " + pmTableName + " where companyNo = '" + companyNo +  "' ";

			if (inspNo != null && !inspNo.equals("")) {
				sql += " and inspNo = '" + inspNo + "' ";
			}
			
			if (inspTimeNo != null && !inspTimeNo.equals("")) {
				sql += " and inspTimeNo = '" + inspTimeNo + "' ";
			}
			
			sql += " order by equipNo asc";

			AppLog.log("sql", sql);

			pmHeaderList = new HashMap<String, String>();

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			// Only the first row is used. Any further time-slot rows of the same inspection are
			// ignored.
			cursor.moveToFirst();

			pmHeaderList.put("inspDate", cursor.getString(1));
			pmHeaderList.put("equipNoDesc", cursor.getString(2));
			pmHeaderList.put("checkDesc", cursor.getString(3));
			pmHeaderList.put("cycle", cursor.getString(4));
			pmHeaderList.put("isTime", cursor.getString(5));
			pmHeaderList.put("compInfo", cursor.getString(6));
			pmHeaderList.put("isComp", cursor.getString(7));
			pmHeaderList.put("isResult", cursor.getString(8));
			pmHeaderList.put("resultRemarks", cursor.getString(9));
			pmHeaderList.put("inspTempNo", cursor.getString(10));
			pmHeaderList.put("equipNo", cursor.getString(11));
			pmHeaderList.put("inspNo", cursor.getString(12));
			pmHeaderList.put("editable", cursor.getString(16));
			pmHeaderList.put("inspTimeNo", cursor.getString(17));
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return pmHeaderList;
	}
	
	/**
	 * Returns one entry per inspection (grouped by inspNo), ordered by inspDate and then equipNo,
	 * with the same filters as pmSelectCnt.
	 */
	public ArrayList<CheckVO> pmSelectList(int po_code, String isComp, String workDateTo, String workDateFrom, String no, String desc) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");

		ArrayList<CheckVO> pmList = null;

		try {
			// The subquery counts the edited time slots (pm_time_tb rows with isUpdate 'y') that
			// share the row's inspNo and company. Its result arrives as column 18, after the 18
			// pm_tb columns.
			String sql = "select *,(select count(*) from " + pmTimeTableName + " where inspNo = " + pmTableName + ".inspNo and companyNo = '" + companyNo +  "' and isUpdate = 'y') "
					   + " from " + pmTableName + " where companyNo = '" + companyNo +  "' ";

			if (isComp != null && !isComp.equals("")) {
				if (isComp.equals("NOTCOMP")) {
					sql += " and isComp = 'N' ";
				} else if (isComp.equals("COMP")) {
					sql += " and isComp = 'Y' ";
				}
			}
			
			if (workDateTo != null && !workDateTo.equals("")) {
				sql += " and inspDate >= '" + workDateTo + "' ";
			}

			if (workDateFrom != null && !workDateFrom.equals("")) {
				sql += " and inspDateTemp  <= '" + workDateFrom + "' ";
			}

			if (no != null && !no.equals("")) {
				sql += " and equipNo = '" + no + "' ";
			}

			if (desc != null && !desc.equals("")) {
				sql += " and equipNoDesc like '%" + desc + "%' ";
			}
			
			sql += " group by inspNo order by inspDate, equipNo asc";

			// Pages hold ten rows. po_code 3 adds "limit 20, 10", which returns rows 21 to 30. A
			// po_code of 0 or less returns every row.
			if (po_code > 0) {
				sql += " limit " + ((po_code - 1) * 10) + ", 10;" ;
			}
			
			AppLog.log("sql : ", sql);

			pmList = new ArrayList<CheckVO>();

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				CheckVO pmVO = new CheckVO();

				pmVO.setInspDate(cursor.getString(1));
				pmVO.setEquipNoDesc(cursor.getString(2));
				pmVO.setCheckDesc(cursor.getString(3));
				pmVO.setCycle(cursor.getString(4));
				pmVO.setIsTime(cursor.getString(5));
				pmVO.setCompInfo(cursor.getString(6));
				pmVO.setIsComp(cursor.getString(7));
				pmVO.setIsResult(cursor.getString(8));
				pmVO.setResultRemarks(cursor.getString(9));
				pmVO.setInspTempNo(cursor.getString(10));
				pmVO.setEquipNo(cursor.getString(11));
				pmVO.setInspNo(cursor.getString(12));
				// A header counts as edited if it is flagged itself or if any of its time slots
				// is. A slot count of 2 yields "y" even when column 13 holds 'n'.
				pmVO.setIsUpdate(cursor.getInt(18) > 0 ? "y" : cursor.getString(13));
				pmVO.setInspTimeNo(cursor.getString(17));

				pmList.add(pmVO);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return pmList;
	}
	
	/**
	 * Counts edited header rows rather than distinct inspections, so one inspection with two
	 * edited time-slot rows counts as two.
	 */
	public int pmSelectUpdateCnt() {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");

		int cnt = 0; 
		
		try {
			String sql = "select count(*) from " + pmTableName + " where isUpdate = 'y' and companyNo = '" + companyNo + "'";

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();

			cnt = cursor.getInt(0);
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return cnt;
	}
	
	/**
	 * Clears time slots of every company.
	 */
	public void pmTimeDeleteAll() {
		SQLiteDatabase db = null;
		
		try {
			db = this.getWritableDatabase();
			
			String sql = "delete from " + pmTimeTableName + ";";

			db.execSQL(sql);
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Stores downloaded time slots with isUpdate 'n', an empty compInfo and the current company,
	 * one statement per entry.
	 */
	public void pmTimeInsert(List<CheckVO> timeList) {
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");

		try {
			db = this.getWritableDatabase();
			
			for (int i = 0; i < timeList.size(); i++) {
				String sql = "insert into " + pmTimeTableName + " values (  null" 
						+ " , ?"
						+ " , ?"
						+ " , ?"
						+ " , ?"
						+ " , ?"
						+ " , ?"
						+ " , ?"
						+ " );";

				// The bound values follow the column order after _id: inspTime, inspTimeNo,
				// inspNo, stepNum, isUpdate, compInfo, companyNo.
				db.execSQL(sql, new String[] { timeList.get(i).getInspTime(), 
											   timeList.get(i).getInspTimeNo(), 
											   timeList.get(i).getInspNo(), 
											   timeList.get(i).getStepNum(), 
											   "n", 
											   "", 
											   companyNo 
					});
			}
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Returns the slots of the company, narrowed by inspNo when it is non-empty, ordered by
	 * stepNum. Each slot includes the isUpdate and compInfo values that pmTimeUpdate writes.
	 */
	public ArrayList<CheckVO> pmTimeSelectList(String inspNo) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");

		ArrayList<CheckVO> timeList = null;
		
		try {
			String sql = "select * from " + pmTimeTableName + " where companyNo = '" + companyNo + "' ";

			if (inspNo != null && !inspNo.equals("")) {
				sql += " and inspNo = '" + inspNo + "' ";
			}
			
			sql += " order by stepNum asc";

			AppLog.log("sql", sql);

			timeList = new ArrayList<CheckVO>();

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				CheckVO pmTimeVO = new CheckVO();

				pmTimeVO.setInspTime(cursor.getString(1));
				pmTimeVO.setInspTimeNo(cursor.getString(2));
				pmTimeVO.setInspNo(cursor.getString(3));
				pmTimeVO.setStepNum(cursor.getString(4));
				pmTimeVO.setIsUpdate(cursor.getString(5));
				pmTimeVO.setCompInfo(cursor.getString(6));

				timeList.add(pmTimeVO);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return timeList;
	}
	
	/**
	 * Marks one slot as done by setting isUpdate 'y' and compInfo to "userName(deptName) @
	 * yyyy-MM-dd", built from Config.User and today's date. pmSelectList counts such slots, so
	 * this also makes the parent inspection show as edited.
	 */
	public void pmTimeUpdate(String inspNo, String inspTimeNo) {
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");

		try {
			db = this.getWritableDatabase();

			Date now = new Date();
			SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
			
			String sql = "update " + pmTimeTableName + " set  isUpdate = 'y',  compInfo = ?  where inspNo = '" + inspNo + "' and inspTimeNo = '" + inspTimeNo + "' and companyNo = '" + companyNo +  "'"; 
		
			String [] vals = new String [] { Config.User.userName + "(" + Config.User.deptName + ") @ " + date.format(now) };

			AppLog.log("pmItemSql", sql);

			db.execSQL(sql, vals);
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Deletes one push row by _id. An id with no matching row changes nothing.
	 */
	public void pushDelete(int noti_code) {
		SQLiteDatabase db = null;
		
		try {
			db = this.getWritableDatabase();
			
			String sql = "delete from " + pushTableName + " where _id = " + noti_code + ";";

			db.execSQL(sql);
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	

	/**
	 * Clears every push row. AUTOINCREMENT keys keep growing afterwards, so new ids do not restart
	 * at 1.
	 */
	public void pushDeleteAll() {
		SQLiteDatabase db = null;
		
		try {
			db = this.getWritableDatabase();
			
			String sql = "delete from " + pushTableName + ";";

			db.execSQL(sql);
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * type and no1 values of -1 or less skip their filter, and a null is_identify skips that
	 * filter. An empty string is still applied and matches only rows whose is_identify is empty.
	 */
	public ArrayList<PushVO> pushSelectList(int type, int no1, String is_identify) {
		Cursor cursor = null;
		SQLiteDatabase db = null;

		ArrayList<PushVO> codeList = null;

		try {
			String sql = "select * from " + pushTableName + " where 1 = 1 ";

			if (type > -1) {
				sql += " and type = " + type + " ";
			}

			if (no1 > -1) {
				sql += " and no1 = " + no1 + " ";
			}

			if (is_identify != null) {
				sql += " and is_identify = '" + is_identify + "' ";
			}
			
			// 'n' sorts before 'y', so unread notices come first, each group newest _id first.
			sql += " order by is_identify asc, _id desc;";

			codeList = new ArrayList<PushVO>();

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				// The PushVO constructor receives the ten push_tb columns in schema order, reading
				// the numeric ones with getInt.
				PushVO PushVO = new PushVO(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9));
				
				codeList.add(PushVO);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return codeList;
	}
	
	/**
	 * Stores an incoming push as unread and returns "unreadBefore:newId". The unread count is
	 * taken before the insert, so with 3 unread rows and a new _id of 12 the result is "3:12". On
	 * failure the string still comes back with whatever numbers were read, for example "0:0".
	 */
	public String setNotiData(int type, int no1, int no2, String subject, String content, String parameter) {
		int cnt = 0;
		int maxId = 0;
		Cursor cursor = null;
		SQLiteDatabase db = null;

		try { 
			db = this.getWritableDatabase();
			// The unread count is read before the insert, so it does not include the row being
			// added.
			cursor = db.rawQuery("select count(*) from " + pushTableName + " where 1 = 1 "  + " and is_identify = 'n'; ", null);

			cursor.moveToFirst();

			if (cursor.isAfterLast() == false) {
				cnt = cursor.getInt(0);
			}
			
			// in_date is stored as yyyyMMdd and in_time as HHmmss, with no separators.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
			Date today= new Date();
			
			String sql = "insert into " + pushTableName + " values (  null, " 
																		   + type + ", " 
																		   + no1 + ",  " 
																		   + no2 + ", " 
																		   + "?, " 
																		   + "?, " 
																		   + "?, " 
																		   + "'" + dateFormat.format(today) + "', " 
																		   + "'" + timeFormat.format(today) + "', " 
																		   + "'n'"
																		   + ");";

			// String.valueOf turns a null subject, content or parameter into the text "null"
			// before binding, so this path never stores SQL NULL in those columns.
			db.execSQL(sql, new Object[] { String.valueOf(subject), String.valueOf(content), String.valueOf(parameter) });
			
			// The new row's id is read back as max(_id), which is the row just inserted as long as
			// nothing else inserts into push_tb in between.
			cursor = db.rawQuery("select max(_id) from " + pushTableName, null);

			cursor.moveToFirst();

			if (cursor.isAfterLast() == false) {
				maxId = cursor.getInt(0);
			}

		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return cnt + ":" + maxId;
	}
	
	/**
	 * Clears every stored user, for every company.
	 */
	public void usersDeleteAll() {
		SQLiteDatabase db = null;
		
		try {
			db = this.getWritableDatabase();
			
			String sql = "delete from " + usersTableName + ";";

			db.execSQL(sql);
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Stores each user as received, including userPassword, one statement per entry and with no
	 * transaction.
	 */
	public void usersInsert(List<UsersVO> usersList) {
		SQLiteDatabase db = null;
		
		try {
			db = this.getWritableDatabase();
			
			for (int i = 0; i < usersList.size(); i++) {
				String sql = "insert into " + usersTableName + " values (null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?  );";

				String [] vals = new String[] {
						usersList.get(i).getLoginId(), 
						usersList.get(i).getUserId(), 
						usersList.get(i).getUserName(), 
						usersList.get(i).getUserGroup(), 
						usersList.get(i).getUserPassword(), 
						usersList.get(i).getDeptNo(), 
						usersList.get(i).getDeptName(), 
						usersList.get(i).getUserLang(), 
						usersList.get(i).getCompanyNo(), 
						usersList.get(i).getCompanyName(), 
						usersList.get(i).getGrant()
				};

				db.execSQL(sql, vals);
			}
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Checks a login in two steps against the local copy. A null or empty loginId or companyNo
	 * returns null at once, and the finally block still runs. The first query finds users with
	 * that loginId and company. The second also requires userPassword to equal the hash of
	 * password. A match fills a UsersVO; no user, an empty password or no hash match returns null.
	 */
	public UsersVO usersSelectRow(String loginId, String password, String companyNo) {
		Cursor cursor = null;
		SQLiteDatabase db = null;

		UsersVO usersVO = null;

		try {
			String sql = "select * from " + usersTableName + " where 1 = 1 ";

			if (loginId != null && !loginId.equals("")) {
				sql += " and loginId = ? ";
			} else {
				return null;
			}

			if (companyNo != null && !companyNo.equals("")) {
				sql += " and companyNo = ? ";
			} else {
				return null;
			}

			db = this.getReadableDatabase();
			// The bind values follow the order in which the placeholders were appended: loginId,
			// then companyNo.
			cursor = db.rawQuery(sql, new String[] { loginId, companyNo });

			cursor.moveToFirst();

			if (cursor.getCount() > 0) {
				// Column 2 of the first matching row, the userId column, is used as the salt
				// argument to hashPassword.
				String storedSalt = cursor.getString(2);
				
				if (password != null && !password.equals("")) {
					sql += " and userPassword = ? ";

					AppLog.log("sql", sql + " ");

					// The third value fills the userPassword placeholder appended just above, and
					// the first two filters are bound again.
					cursor = db.rawQuery(sql, new String[] { loginId, companyNo, CompanyLoginKey.hashPassword(password, storedSalt) });

					cursor.moveToFirst();

					if (cursor.getCount() > 0) {
						usersVO = new UsersVO();

						usersVO.setLoginId(cursor.getString(1));
						usersVO.setUserId(cursor.getString(2));
						usersVO.setUserName(cursor.getString(3));
						usersVO.setUserGroup(cursor.getString(4));
						usersVO.setUserPassword(cursor.getString(5));
						usersVO.setDeptNo(cursor.getString(6));
						usersVO.setDeptName(cursor.getString(7));
						usersVO.setUserLang(cursor.getString(8));
						usersVO.setCompanyNo(cursor.getString(9));
						usersVO.setCompanyName(cursor.getString(10));
						usersVO.setGrant(cursor.getString(11));
					}
				} else {
					return null;
				}
			} else {
				return null;
			}
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return usersVO;
	}
	
	/**
	 * Clears every work order, for every company.
	 */
	public void workDeleteAll() {
		SQLiteDatabase db = null;
		
		try {
			db = this.getWritableDatabase();
			
			String sql = "delete from " + workTableName + ";";

			db.execSQL(sql);
		} catch(SQLException e) {
			// Only SQLException is caught here, and it is logged at normal level. Any other
			// exception reaches the caller after finally closes the database.
			AppLog.log("SQLException", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	

	/**
	 * Deletes work orders by woNo for the current company, whatever their isUpdate value. Labor
	 * and part rows with those woNo values stay in their own tables.
	 */
	public void workDeleteList(List<String> list) {
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");

		try {
			db = this.getWritableDatabase();
			
			for (int i = 0; i < list.size(); i++) {
				String sql = "delete from " + workTableName + " where woNo = '" + list.get(i) + "' and companyNo = '" + companyNo +  "';";

				db.execSQL(sql);
			}
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Looks up sqlite_master for an entry named work_tb and returns true when the count is not
	 * zero.
	 */
	public boolean workHasTable() {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		Function.getStringData(context, "JUMP_LOG", "companyNo");

				int maxId = 0;
		
		try {
			String sql = "select count(*) from sqlite_master where Name = '" + workTableName + "';";

			db = this.getReadableDatabase();

			AppLog.log("hasTable", sql + "");

			cursor = db.rawQuery(sql, null);
			
			cursor.moveToFirst();
			
			maxId = cursor.getInt(0);

			AppLog.log("hasTable", maxId + "");
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			
			if (db != null) {
				db.close();
			}
		}

		// A count of 0 means the table does not exist. The same false is returned if the query
		// itself failed, since maxId keeps its initial 0.
		return maxId == 0 ? false : true;
	}
	
	/**
	 * Copies downloaded work orders into work_tb for the current company with isUpdate 'n'. Dates
	 * and times are stored exactly as received.
	 */
	public void workInsert(List<WorkVO> workList) {
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");

		try {
			db = this.getWritableDatabase();
			
			for (int i = 0; i < workList.size(); i++) {
				String sql =  "insert into " + workTableName + " values (null, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? );";

				// The array fills columns 1 to 36 of work_tb and must keep schema order. "n" is
				// isUpdate at 34 and companyNo is at 35.
				String [] vals = new String[] {  
						workList.get(i).getEquipDesc() 	                                       
						, workList.get(i).getCause() 	                                         
						, workList.get(i).getWorkNotes() 	                                     
						, workList.get(i).getSavedEquipNo() 	                                 
						, workList.get(i).getOtherCost() 	                                     
						, workList.get(i).getWorkTimeTo() 	                                     
						, workList.get(i).getReqNo() 	                                         
						, workList.get(i).getCreateBy() 	                                     
						, workList.get(i).getWoDesc() 	                                         
						, workList.get(i).getWorkTimeFrom() 	                                 
						, workList.get(i).getLaborTotal() 	                                     
						, workList.get(i).getPriority() 	                                     
						, workList.get(i).getWorkDateFrom() 	                                 
						, workList.get(i).getWorkDateTo() 	                                     
						, workList.get(i).getWoNo() 	                                         
						, workList.get(i).getPartTotal() 	                                     
						, workList.get(i).getOtherNotes() 	                                     
						, workList.get(i).getWoStatus() 	                                     
						, workList.get(i).getEquipNo() 	                                       
						, workList.get(i).getRepair() 	                                       
						, workList.get(i).getReqDesc() 	                                       
						, workList.get(i).getLaborCount() 	                                   
						, workList.get(i).getMngDeptNo() 	                                     
						, workList.get(i).getVendorNo() 	                                     
						, workList.get(i).getMngUserName() 	                                   
						, workList.get(i).getCancelBy() 	                                     
						, workList.get(i).getCompleteBy() 	                                   
						, workList.get(i).getSymptoms() 	                                     
						, workList.get(i).getWoType() 	                                       
						, workList.get(i).getPartCount() 	                                     
						, workList.get(i).getMngUserId() 	                                     
						, workList.get(i).getResNotes() 	                                     
						, workList.get(i).getAttach_files() 	                                 
						, "n"
						, companyNo
						, workList.get(i).getStopTime()	                                        
				};

				db.execSQL(sql,	vals);
			}
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Clears every labor line.
	 */
	public void workLaborDeleteAll() {
		SQLiteDatabase db = null;
		
		try {
			db = this.getWritableDatabase();
			
			String sql = "delete from " + workLaborTableName + ";";

			db.execSQL(sql);
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Each entry becomes one row with eleven bound values in labor schema order, the last being
	 * isUpdate 'n'.
	 */
	public void workLaborInsert(List<LaborVO> laborList) {
		SQLiteDatabase db = null;
		
		try {
			db = this.getWritableDatabase();
			
			for (int i = 0; i < laborList.size(); i++) {

				String sql = "insert into " + workLaborTableName + " values (  null" 
						+ " , ?"
						+ " , ?"
						+ " , ?"
						+ " , ?"
						+ " , ?"
						+ " , ?"
						+ " , ?"
						+ " , ?"
						+ " , ?"
						+ " , ?"
						+ " , ?"
						+ " );";

				db.execSQL(sql, new String [] { laborList.get(i).getLaborNo(), 
												laborList.get(i).getAmount(), 
												laborList.get(i).getCategory(), 
												laborList.get(i).getRemark(), 
												laborList.get(i).getUserId(), 
												laborList.get(i).getPmNo(), 
												laborList.get(i).getLaborType(), 
												laborList.get(i).getUserName(), 
												laborList.get(i).getWoNo(), 
												laborList.get(i).getHour(), 
												"n" 									
				});
			}
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Returns labor lines narrowed by woNo and laborType when either is non-empty, ordered by
	 * laborNo. The filter is not limited to a company.
	 */
	public ArrayList<LaborVO> workLaborSelectList(String woNo, String type) {
		Cursor cursor = null;
		SQLiteDatabase db = null;

		ArrayList<LaborVO> laborList = null;

		try {
			String sql = "select * from " + workLaborTableName + " where 1 = 1 ";
			
			if (woNo != null && !woNo.equals("")) {
				sql += " and woNo = '" + woNo + "' ";
			}

			if (type != null && !type.equals("")) {
				sql += " and laborType = '" + type + "' ";
			}

			sql += " order by laborNo asc;";

			AppLog.log("laborSql", sql);

			laborList = new ArrayList<LaborVO>();

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				LaborVO laborVO = new LaborVO();
				
				laborVO.setLaborNo(cursor.getString(1));
				laborVO.setAmount(cursor.getString(2));
				laborVO.setCategory(cursor.getString(3));
				laborVO.setRemarks(cursor.getString(4));
				laborVO.setUserId(cursor.getString(5));
				laborVO.setPmNo(cursor.getString(6));
				laborVO.setLaborType(cursor.getString(7));
				laborVO.setUserName(cursor.getString(8));
				laborVO.setWoNo(cursor.getString(9));
				laborVO.setHour(cursor.getString(10));
				laborVO.setIsUpdate(cursor.getString(11));
				// After mapping, userId is replaced by "userId/userName". For example, "u7" and
				// "n7" become "u7/n7", so the returned userId is not the raw column value.
				laborVO.setUserId(laborVO.getUserId() + "/" + laborVO.getUserName());

				laborList.add(laborVO);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		}  finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return laborList;
	}
	
	/**
	 * Returns a LaborVO even when no row matches. getString on the empty cursor throws, the
	 * exception is logged, and the empty object created before the query is returned.
	 */
	public LaborVO workLaborSelectRow(String laborNo) {
		Cursor cursor = null;
		SQLiteDatabase db = null;

		LaborVO laborVO = null;

		try {
			String sql = "select * from " + workLaborTableName + " where laborNo = '" + laborNo  + "'";

			laborVO = new LaborVO();

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			// Only the first matching row is read. laborNo is not declared unique, so any
			// duplicates are ignored.
			cursor.moveToFirst();

			laborVO.setLaborNo(cursor.getString(1));
			laborVO.setAmount(cursor.getString(2));
			laborVO.setCategory(cursor.getString(3));
			laborVO.setRemark(cursor.getString(4));
			laborVO.setUserId(cursor.getString(5));
			laborVO.setPmNo(cursor.getString(6));
			laborVO.setLaborType(cursor.getString(7));
			laborVO.setUserName(cursor.getString(8));
			laborVO.setWoNo(cursor.getString(9));
			laborVO.setHour(cursor.getString(10));
			laborVO.setIsUpdate(cursor.getString(11));
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		}  finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return laborVO;
	}
	
	/**
	 * Overwrites every column except laborNo in the rows with the VO's laborNo and sets isUpdate
	 * 'y'. The update is not limited to a company.
	 */
	public void workLaborupdate(LaborVO laborVO) {
		SQLiteDatabase db = null;
		
		try {
			db = this.getWritableDatabase();
			
			// The nine placeholders are bound in the order of valSuet, which follows the order of
			// the SET clause.
			String sql = "update " + workLaborTableName + " set isUpdate = 'y', amount = ?, category = ?, remark = ?, userId = ?, pmNo = ?, laborType = ?, userName = ?, woNo = ?, hour = ? where laborNo = '" + laborVO.getLaborNo() + "'";

			String [] valSuet = new String [] {  laborVO.getAmount() 
													, laborVO.getCategory() 
													, laborVO.getRemark() 
													, laborVO.getUserId() 
													, laborVO.getPmNo() 
													, laborVO.getLaborType() 
													, laborVO.getUserName() 
													, laborVO.getWoNo() 
													, laborVO.getHour()
											  };
			
			db.execSQL(sql, valSuet);
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Clears every part line.
	 */
	public void workPartDeleteAll() {
		SQLiteDatabase db = null;
		
		try {
			db = this.getWritableDatabase();
			
			String sql = "delete from " + workPartTableName + ";";

			db.execSQL(sql);
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Each entry becomes one row with fifteen bound values in part schema order, the last being
	 * isUpdate 'n'.
	 */
	public void workPartInsert(List<PartVO> partList) {
		SQLiteDatabase db = null;
		
		try {
			db = this.getWritableDatabase();
			
			for (int i = 0; i < partList.size(); i++) {

				String sql = "insert into " + workPartTableName + " values (null, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?,? );";
				
				db.execSQL(sql, new String [] {partList.get(i).getSpec(), 
											   partList.get(i).getWoPartNo(),
											   partList.get(i).getPartNo(),
											   partList.get(i).getRemark(),
											   partList.get(i).getPartGrade(),
											   partList.get(i).getParts(),
											   partList.get(i).getUnitPrice(),
											   partList.get(i).getQty(),
											   partList.get(i).getWoPartType(),
											   partList.get(i).getAmount(),
											   partList.get(i).getUom(),
											   partList.get(i).getWoNo(),
											   partList.get(i).getPartLoc(),
											   partList.get(i).getPartLocQty(),
											   "n" 									
				});
			}
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Returns part lines narrowed by woNo and woPartType when either is non-empty, ordered by
	 * partNo.
	 */
	public ArrayList<PartVO> workPartSelectList(String woNo, String type) {
		Cursor cursor = null;
		SQLiteDatabase db = null;

		ArrayList<PartVO> partList = null;

		try {
			String sql = "select * from " + workPartTableName + " where 1 = 1 ";
			
			if (woNo != null && !woNo.equals("")) {
				sql += " and woNo = '" + woNo + "' ";
			}

			if (type != null && !type.equals("")) {
				sql += " and woPartType = '" + type + "' ";
			}

			sql += " order by partNo asc;";

			partList = new ArrayList<PartVO>();

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				PartVO partVO = new PartVO();
				
				partVO.setSpec(cursor.getString(1));
				partVO.setWoPartNo(cursor.getString(2));
				partVO.setPartNo(cursor.getString(3));
				partVO.setRemark(cursor.getString(4));
				partVO.setPartGrade(cursor.getString(5));
				partVO.setParts(cursor.getString(6));
				partVO.setUnitPrice(cursor.getString(7));
				partVO.setQty(cursor.getString(8));
				partVO.setWoPartType(cursor.getString(9));
				partVO.setAmount(cursor.getString(10));
				partVO.setUom(cursor.getString(11));
				partVO.setWoNo(cursor.getString(12));
				partVO.setPartLoc(cursor.getString(13));
				partVO.setPartLocQty(cursor.getString(14));
				partVO.setIsUpdate(cursor.getString(15));
				// partNoDesc joins the part number and name as "partNo / parts" for display.
				partVO.setPartNoDesc(partVO.getPartNo() + " / " + partVO.getParts());

				partList.add(partVO);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		}  finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return partList;
	}
	
	/**
	 * Returns the first row with the given woPartNo. When nothing matches, the empty PartVO
	 * created before the query is returned.
	 */
	public PartVO workPartSelectRow(String woPartNo) {
		Cursor cursor = null;
		SQLiteDatabase db = null;

		PartVO partVO = null;

		try {
			String sql = "select * from " + workPartTableName + " where woPartNo =  '" + woPartNo  + "'";

			partVO = new PartVO();

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();

			partVO.setSpec(cursor.getString(1));
			partVO.setWoPartNo(cursor.getString(2));
			partVO.setPartNo(cursor.getString(3));
			partVO.setRemark(cursor.getString(4));
			partVO.setPartGrade(cursor.getString(5));
			partVO.setParts(cursor.getString(6));
			partVO.setUnitPrice(cursor.getString(7));
			partVO.setQty(cursor.getString(8));
			partVO.setWoPartType(cursor.getString(9));
			partVO.setAmount(cursor.getString(10));
			partVO.setUom(cursor.getString(11));
			partVO.setWoNo(cursor.getString(12));
			partVO.setPartLoc(cursor.getString(13));
			partVO.setPartLocQty(cursor.getString(14));
			partVO.setIsUpdate(cursor.getString(15));
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		}  finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return partVO;
	}
	
	/**
	 * Overwrites every column except woPartNo in the rows with the VO's woPartNo and sets isUpdate
	 * 'y'.
	 */
	public void workPartUpdate(PartVO partVO) {
		SQLiteDatabase db = null;
		
		try {
			db = this.getWritableDatabase();
			
			String sql = "update " + workPartTableName + " set isUpdate = 'y', spec = ?, partNo = ?, remark = ?, partGrade = ?, parts = ?, unitPrice = ?, qty = ?, woPartType = ?, amount = ?, uom = ?, woNo = ?, partLoc = ?, partLocQty = ? where woPartNo = '" + partVO.getWoPartNo() + "'";

			String [] valSuet = new String [] {  partVO.getSpec() 
													, partVO.getPartNo() 
													, partVO.getRemark() 
													, partVO.getPartGrade() 
													, partVO.getParts() 
													, partVO.getUnitPrice() 
													, partVO.getQty() 
													, partVO.getWoPartType() 
													, partVO.getAmount()
													, partVO.getUom()
													, partVO.getWoNo()
													, partVO.getPartLoc()
													, partVO.getPartLocQty()
											  };
			
			db.execSQL(sql, valSuet);
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Counts the work orders of the company that match the same filters as workSelectList.
	 * count(*) returns a single row, so the order clause has no effect.
	 */
	public int workSelectCnt(int page, String woNo, String equipNo, String createBy, String workDateFrom, String workDateTo, String woStatus) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");
		
		int maxId = 0;

		try {
			String sql = "select count(*) from " + workTableName + " where companyNo = '" + companyNo +  "' ";

			if (woNo != null && !woNo.equals("")) {
				sql += " and woNo like '%" + woNo + "%' ";
			}

			if (equipNo != null && !equipNo.equals("")) {
				sql += " and equipNo like '%" + equipNo + "%' ";
			}

			// The createBy argument is searched as a substring of woDesc or equipDesc.
			if (createBy != null && !createBy.equals("")) {
				sql += " and (woDesc like '%" + createBy + "%' or equipDesc like '%" + createBy + "%') ";
			}

			// A work order is kept if it starts no later than the requested end and ends no
			// earlier than the requested start. Dashes are removed so "yyyy-MM-dd" input compares
			// as text with the stored 8-digit dates.
			if (workDateTo != null && !workDateTo.equals("")) {
				sql += " and workDateFrom <= '" + workDateTo.replaceAll("-", "") + "' ";
			}

			if (workDateFrom != null && !workDateFrom.equals("")) {
				sql += " and workDateTo >= '" + workDateFrom.replaceAll("-", "") + "' ";
			}

			if (woStatus != null && !woStatus.equals("")) {
				// "CLOSE" selects WOC or WOX and "OPEN" selects WOE or WON. Any other value adds
				// no status filter.
				if (woStatus.equals("CLOSE")) {
					sql += " and (woStatus = 'WOC' or woStatus = 'WOX') ";
				} else if (woStatus.equals("OPEN")) {
					sql += " and (woStatus = 'WOE' or woStatus = 'WON') ";
				}
			}

			sql += " order by woNo desc";

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();

			maxId = cursor.getInt(0);
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return maxId;
	}
	
	/**
	 * Returns attach_files for the matching work order. With no woNo it takes the company's first
	 * row in descending text order of woNo. When nothing matches, a WorkVO without attachments is
	 * returned.
	 */
	public WorkVO workSelectFileRow(String woNo) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");
		
		WorkVO workVO = null;
		
		try {
			String sql = "select attach_files from " + workTableName + " where companyNo = '" + companyNo +  "' ";

			if (woNo != null && !woNo.equals("")) {
				sql += " and woNo = '" + woNo + "' ";
			}

			sql += " order by woNo desc";

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();
			
			workVO = new WorkVO();
			
			String attach_files = cursor.getString(0);
			
			workVO.setAttach_files(attach_files);
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return workVO;
	}
	
	/**
	 * Returns matching work orders, newest woNo first, with the same filters as workSelectCnt.
	 */
	public ArrayList<WorkVO> workSelectList(int po_code, String woNo, String equipNo, String createBy, String workDateFrom, String workDateTo, String woStatus) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");

		ArrayList<WorkVO> workList = null;

		try {
			String sql = "select * from " + workTableName + " where 1 = 1 and companyNo = '" + companyNo + "'";

			if (woNo != null && !woNo.equals("")) {
				sql += " and woNo like '%" + woNo + "%' ";
			}

			if (equipNo != null && !equipNo.equals("")) {
				sql += " and equipNo like '%" + equipNo + "%' ";
			}

			if (createBy != null && !createBy.equals("")) {
				sql += " and (woDesc like '%" + createBy + "%' or equipDesc like '%" + createBy + "%') ";
			}

			if (workDateTo != null && !workDateTo.equals("")) {
				sql += " and workDateFrom <= '" + workDateTo.replaceAll("-", "") + "' ";
			}

			if (workDateFrom != null && !workDateFrom.equals("")) {
				sql += " and workDateTo >= '" + workDateFrom.replaceAll("-", "") + "' ";
			}

			if (woStatus != null && !woStatus.equals("")) {
				if (woStatus.equals("CLOSE")) {
					sql += " and (woStatus = 'WOC' or woStatus = 'WOX') ";
				} else if (woStatus.equals("OPEN")) {
					sql += " and (woStatus = 'WOE' or woStatus = 'WON') ";
				}
			}

			sql += " order by woNo desc";

			// As in pmSelectList, a page holds ten rows: po_code 2 gives "limit 10, 10", and 0 or
			// less returns every row.
			if (po_code > 0) {
				sql += " limit " + ((po_code - 1) * 10) + ", 10;" ;
			}
						
			AppLog.log("sql", sql + "");

			workList = new ArrayList<WorkVO>();

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				WorkVO workVO = new WorkVO();
				
				workVO.setEquipDesc(cursor.getString(1));
				workVO.setCause(cursor.getString(2));
				workVO.setWorkNotes(cursor.getString(3));
				workVO.setSavedEquipNo(cursor.getString(4));
				workVO.setOtherCost(cursor.getString(5));
				workVO.setWorkTimeTo(cursor.getString(6));
				workVO.setReqNo(cursor.getString(7));
				workVO.setCreateBy(cursor.getString(8));
				workVO.setWoDesc(cursor.getString(9));
				workVO.setWorkTimeFrom(cursor.getString(10));
				workVO.setLaborTotal(cursor.getString(11));
				workVO.setPriority(cursor.getString(12));
				workVO.setWorkDateFrom(cursor.getString(13));
				workVO.setWorkDateTo(cursor.getString(14));
				workVO.setWoNo(cursor.getString(15));
				workVO.setPartTotal(cursor.getString(16));
				workVO.setOtherNotes(cursor.getString(17));
				workVO.setWoStatus(cursor.getString(18));
				workVO.setEquipNo(cursor.getString(19));
				workVO.setRepair(cursor.getString(20));
				workVO.setReqDesc(cursor.getString(21));
				workVO.setLaborCount(cursor.getString(22));
				workVO.setMngDeptNo(cursor.getString(23));
				workVO.setVendorNo(cursor.getString(24));
				workVO.setMngUserName(cursor.getString(25));
				workVO.setCancelBy(cursor.getString(26));
				workVO.setCompleteBy(cursor.getString(27));
				workVO.setSymptoms(cursor.getString(28));
				workVO.setWoType(cursor.getString(29));
				workVO.setPartCount(cursor.getString(30));
				workVO.setMngUserId(cursor.getString(31));
				workVO.setResNotes(cursor.getString(32));
				workVO.setAttach_files(cursor.getString(33));
				workVO.setIsUpdate(cursor.getString(34));
				workVO.setStopTime(cursor.getString(36));
				
				workVO.setWoNoDesc(workVO.getWoNo() + " / " + workVO.getWoDesc());
				workVO.setEquipNoDesc(workVO.getEquipNo() + " / " + workVO.getEquipDesc());
				// workPeriod is built from the stored 8-digit dates, so "12345678" becomes
				// "1234-56-78", followed by the time. A date shorter than eight characters, or
				// null, throws here. The list then ends with the rows mapped so far.
				workVO.setWorkPeriod(
										workVO.getWorkDateFrom().substring(0, 4) + "-" 
									+ workVO.getWorkDateFrom().substring(4, 6) + "-" 
									+ workVO.getWorkDateFrom().substring(6, 8) + " "
									+ workVO.getWorkTimeFrom()
									+ " ~ "
									+ workVO.getWorkDateTo().substring(0, 4) + "-" 
									+ workVO.getWorkDateTo().substring(4, 6) + "-" 
									+ workVO.getWorkDateTo().substring(6, 8) + " "
									+ workVO.getWorkTimeTo()
									);

				AppLog.log("isUpdate", cursor.getString(34));

				workList.add(workVO);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return workList;
	}
	
	/**
	 * Returns one work order with labor and part summaries. Four subqueries add columns 37 to 40
	 * after the 37 work_tb columns: labor count, first labor userName by laborNo, part count, and
	 * first part name by partNo. If nothing matches, the empty WorkVO created before mapping is
	 * returned.
	 */
	public WorkVO workSelectRow(String workNo) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");

		WorkVO workVO = null;

		try {
			String sql = "select *"
			+						 ", (select count(*) from " + workLaborTableName + " where woNo = " + workTableName + ".woNo)"
			+						 ", (select userName from " + workLaborTableName + " where woNo = " + workTableName + ".woNo order by laborNo limit 0, 1)"
			+						 ", (select count(*) from " + workPartTableName + " where woNo = " + workTableName + ".woNo)"
			+						 ", (select parts from " + workPartTableName + " where woNo = " + workTableName + ".woNo order by partNo limit 0, 1)"
			+		" from " + workTableName + " where companyNo = '" + companyNo +  "' ";

			if (workNo != null && !workNo.equals("")) {
				sql += " and woNo = '" + workNo + "' ";
			}

			sql += " order by woNo desc";

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();

			workVO = new WorkVO();

			workVO.setEquipDesc(cursor.getString(1));
			workVO.setCause(cursor.getString(2));
			workVO.setWorkNotes(cursor.getString(3));
			workVO.setSavedEquipNo(cursor.getString(4));
			workVO.setOtherCost(cursor.getString(5));
			workVO.setWorkTimeTo(cursor.getString(6));
			workVO.setReqNo(cursor.getString(7));
			workVO.setCreateBy(cursor.getString(8));
			workVO.setWoDesc(cursor.getString(9));
			workVO.setWorkTimeFrom(cursor.getString(10));
			workVO.setLaborTotal(cursor.getString(11));
			workVO.setPriority(cursor.getString(12));
			workVO.setWorkDateFrom(cursor.getString(13));
			workVO.setWorkDateTo(cursor.getString(14));
			workVO.setWoNo(cursor.getString(15));
			workVO.setPartTotal(cursor.getString(16));
			workVO.setOtherNotes(cursor.getString(17));
			workVO.setWoStatus(cursor.getString(18));
			workVO.setEquipNo(cursor.getString(19));
			workVO.setRepair(cursor.getString(20));
			workVO.setReqDesc(cursor.getString(21));
			workVO.setLaborCount(cursor.getString(22));
			workVO.setMngDeptNo(cursor.getString(23));
			workVO.setVendorNo(cursor.getString(24));
			workVO.setMngUserName(cursor.getString(25));
			workVO.setCancelBy(cursor.getString(26));
			workVO.setCompleteBy(cursor.getString(27));
			workVO.setSymptoms(cursor.getString(28));
			workVO.setWoType(cursor.getString(29));
			workVO.setPartCount(cursor.getString(30));
			workVO.setMngUserId(cursor.getString(31));
			workVO.setResNotes(cursor.getString(32));
			workVO.setAttach_files(cursor.getString(33));
			workVO.setIsUpdate(cursor.getString(34));
			workVO.setStopTime(cursor.getString(36));
			
			workVO.setWoNoDesc(workVO.getWoNo() + " / " + workVO.getWoDesc());
			workVO.setEquipNoDesc(workVO.getEquipNo() + " / " + workVO.getEquipDesc());
			// Unlike the list methods, this rewrites the date fields themselves in dashed form.
			// workUpdate strips the dashes again before saving.
			workVO.setWorkDateFrom(workVO.getWorkDateFrom().substring(0, 4) + "-" + workVO.getWorkDateFrom().substring(4, 6) + "-" + workVO.getWorkDateFrom().substring(6, 8));
			workVO.setWorkDateTo(workVO.getWorkDateTo().substring(0, 4) + "-" + workVO.getWorkDateTo().substring(4, 6) + "-" + workVO.getWorkDateTo().substring(6, 8));
			workVO.setWorkPeriod(workVO.getWorkDateFrom() + " " + workVO.getWorkTimeFrom() + " ~ " + workVO.getWorkDateTo() + " " + workVO.getWorkTimeTo());
			
			int laborCount = cursor.getInt(37);

			// With 3 labor rows the text is the first userName, then " 외 ", then 2, then " 명".
			// With a single row it is just the name, and with none laborDesc is left unset.
			if (laborCount > 1) {
				String laborDesc = cursor.getString(38) + " 외 " + (laborCount - 1) + " 명";
				workVO.setLaborDesc(laborDesc);
			} else if (laborCount > 0) {
				String laborDesc = cursor.getString(38);
				workVO.setLaborDesc(laborDesc);
			}

			int partCount = cursor.getInt(39);

			if (partCount > 1) {
				// Parts follow the labor pattern, with Config.app_msg040 as the trailing word.
				String partDesc = cursor.getString(40) + " 외 " + (partCount - 1) + " " + Config.app_msg040;
				workVO.setUsedPartDesc(partDesc);
			} else if (partCount > 0) {
				String partDesc = cursor.getString(40);
				workVO.setUsedPartDesc(partDesc);
			}
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return workVO;
	}
	
	/**
	 * Counts edited work orders (isUpdate 'y') of the current company.
	 */
	public int workSelectUpdateCnt() {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");

		int cnt = 0; 
		
		try {
			String sql = "select count(*) from " + workTableName + " where isUpdate = 'y' and companyNo = '" + companyNo + "'";

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();

			cnt = cursor.getInt(0);
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return cnt;
	}
	
	/**
	 * Returns the edited work orders of the company, newest woNo first, with workPeriod set and
	 * the times also split into hour and minute fields for editing.
	 */
	public ArrayList<WorkVO> workSelectUpdateList() {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");

		ArrayList<WorkVO> workList = null;

		try {
			String sql = "select * from " + workTableName + " where isUpdate = 'y' and companyNo = '" + companyNo + "'";

			sql += " order by woNo desc";
						
			AppLog.log("sql", sql + "");

			workList = new ArrayList<WorkVO>();

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				WorkVO workVO = new WorkVO();
				
				workVO.setEquipDesc(cursor.getString(1));
				workVO.setCause(cursor.getString(2));
				workVO.setWorkNotes(cursor.getString(3));
				workVO.setSavedEquipNo(cursor.getString(4));
				workVO.setOtherCost(cursor.getString(5));
				workVO.setWorkTimeTo(cursor.getString(6));
				workVO.setReqNo(cursor.getString(7));
				workVO.setCreateBy(cursor.getString(8));
				workVO.setWoDesc(cursor.getString(9));
				workVO.setWorkTimeFrom(cursor.getString(10));
				workVO.setLaborTotal(cursor.getString(11));
				workVO.setPriority(cursor.getString(12));
				workVO.setWorkDateFrom(cursor.getString(13));
				workVO.setWorkDateTo(cursor.getString(14));
				workVO.setWoNo(cursor.getString(15));
				workVO.setPartTotal(cursor.getString(16));
				workVO.setOtherNotes(cursor.getString(17));
				workVO.setWoStatus(cursor.getString(18));
				workVO.setEquipNo(cursor.getString(19));
				workVO.setRepair(cursor.getString(20));
				workVO.setReqDesc(cursor.getString(21));
				workVO.setLaborCount(cursor.getString(22));
				workVO.setMngDeptNo(cursor.getString(23));
				workVO.setVendorNo(cursor.getString(24));
				workVO.setMngUserName(cursor.getString(25));
				workVO.setCancelBy(cursor.getString(26));
				workVO.setCompleteBy(cursor.getString(27));
				workVO.setSymptoms(cursor.getString(28));
				workVO.setWoType(cursor.getString(29));
				workVO.setPartCount(cursor.getString(30));
				workVO.setMngUserId(cursor.getString(31));
				workVO.setResNotes(cursor.getString(32));
				workVO.setAttach_files(cursor.getString(33));
				workVO.setIsUpdate(cursor.getString(34));
				workVO.setStopTime(cursor.getString(36));

				workVO.setWoNoDesc(workVO.getWoNo() + " / " + workVO.getWoDesc());
				workVO.setEquipNoDesc(workVO.getEquipNo() + " / " + workVO.getEquipDesc());
				workVO.setWorkPeriod(
									 	 workVO.getWorkDateFrom().substring(0, 4) + "-" 
									   + workVO.getWorkDateFrom().substring(4, 6) + "-" 
									   + workVO.getWorkDateFrom().substring(6, 8) + " "
									   + workVO.getWorkTimeFrom()
									   + " ~ "
									   + workVO.getWorkDateTo().substring(0, 4) + "-" 
									   + workVO.getWorkDateTo().substring(4, 6) + "-" 
									   + workVO.getWorkDateTo().substring(6, 8) + " "
									   + workVO.getWorkTimeTo()
									);
				
				// workTimeFrom in "HH:mm" form splits on ':', so "09:30" gives "09" and "30". A
				// value without ':' has no element 1, so it throws and ends the list at that row.
				String [] workTms = workVO.getWorkTimeFrom().split(":");

				workVO.setWorkHourFrom((workTms[0] == null ? "" : workTms[0]));
				workVO.setWorkMinFrom((workTms[1] == null ? "" : workTms[1]));

				workTms = workVO.getWorkTimeTo().split(":");

				workVO.setWorkHourTo((workTms[0] == null ? "" : workTms[0]));
				workVO.setWorkMinTo((workTms[1] == null ? "" : workTms[1]));

				workList.add(workVO);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return workList;
	}
	
	/**
	 * Writes edited fields back to the row with the VO's woNo and the current company and sets
	 * isUpdate 'y'. The order of valSuet must match the order of the '?' in the SET clause.
	 */
	public void workUpdate(WorkVO workVO) {
		SQLiteDatabase db = null;
		String companyNo = Function.getStringData(context, "JUMP_LOG", "companyNo");

		try {
			db = this.getWritableDatabase();
			
			// The hour and minute fields are joined as "H:M", so "09" and "30" become "09:30".
			// This is the same form the list methods later split on ':'.
			String workTimeFrom = workVO.getWorkHourFrom() + ":" + workVO.getWorkMinFrom();
			String workTimeTo = workVO.getWorkHourTo() + ":" + workVO.getWorkMinTo();

			// Both dates are stored with their dashes removed, which keeps the 8-digit form that
			// the substring formatting and the date filters expect.
			String sql = "update " + workTableName + " set isUpdate = 'y'" 
																	+ ", woDesc = ?" 
																	+ ", equipNo = ?" 
																	+ ", resNotes = ?" 
																	+ ", vendorNo = ?" 
																	+ ", otherNotes = ?" 
																	+ ", workTimeFrom = ?" 
																	+ ", workTimeTo = ?" 
																	+ ", workDateTo = ?" 
																	+ ", symptoms = ?" 
																	+ ", priority = ?" 
																	+ ", otherCost = ?" 
																	+ ", woType = ?" 
																	+ ", cause = ?" 
																	+ ", stopTime = ?" 
																	+ ", mngUserId = ?" 
																	+ ", repair = ?" 
																	+ ", workNotes = ?" 
																	+ ", workDateFrom = ?" 
																	+ " where woNo = '" + workVO.getWoNo() + "' and companyNo = '" + companyNo +  "'"; 

			String [] valSuet = new String [] {  workVO.getWoDesc() 
													, workVO.getEquipNo() 
													, workVO.getResNotes() 
													, workVO.getVendorNo() 
													, workVO.getOtherNotes() 
													, workTimeFrom 
													, workTimeTo 
													, workVO.getWorkDateTo().replaceAll("-", "") 
													, workVO.getSymptoms() 
													, workVO.getPriority() 
													, workVO.getOtherCost() 
													, workVO.getWoType() 
													, workVO.getCause() 
													, workVO.getStopTime() 
													, workVO.getMngUserId() 
													, workVO.getRepair()
													, workVO.getWorkNotes()
													, workVO.getWorkDateFrom().replaceAll("-", "") 
											  };
			
			AppLog.log("updateSql", sql + "");

			db.execSQL(sql, valSuet);
		} catch(SQLException e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.logError("=====LogEx=====", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
}
