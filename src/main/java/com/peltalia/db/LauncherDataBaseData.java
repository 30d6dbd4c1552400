/*
 * Builds and runs SQL for the app_list table through a LibSqlManager, and turns query rows into
 * LauncherItem objects. The constructor opens or creates Application.db with the app_list schema
 * and then asks the manager to create all tables, so an instance is ready once built. Writes are
 * assembled as SQL text, with string values passed through chkString. Some methods run the
 * statement at once; others only return it so callers can batch statements in setUpdateFolderData.
 * A row is addressed by its SCREEN, TURNS, DEPTH and FOLDERTURN values.
 */
package com.peltalia.db;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class LauncherDataBaseData {
	public static final String DATABASE = "Application.db";

	public static final String TABLENAME = "app_list";

	public static final String TABLENAME_2nd = "history_folder";
	

	public static final String userFolder = "userFolder";

	public static final String userFolderCategory = "userFolder_category";

	/**
	 * The four integer position columns of app_list together pick the rows for the update and
	 * delete methods.
	 */
	public static final String SCHEMA = "TYPE TEXT, SCREEN INTEGER, TURNS INTEGER,DEPTH INTEGER,  FOLDERTURN INTEGER, YPOSITION INTEGER, TITLE TEXT, PACKAGE TEXT, CLASS TEXT";

	public static final String SCHEMA_2nd = "IDX INTEGER, HISTORY INTEGER";

	public static final String DELETESCHEMA = "IDX INTEGER, DATA TEXT";
	
	public static final String FAVORITESCHEMA = "IDX INTEGER, DATA TEXT";
	
	public static final String ORDERBYTYPE = "TYPE";
	public static final String ORDERBYSCREEN = "SCREEN";
	public static final String ORDERBYTURNS = "TURNS";
	public static final String ORDERBYDEPTH = "DEPTH";
	public static final String ORDERBYFOLDERTURN = "FOLDERTURN";
	public static final String ORDERBYYPOSITION = "YPOSITION";
	public static final String ORDERBYTITLE = "TITLE";
	public static final String ORDERBYPACKAGE = "PACKAGE";
	public static final String ORDERBYCLASS = "CLASS";
	
	private String m_StrDataBaseName = null;
	private String m_StrTableName = null;
	/**
	 * Column list handed to sqlQuery in getSortedData, in the same order as SCHEMA.
	 */
	private String[] strQuery = {ORDERBYTYPE, ORDERBYSCREEN, ORDERBYTURNS, ORDERBYDEPTH, ORDERBYFOLDERTURN, ORDERBYYPOSITION, ORDERBYTITLE, ORDERBYPACKAGE, ORDERBYCLASS};
	
	
	/**
	 * Holds the last statement built; every builder overwrites it, so it reflects only the most
	 * recent call.
	 */
	private String m_StrSql = null;
	private LibSqlManager m_SqlManager = null;
	private Context m_Context=null;

	public LauncherDataBaseData(Context context) {
		// A null context leaves the manager null and skips opening, so such an instance has
		// nothing to run queries on.
		if(context != null){
			m_Context = context;
			m_SqlManager=new LibSqlManager(m_Context);										
			
			m_StrDataBaseName = DATABASE;
			m_StrTableName = TABLENAME;
			openOrCreateDataBase();
			setCreateAll();
		}
	}

	public boolean setCreateAll(){
		m_SqlManager.createTablaAll();
		return true;			
	}

	public void close(){
		m_SqlManager.sqlSetAllClose();
	}

	/**
	 * The name setters only affect later calls: openOrCreateDataBase reads the database name, and
	 * every SQL builder reads the table name when it runs.
	 */
	public void setInsertDataBaseName(String strDataBaseName) {
		this.m_StrDataBaseName = strDataBaseName;
	}

	public void setInsertTableName(String strTableName) {
		this.m_StrTableName = strTableName;
	}

	/**
	 * Returns true only when the database opens and the schema is applied; a failed open skips
	 * schema creation.
	 */
	public boolean openOrCreateDataBase() {
			if (m_SqlManager.sqlOpenOrCreateDataBase(m_StrDataBaseName,m_StrTableName)) {
				if (m_SqlManager.sqlCreateSchema(SCHEMA)) {
					return true;
				}
			}
		return false;
	}

	public boolean setDeleteTable() {
		m_SqlManager.sqlDeleteTable();
		return true;
	}

	public boolean setCreateTable() {
		m_SqlManager.sqlCreateTable();
		return true;
	}

	/**
	 * Returns the INSERT text without running it, for callers that collect statements, for example
	 * for setUpdateFolderData.
	 */
	public String setInsertData(String type, int screen, int turns, int depth, int folderturn, int yposition, String title, String packagename, String classname) {
		String strtype = chkString(type);
		String strtitle = chkString(title);
		String strpackage = chkString(packagename);
		String strclass = chkString(classname);
		
		m_StrSql = "INSERT INTO " + m_StrTableName
				+ "(TYPE, SCREEN, TURNS, DEPTH,  FOLDERTURN, YPOSITION, TITLE, PACKAGE, CLASS) VALUES ";

		// Text values are quoted after chkString and integers are written bare, so a title O'Neil
		// is written as 'O''Neil'.
		m_StrSql += "('" + strtype + "'," + screen + "," + turns + "," + depth + "," + folderturn + "," + yposition + ",'" + strtitle + "','" + strpackage + "','" + strclass + "');";

		return m_StrSql;
	}
	
	/**
	 * Builds the same statement as setInsertData, but runs it at once through the manager instead
	 * of returning it.
	 */
	public void setInsertData2(String type, int screen, int turns, int depth, int folderturn, int yposition, String title, String packagename, String classname) {
		String strtype = chkString(type);
		String strtitle = chkString(title);
		String strpackage = chkString(packagename);
		String strclass = chkString(classname);
		
		m_StrSql = "INSERT INTO " + m_StrTableName
				+ "(TYPE, SCREEN, TURNS, DEPTH, FOLDERTURN, YPOSITION, TITLE, PACKAGE, CLASS) VALUES ";

		m_StrSql += "('" + strtype + "'," + screen + "," + turns + "," + depth + "," + folderturn + "," + yposition + ",'" + strtitle + "','" + strpackage + "','" + strclass + "');";

		m_SqlManager.sqlExeSql(m_StrSql);
	}
	
	public String setDeleteLauncherData(String packagename){
		m_StrSql = "DELETE FROM " + m_StrTableName + " WHERE IDX = " + "'" + chkString(packagename) + "'";
		return m_StrSql;
	}
	
	/**
	 * Deletes every row whose four position columns all match, so duplicated positions are all
	 * removed together.
	 */
	public void setDeletDate(int screen, int turn, int depth, int folderturn){
		m_StrSql = "DELETE FROM " + m_StrTableName + " WHERE SCREEN = " + screen + " AND " + "TURNS = " + turn + " AND DEPTH = " + depth + " AND FOLDERTURN = " +folderturn+";";
		m_SqlManager.sqlExeSql(m_StrSql);
	}

	/**
	 * Returns null, not an empty list, when the query fails or yields no rows, so callers must
	 * check for null. The cursor is closed on every path.
	 */
	public ArrayList<LauncherItem> getSortedData(String m_Option, boolean m_duplication) {
		ArrayList<LauncherItem> sortedList = new ArrayList<LauncherItem>();
		if (m_SqlManager.sqlQuery(strQuery, m_Option, m_duplication)) {
			// Column indexes are looked up once by name, so the loop does not depend on the order
			// in which the manager returns columns.
			int nTypeColumn = m_SqlManager
					.sqlGetColumnIndex(ORDERBYTYPE);
			int nScreenColumn = m_SqlManager
					.sqlGetColumnIndex(ORDERBYSCREEN);
			int nTurnsColumn = m_SqlManager.sqlGetColumnIndex(ORDERBYTURNS);
			int nDepthColumn = m_SqlManager.sqlGetColumnIndex(ORDERBYDEPTH);
			int nFolderturnColumn = m_SqlManager.sqlGetColumnIndex(ORDERBYFOLDERTURN);
			int nYpositionColumn = m_SqlManager.sqlGetColumnIndex(ORDERBYYPOSITION);
			int nTitleColumn = m_SqlManager.sqlGetColumnIndex(ORDERBYTITLE);
			int nPackageColumn = m_SqlManager.sqlGetColumnIndex(ORDERBYPACKAGE);
			int nClassColumn = m_SqlManager.sqlGetColumnIndex(ORDERBYCLASS);

			if (m_SqlManager.sqlMoveToFirst()) {
				do {
					sortedList.add(new LauncherItem(
							m_SqlManager.sqlGetColumnString(nTypeColumn),
							m_SqlManager.sqlGetColumnInt(nScreenColumn),
							m_SqlManager
									.sqlGetColumnInt(nTurnsColumn), m_SqlManager
									.sqlGetColumnInt(nDepthColumn),m_SqlManager
									.sqlGetColumnInt(nFolderturnColumn),m_SqlManager
									.sqlGetColumnInt(nYpositionColumn),m_SqlManager
									.sqlGetColumnString(nTitleColumn),m_SqlManager
									.sqlGetColumnString(nPackageColumn),m_SqlManager
									.sqlGetColumnString(nClassColumn)
									));
				} while (m_SqlManager.sqlMoveToNext());
				m_SqlManager.sqlCursorClose();
			} else {
				m_SqlManager.sqlCursorClose();
				sortedList = null;
			}
		} else {
			m_SqlManager.sqlCursorClose();
			sortedList = null;
		}
		return sortedList;
	}

	public ArrayList<LauncherItem> getSelectData(int screen, int turn, int depth_, String orderBy, boolean duplication) {
		ArrayList<LauncherItem> selectList = new ArrayList<LauncherItem>();
		// Maps rows and returns null on no rows in the same way as getSortedData. The rows come
		// from sqlSelectQuery, given screen, turn, depth, the order column and the duplication
		// flag.
		if (m_SqlManager.sqlSelectQuery(screen, turn, depth_, orderBy, duplication)) {

			int nTypeColumn = m_SqlManager.sqlGetColumnIndex(ORDERBYTYPE);
			int nScreenColumn = m_SqlManager.sqlGetColumnIndex(ORDERBYSCREEN);
			int nTurnsColumn = m_SqlManager.sqlGetColumnIndex(ORDERBYTURNS);
			int nDepthColumn = m_SqlManager.sqlGetColumnIndex(ORDERBYDEPTH);
			int nFolderturnColumn = m_SqlManager.sqlGetColumnIndex(ORDERBYFOLDERTURN);
			int nYpositionColumn = m_SqlManager.sqlGetColumnIndex(ORDERBYYPOSITION);
			int nTitleColumn = m_SqlManager.sqlGetColumnIndex(ORDERBYTITLE);
			int nPackageColumn = m_SqlManager.sqlGetColumnIndex(ORDERBYPACKAGE);
			int nClassColumn = m_SqlManager.sqlGetColumnIndex(ORDERBYCLASS);

			if (m_SqlManager.sqlMoveToFirst()) {
				do {
					selectList.add(new LauncherItem(m_SqlManager.sqlGetColumnString(nTypeColumn), m_SqlManager
							.sqlGetColumnInt(nScreenColumn),
									m_SqlManager.sqlGetColumnInt(nTurnsColumn),
									m_SqlManager.sqlGetColumnInt(nDepthColumn),
									m_SqlManager.sqlGetColumnInt(nFolderturnColumn),
									m_SqlManager.sqlGetColumnInt(nYpositionColumn),
									m_SqlManager.sqlGetColumnString(nTitleColumn),
									m_SqlManager.sqlGetColumnString(nPackageColumn),
									m_SqlManager.sqlGetColumnString(nClassColumn)));
				} while (m_SqlManager.sqlMoveToNext());
				m_SqlManager.sqlCursorClose();
			} else {
				m_SqlManager.sqlCursorClose();
				selectList = null;
			}
		} else {
			m_SqlManager.sqlCursorClose();
			selectList = null;
		}
		return selectList;
	}
	
	public void setUpdateStringData(int screen, int screenturn, int depth, int turns, String colum, String data){
		// colum goes in unquoted as a column name, so it must be one of the column constants; only
		// data is quoted. For example, TITLE and Bob's on screen 1, turn 2, depth 0 and folder
		// turn 3 give SET TITLE = 'Bob''s' WHERE SCREEN = 1 AND TURNS = 2 AND DEPTH = 0 AND
		// FOLDERTURN = 3.
		m_StrSql = "UPDATE " + m_StrTableName + " SET "+colum +" = '"+ chkString(data) + "'"  + " WHERE SCREEN = " + screen + " AND " + "TURNS = " + screenturn + " AND DEPTH = " + depth + " AND FOLDERTURN = "+turns+";";		
		Log.i("test", "sql : " +m_StrSql);
		m_SqlManager.sqlExeSql(m_StrSql);
	}
	public void setUpdateIntegerData(int screen, int screenturn, int depth, int turns, String colum, int data){
		// In this integer variant the value is written without quotes.
		m_StrSql = "UPDATE " + m_StrTableName + " SET "+colum +" = "+ data + " WHERE SCREEN = " + screen + " AND " + "TURNS = " + screenturn+ " AND DEPTH = " + depth + " AND FOLDERTURN = "+turns+";";
		m_SqlManager.sqlExeSql(m_StrSql);
	}
	
	public void setUpdateFolderData(String[] data){		
		// BEGIN and END, which SQLite treats as COMMIT, wrap the statements in one transaction, so
		// the batch is committed once rather than per statement. An empty array still runs the
		// pair.
		m_SqlManager.sqlExeSql("BEGIN;");
		for(int i=0; i<data.length; i++){
			m_SqlManager.sqlExeSql(data[i]);
		}
		m_SqlManager.sqlExeSql("END;");
	}		
	
	
	  /**
	   * Doubles single quotes the same way as DataBaseFunctions.chkString. Null passes through,
	   * and concatenation then writes it as the text null inside the quotes.
	   */
	  public String chkString(String m_StrFilter){
			if(m_StrFilter!=null)	
				return m_StrFilter.replace("'", "''");
			else
				return m_StrFilter;
	    }
}
