package com.peltalia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class DataBaseFunctions {
	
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
	private LauncherDataBaseData m_DataBaseAlbum = null;
		
    public DataBaseFunctions(Context context){
    	if(context !=null){
    		m_Context = context;
    		m_DataBaseAlbum = new LauncherDataBaseData(m_Context);
    		m_libSqlManager = new LibSqlManager(m_Context);
    	}else
    		Log.i("test", "DataBaseFunctions Fail : context is null");
    }
    
    public interface OnInitializeDBListener {
		public void OnCompleteInitializeDB(boolean bComplete);
	}
    
    public void setAllClose(){
    	if(m_DataBaseAlbum !=null){
    		m_DataBaseAlbum.close();
		}
		m_DataBaseAlbum = null;
    }
    
    public String chkString(String m_StrFilter){
		if(m_StrFilter!=null)	
			return m_StrFilter.replace("'", "''");
		else
			return m_StrFilter;
    }    

    public ArrayList<LauncherItem> getSortedData(String orderbyoption, boolean duplicationoption){
    	return m_DataBaseAlbum.getSortedData(orderbyoption, duplicationoption);
    }
    
    public void setUpdateStringData(int screen, int turn, int depth, int folderturn, String colum, String data){    	
    	m_DataBaseAlbum.setUpdateStringData(screen, turn, depth, folderturn, colum, data);
    }
    
    public void setUpdateIntegerData(int screen, int turn, int depth, int folderturn, String colum, int data){    	    	
    	m_DataBaseAlbum.setUpdateIntegerData(screen, turn, depth, folderturn, colum, data);    	
    }    
    
    public void setDeleteData(int screen, int turn, int depth, int folderturn){
    	m_DataBaseAlbum.setDeletDate(screen, turn, depth, folderturn);
    }
    
    public ArrayList<LauncherItem> getSelectData(int screen, int turn, int depth_, String orderBy, boolean duplicationoption){
    	return m_DataBaseAlbum.getSelectData(screen, turn, depth_, orderBy, duplicationoption);
    }
    
    public void insertApplicationData(String type, int screen, int turn_, int depth, int folderturn, int yposition, String title, String packagename, String classname){
    	m_DataBaseAlbum.setInsertData2(type, screen, turn_, depth, folderturn, yposition, title, packagename, classname);
    }
   
    public void checkDataBase(){
    	m_libSqlManager.checkDataBase(LauncherDataBaseData.DATABASE);
    }
    
    public SQLiteDatabase sqlGetSqlite(){
    	return m_libSqlManager.sqlGetSqlite();
    }
}
