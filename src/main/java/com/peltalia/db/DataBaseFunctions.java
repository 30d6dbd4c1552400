/*
 * Thin facade that callers use instead of the database classes directly. Most methods forward
 * unchanged to a LauncherDataBaseData, while database checks and raw SQLite access go to a
 * separate LibSqlManager. Both are built from the same Context in the constructor, and the
 * launcher data object lives until setAllClose.
 */
package com.peltalia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class DataBaseFunctions {
	
	/**
	 * The order-by constants re-export LauncherDataBaseData's column names, so callers can pick a
	 * sort column without importing that class.
	 */
	public static final String ORDERBYTYPE = LauncherDataBaseData.ORDERBYTYPE;
	public static final String ORDERBYSCREEN = LauncherDataBaseData.ORDERBYSCREEN;
	public static final String ORDERBYTURNS = LauncherDataBaseData.ORDERBYTURNS;
	public static final String ORDERBYDEPTH = LauncherDataBaseData.ORDERBYDEPTH;
	public static final String ORDERBYFOLDERTURN = LauncherDataBaseData.ORDERBYFOLDERTURN;
	public static final String ORDERBYYPOSITION = LauncherDataBaseData.ORDERBYYPOSITION;
	public static final String ORDERBYTITLE = LauncherDataBaseData.ORDERBYTITLE;
	public static final String ORDERBYPACKAGE = LauncherDataBaseData.ORDERBYPACKAGE;
	public static final String ORDERBYCLASS = LauncherDataBaseData.ORDERBYCLASS;
	
	private Context m_Context = null;
	private LibSqlManager m_libSqlManager = null; 
	private LauncherDataBaseData m_LauncherDataBase = null;
		
    public DataBaseFunctions(Context context){
    	// With a null context both helpers stay null and only a log line records it; the
    	// forwarding methods need a non-null context.
    	if(context !=null){
    		m_Context = context;
    		m_LauncherDataBase = new LauncherDataBaseData(m_Context);
    		m_libSqlManager = new LibSqlManager(m_Context);
    	}else
    		Log.i("test", "DataBaseFunctions Fail : context is null");
    }
    
    public interface OnInitializeDBListener {
		public void OnCompleteInitializeDB(boolean bComplete);
	}
    
    /**
     * After this the launcher data object is null, so the data methods below must not be called
     * again on this instance. The LibSqlManager is not touched.
     */
    public void setAllClose(){
    	if(m_LauncherDataBase !=null){
    		m_LauncherDataBase.close();
		}
		m_LauncherDataBase = null;
    }
    
    /**
     * Doubles each single quote so the value can sit inside a single-quoted SQL literal; for
     * example, Tom's becomes Tom''s. Null is returned as is.
     */
    public String chkString(String m_StrFilter){
		if(m_StrFilter!=null)	
			return m_StrFilter.replace("'", "''");
		else
			return m_StrFilter;
    }    

    public ArrayList<LauncherItem> getSortedData(String orderbyoption, boolean duplicationoption){
    	return m_LauncherDataBase.getSortedData(orderbyoption, duplicationoption);
    }
    
    /**
     * Arguments are passed by position: turn fills the TURNS match and folderturn the FOLDERTURN
     * match in the UPDATE built there.
     */
    public void setUpdateStringData(int screen, int turn, int depth, int folderturn, String colum, String data){    	
    	m_LauncherDataBase.setUpdateStringData(screen, turn, depth, folderturn, colum, data);
    }
    
    public void setUpdateIntegerData(int screen, int turn, int depth, int folderturn, String colum, int data){    	    	
    	m_LauncherDataBase.setUpdateIntegerData(screen, turn, depth, folderturn, colum, data);    	
    }    
    
    public void setDeleteData(int screen, int turn, int depth, int folderturn){
    	m_LauncherDataBase.setDeletDate(screen, turn, depth, folderturn);
    }
    
    public ArrayList<LauncherItem> getSelectData(int screen, int turn, int depth_, String orderBy, boolean duplicationoption){
    	return m_LauncherDataBase.getSelectData(screen, turn, depth_, orderBy, duplicationoption);
    }
    
    public void insertApplicationData(String type, int screen, int turn_, int depth, int folderturn, int yposition, String title, String packagename, String classname){
    	m_LauncherDataBase.setInsertData2(type, screen, turn_, depth, folderturn, yposition, title, packagename, classname);
    }
   
    public void checkDataBase(){
    	m_libSqlManager.checkDataBase(LauncherDataBaseData.DATABASE);
    }
    
    public SQLiteDatabase sqlGetSqlite(){
    	return m_libSqlManager.sqlGetSqlite();
    }
}
