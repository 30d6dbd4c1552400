/*
 * Wraps one Android SQLite database and one table behind a single object that also keeps the
 * latest query cursor and the latest error message. The constructor only records the names
 * "Application.db" and "app_list". Nothing is opened until checkDataBase or createTablaAll assigns
 * m_Sqlite, so the schema must be set and one of those two called before any statement or query
 * runs. Each query replaces m_Cursor, which the cursor accessors then read and move. Most failures
 * are caught, logged and stored in m_StrError rather than thrown.
 */
package com.peltalia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class LibSqlManager
{	
	/**
	 * Needed by openOrCreateDatabase and deleteDatabase; it stays null when the constructor
	 * receives a null context.
	 */
	private Context m_Context = null;
	/**
	 * Null until checkDataBase or createTablaAll opens it; every SQL and query method dereferences
	 * it directly.
	 */
	private SQLiteDatabase m_Sqlite = null;
	/**
	 * Holds the result of the latest sqlQuery or sqlSelectQuery and is shared by all cursor
	 * accessors; each new query overwrites it.
	 */
	private Cursor m_Cursor = null;
	private String m_StrDataBaseName = null;
	private String m_StrTableName = null;
	/**
	 * Column definitions placed after the _id column when the table is created, for example "NAME
	 * TEXT, SCREEN INTEGER".
	 */
	private String	m_StrSchema = null;
	/**
	 * Stays null until some caught failure records a message.
	 */
	private String m_StrError = null;

	private int m_nDataBaseVersion = 1; 
	
	public LibSqlManager(Context pContext)
	{
		// With a null context only a log line is written, so m_Context stays null and no later
		// method can open a database.
		if(pContext == null)
		{
			Log.i("test", "LibSqlManager Fail : context is null");
		}
		else
		{
			m_Context = pContext;
			// Records default names only; no database file is touched here.
			sqlOpenOrCreateDataBase("Application.db", "app_list");
		}
	}
// [DB(Table) FUNCTION]---------------------------------------------------------------------------------------------[DB(Table) FUNCTION]
// Store the database and table names (the database itself is opened later)
	public boolean sqlOpenOrCreateDataBase(String strDataBaseName, String strTableName)
	{
		// Returns true in every case, since plain field assignments do not throw.
		boolean bRet = false;
		try
		{
			m_StrDataBaseName = strDataBaseName;
			m_StrTableName = strTableName;
			bRet = true;
		}
		catch (Exception e)
		{
            m_StrError = e.getMessage();
            Log.i("test", "sqlOpenOrCreateDataBase Fail:" + e.getMessage() );
		}
		return bRet;
	}
	
	// Deletes the database if it is still at version 1
	public void checkDataBase(String sqlName)
	{		
		try
		{
				// Opens the named file as m_Sqlite, creating it if absent; when its version is not
				// 1 the handle stays open and later calls reuse it.
				m_Sqlite = m_Context.openOrCreateDatabase(sqlName , Context.MODE_PRIVATE, null );
				// At version 1 the file is closed and deleted, and m_Sqlite keeps the closed
				// handle until createTablaAll opens a fresh database.
				if(m_Sqlite.getVersion() == 1)
				{
					m_Sqlite.close();
					m_Context.deleteDatabase(sqlName);
				}
		}
		catch (Exception e)
		{
				m_StrError = e.getMessage();
				Log.i("test", "sqlOpenOrCreateDataBase Fail:" + e.getMessage() );
		}
	}
	// Make to Schema
	public void sqlSetSchema(String strSchema)
	{
		m_StrSchema = strSchema;
	}
	public void sqlSetCloseDataBase()
	{
		if(m_Sqlite != null)
			m_Sqlite.close();
		else
		{
			Log.i("test", "sqlSetCloseDataBase Fail : m_Sqlite is null");
		}
	}
	/**
	 * Closes the cursor without clearing m_Cursor, so the accessors still see the closed cursor
	 * afterwards.
	 */
	public void sqlSetCloseCursor()
	{		
		if(m_Cursor != null)
			m_Cursor.close();
		else
		{
			Log.i("test","sqlSetCloseCursor Fail : m_Cursor is null");
		}
	}
	/**
	 * Closes the cursor before the database; only SQLException is caught, which yields false.
	 */
	public boolean sqlSetAllClose()
	{
		try
		{
			if(m_Cursor != null)
				m_Cursor.close();
			if(m_Sqlite != null)
				m_Sqlite.close();
		}
		catch (SQLException e)
		{
            m_StrError = e.getMessage();
            Log.i("test", "sqlSetAllClose Fail:" + e.getMessage() );
            return false;
		}
		return true;
	}
	public String sqlGetSchema()
	{
		// trim requires the schema to be set first; on null it throws NullPointerException, and
		// the same holds for the two getters below.
		return m_StrSchema.trim();
	}
	public String sqlGetDataBaseName()
	{
		return m_StrDataBaseName.trim();
	}
	public String sqlGetTableName()
	{
		return m_StrTableName.trim();
	}
	// Get to Last Error Message String
	public String sqlGetErrorMessage()
	{
		// Call only after a failure has been recorded, because trim on the initial null throws
		// NullPointerException.
		return m_StrError.trim();
	}
	// Get to Cursor
	public Cursor sqlGetCursor()
	{
		if(m_Cursor != null)
			return m_Cursor;
		else
		{
			Log.i("test", "sqlGetCursor Fail : m_Cursor is null");
		}
		return null;
	}
// [DB(TABLE) QUERY]---------------------------------------------------------------------------------------------[DB(TABLE) QUERY]
	public boolean sqlCreateSchema(String strSchema)
	{
		// All three strings must be non-null; returns false if any is empty, and otherwise only
		// stores the schema without running SQL.
		if(strSchema.length() == 0 || m_StrTableName.length() == 0 || m_StrDataBaseName.length() == 0 )
			return false;
		sqlSetSchema(strSchema);
		return true;
	}
	public void sqlDeleteTable()
	{
		// The table name is concatenated straight into the statement, and exceptions propagate to
		// the caller.
		m_Sqlite.execSQL("DROP TABLE IF EXISTS " + m_StrTableName);
	}			
	// Create to Table		
	public void sqlCreateTable()
	{
		// Schema "NAME TEXT, SCREEN INTEGER" yields "CREATE TABLE app_list ( _id INTEGER PRIMARY
		// KEY AUTOINCREMENT,NAME TEXT, SCREEN INTEGER);". Without IF NOT EXISTS SQLite rejects it
		// when the table exists, and that SQLException is not caught here.
		String strSql = "CREATE TABLE " + m_StrTableName + " ( ";	 	
		strSql += "_id INTEGER PRIMARY KEY AUTOINCREMENT,";
		strSql += m_StrSchema;
		strSql += ");";
		m_Sqlite.execSQL(strSql);
	}
	
	public void sqlExeSql(String str)
	{
		try
		{
			// A failure is stored and logged but not returned, so callers learn of it only through
			// sqlGetErrorMessage.
			m_Sqlite.execSQL(str);
		}
		catch (SQLException e)
		{
            m_StrError = e.getMessage();
            Log.i("test", "sqlExeSql Fail:" + e.getMessage() );
		}
	}
	
	public SQLiteDatabase sqlGetSqlite()
	{
		if(m_Sqlite != null)
			return m_Sqlite;
		else
		{
			Log.i("test", "SQLiteDatabase sqlGetSqlite Fail : context is null");
		}
		return null;
	}
	// Select to Table
	public boolean sqlQuery(String[] strColumns,String strOrderBy,boolean bDuplication)
	{		
		try
		{
			String sortOrderASC = strOrderBy;
			// True keeps every row; false also passes strOrderBy as GROUP BY, so ordering by
			// "NAME" returns one row per distinct name.
			if(bDuplication)
			{
				m_Cursor = m_Sqlite.query (m_StrTableName,strColumns,null,null,null,null,sortOrderASC);
			}
			else
			{
				m_Cursor = m_Sqlite.query (m_StrTableName,strColumns,null,null,strOrderBy,null,sortOrderASC);
			}
			
			// Returns true only with at least one row; an empty result is closed here and m_Cursor
			// keeps the closed cursor.
			if (m_Cursor != null && m_Cursor.getCount() != 0 )
			{
				return true;
			}
			m_Cursor.close();
		}
		catch (SQLException e)
		{	
			m_StrError = e.getMessage();
			if(m_Cursor != null)
				m_Cursor.close();
            Log.i("test", "sqlQuery Fail:" + e.getMessage() );
		}
		return false;
	}
	// Select to Table
	public boolean sqlSelectQuery(int screen, int screenturn,int depth,String strOrderBy,boolean bDuplication)
	{	
		 try
		{
            // The leading space separates table and WHERE. Screen 1, turn 2, depth 0, order
            // "POSITION", no duplication gives "SELECT * FROM app_list WHERE SCREEN = 1 AND TURNS
            // =2 AND DEPTH =0 GROUP BY POSITION ORDER BY POSITION".
            String whereString = " ";
            String QueryString = null;
            String groupBy = null;
            String sortbyASC = strOrderBy;
            if (!bDuplication)
            	groupBy = strOrderBy;
            
            whereString += "WHERE SCREEN = "+ screen;
            whereString += " AND TURNS =" + screenturn;
            whereString += " AND DEPTH =" + depth;

             if (!bDuplication)
            	 QueryString = "SELECT * FROM " + "app_list" + whereString + " GROUP BY "  +groupBy +" ORDER BY "+sortbyASC;
             else			
            	 QueryString = "SELECT * FROM " + "app_list" + whereString + " ORDER BY "+sortbyASC;
            m_Cursor = m_Sqlite.rawQuery(QueryString,null);
            
            if (m_Cursor != null && m_Cursor.getCount() != 0 )
            {
                return true;
            }
            m_Cursor.close();
        }
        catch (SQLException e)
        {	
        	m_StrError = e.getMessage();
        	if(m_Cursor != null)
        		m_Cursor.close();
            Log.i("test", "sqlQuery Fail:" + e.getMessage() );
        }
        return false;
	}
	
	/**
	 * Returns 0 both without a cursor and for an empty result.
	 */
	public int sqlGetCursorCount()
	{
		if(m_Cursor != null)
			return m_Cursor.getCount();

		return 0;
	}
	/**
	 * Returns -1 both without a cursor and when the cursor lacks the column.
	 */
	public int sqlGetColumnIndex(String str)
	{
		if(m_Cursor != null)
			return m_Cursor.getColumnIndex(str);
		else
		{
			Log.i("test", "sqlGetColumnIndex Fail : m_Cursor is null");
		}
		return -1;
	}
	public String sqlGetColumnString(int n)
	{
		if(m_Cursor != null)
			return m_Cursor.getString(n);
		else
		{
			Log.i("test", "sqlGetColumnString Fail : m_Cursor is null");
		}
		return null;
	}
	/**
	 * A stored 0 and a missing cursor both give 0, so they cannot be told apart.
	 */
	public int sqlGetColumnInt(int n)
	{
		if(m_Cursor != null)
			return m_Cursor.getInt(n);
		else
		{
			Log.i("test", "sqlGetColumnInt Fail : m_Cursor is null");
		}
		return 0;
	}
	/**
	 * Unlike its neighbours, a missing cursor returns false without logging.
	 */
	public boolean sqlMoveToFirst()
	{
		if(m_Cursor != null) 
			return m_Cursor.moveToFirst();
		else
		{
			return false;
		}
	}
	public boolean sqlMoveToNext()
	{
		if(m_Cursor != null)
			return m_Cursor.moveToNext();
		else
		{
			Log.i("test", "sqlMoveToNext Fail : m_Cursor is null");
		}
		return false;
	}
	public void sqlCursorClose()
	{
		if(m_Cursor != null)
			m_Cursor.close();
		else
		{
			Log.i("test", "sqlCursorClose Fail : m_Cursor is null");
		}
	}

	public void createTablaAll()
	{
		try
		{
			// Always opens "Application.db", whatever m_StrDataBaseName holds, after closing a
			// handle that checkDataBase left open. IF NOT EXISTS makes repeated calls harmless.
			if(m_Sqlite != null && m_Sqlite.isOpen()) m_Sqlite.close();
			m_Sqlite = m_Context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
			// Same statement as sqlCreateTable, but with IF NOT EXISTS and inside the catch.
			String strSql = "CREATE TABLE IF NOT EXISTS " + m_StrTableName + " ( ";	 	
			strSql += "_id INTEGER PRIMARY KEY AUTOINCREMENT,";
			strSql += m_StrSchema;
			strSql += ");";
			m_Sqlite.execSQL(strSql);
		} 
		catch (Exception e)
		{
			m_StrError = e.getMessage();
            Log.i("test", "sqlOpenOrCreateDataBase Fail:" + e.getMessage() );
		}
	}
	
}
