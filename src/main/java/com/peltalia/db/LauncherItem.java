/*
 * Plain holder for one app_list row as read by LauncherDataBaseData, with public mutable fields.
 */
package com.peltalia.db;

public class LauncherItem{
	public String m_StrType;
	public int m_nScreen;
	public int m_nTurns;
	public int m_nDepth;
	public int m_nFolderturn;
	public int m_nYposition;
	public String m_StrTitle;
	public String m_StrPackage;
	public String m_StrClass;
	/**
	 * Neither constructor sets this field, so it stays 0 unless a caller assigns it.
	 */
	public int m_nHistory;
	
	public LauncherItem(){
		
	}
	
	public LauncherItem(String type, int screen, int turns, int depth, int folderturn, int yposition ,String title, String packagename, String classname){
		m_StrType = type;		
		m_nScreen = screen;
		m_nTurns = turns;
		m_nDepth = depth;
		m_nFolderturn = folderturn;
		m_nYposition = yposition;
		m_StrTitle = title;
		m_StrPackage = packagename;
		m_StrClass = classname;
	}
}
