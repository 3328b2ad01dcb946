/*
 * Builds parameterised INSERT and UPDATE statements, plus their bound values, from objects whose
 * class is mapped to a table in XML loaded by TableMapXmlFactory. Each generate method first
 * writes the full SQL from every mapped column. A private dynamic step then parses that SQL back
 * apart and reads each column's value through the object's getters. It drops columns whose value
 * is missing or equals the mapping's unsaved marker, and rebuilds the SQL from what remains. The
 * result is a SqlAndValue whose values line up, in order, with the ? placeholders.
 */
package cn.obdarix.db;

import cn.obdarix.cellcom.CellcomEnv;
import cn.obdarix.db.sqlutils.Column;
import cn.obdarix.db.sqlutils.ColumnMap;
import cn.obdarix.db.sqlutils.TableMap;
import cn.obdarix.db.sqlutils.TableMapXmlFactory;
import cn.obdarix.domain.TAccount;
import cn.obdarix.domain.TCivilian;
import cn.obdarix.reflect.JavaBase;
import cn.obdarix.util.ArrayUtil;
import cn.obdarix.util.CommonUtil;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CRUDGenerator {
	static {
		// Mappings are loaded from the classpath root when the class initialises, so getTableMaps
		// is filled before any generate call.
		TableMapXmlFactory.loadTableMapXml("/");
	}
	
	private static Log log = LogFactory.getLog(CRUDGenerator.class);
	
	/**
	 * The object's fully qualified class name must have a mapping. Only the first ColumnMap is
	 * used. The method returns null for a null object or when the mapping has no ColumnMap.
	 */
	public static SqlAndValue generateInsert(Object object) throws Exception {
		if (object == null) {
			return null;
		}
		TableMap tm = TableMapXmlFactory.getTableMaps().get(object.getClass().getName());
		String tableName = tm.getTableName();
		String sql = CommonUtil.join("insert into ", tableName);
		List<ColumnMap> cml = tm.getColumnMapList();
		StringBuilder columnStr = new StringBuilder();
		StringBuilder valueStr = new StringBuilder();
		if (ArrayUtil.isNotEmpty(cml)) {
			ColumnMap cm = cml.get(0);
			Map<String, Column> ids = cm.getIds();
			Map<String, Column> columns = cm.getColumns();
			if (ArrayUtil.isNotEmpty(ids)) {
				Set<Entry<String, Column>> entrySet = ids.entrySet();
				for (Entry<String, Column> e : entrySet) {
					if (e.getValue().getIdentify() != null && e.getValue().getIdentify()) {	//主键自增长 	
						continue;
					}
					CommonUtil.makeupArrayStr(columnStr, e.getKey(), ",");
					CommonUtil.makeupArrayStr(valueStr, "?", ",");
				}
			}
			if (ArrayUtil.isNotEmpty(columns)) {
				Set<Entry<String, Column>> entrySet = columns.entrySet();
				for (Entry<String, Column> e : entrySet) {
					CommonUtil.makeupArrayStr(columnStr, e.getKey(), ",");
					CommonUtil.makeupArrayStr(valueStr, "?", ",");
				}
			}
			// Ids come before plain columns, so a mapping with id ID and columns GENDER, CREATOR
			// gives "insert into T_CIVILIAN (ID,GENDER,CREATOR) values (?,?,?)".
			String columnClause = CommonUtil.join(" (", columnStr.toString(), ")");
			String valueClause = CommonUtil.join(" values (", valueStr.toString(), ")");
			
			sql = CommonUtil.join(sql, columnClause, valueClause);
			log.info("full sql =" + sql);
			SqlAndValue sav = generateDymicInsert(object, sql, columns, ids);
			return sav;
		}
		return null;
	}
	
	/**
	 * Parses the column list back out of the full insert by splitting on commas, which works
	 * because the list was built with bare "," separators. Each name is looked up in columns
	 * first, then in ids. A column is skipped when it has no getter, its value is null, or its
	 * value equals the unsaved marker.
	 */
	private static SqlAndValue generateDymicInsert(Object pojo, String fullInsertSql, Map<String, Column> columns, Map<String, Column> ids) throws Exception {
		if (pojo != null && StringUtils.isNotBlank(fullInsertSql)) {
			
			String fieldClause = SqlHelper.getFieldListInsert(fullInsertSql);
			fieldClause = StringUtils.removeStart(fieldClause, "(");
			fieldClause = StringUtils.removeEnd(fieldClause, ")");
			List<String> fullFieldList = Arrays.asList(fieldClause.split(","));
			
			List<String> realFieldList = new ArrayList<String>();
			List<Object> values = new ArrayList<Object>();
			for (String columnName : fullFieldList) {
				Column c = columns.get(columnName);
				if(c == null) {
					c = ids.get(columnName);
				}
				String property = "";
				if (c != null) {	//如果对pojo没有任何字段的setter方法，不要在hbm.xml里面写此字段的Property映射规则
					// A dotted property such as creator.account needs a getter for the part before
					// the dot. The value is then read along the whole path, so in main the creator
					// column binds "124", not the TAccount object.
					boolean flag = c.getProperty().contains(".");
					if(!flag) {	//如果Property属性里不含有"."分隔符，说明不是关联对象，Property即实际属性的名字
						property = c.getProperty();
					} else {	//如果Property属性里含有"."分隔符，说明是关联对象，分隔符"."之前的字符串为对象名称
						property = c.getProperty().substring(0, c.getProperty().indexOf("."));
					}
					Method getter = JavaBase.getGetter(pojo.getClass(), JavaBase.getGetterByFieldName(property));	
					if (getter == null) {
						log.warn(property + "：此getter方法不存在");
						continue;
					}
					Object returnVal = getter.invoke(pojo);
					if(flag) {	//如果是关联对象（如：user.uid）
						returnVal = JavaBase.getValue(pojo, c.getProperty());	//那么返回值={user.uid}
					}
					if (returnVal == null) {
						log.warn(getter.getName() + "返回值为null");
						continue;
					}
					
					// The unsaved marker is converted to the value's runtime class so equals
					// compares like with like. When conversion gives null, no marker check is
					// made.
					Object t = ArrayUtil.convert(c.getUnsaved(), returnVal.getClass());
					if (t != null) {	//这里主要判断Unsaved与returnVal已保证两者是同一类型
						if(returnVal.equals(t)) {	//unsave
							log.warn(getter.getName() + "返回值等于指定特殊值" + c.getUnsaved());
							continue;
						}
					}

					// realFieldList and values grow together, one entry each per kept column. That
					// keeps each value at the index of its placeholder.
					String fieldName = c.getName();
					if (StringUtils.isNotBlank(fieldName)) {
						realFieldList.add(fieldName);
						values.add(returnVal);
					}
				} else {
					log.warn(property + "找不到对应的Column映射对象");
				}
			}
			
			// newFieldList drives the rebuilt column and ? lists. Its order must match the order
			// of values, or parameters bind to the wrong columns.
			List<String> newFieldList = ArrayUtil.compareA1B1(fullFieldList, realFieldList);
			
			StringBuilder columnStr = new StringBuilder();
			StringBuilder valueStr = new StringBuilder();
			for (String fieldName : newFieldList) {
				CommonUtil.makeupArrayStr(columnStr, fieldName, ",");
				CommonUtil.makeupArrayStr(valueStr, "?", ",");
			}
			
			// getBaseInsert gives "insert into T_CIVILIAN". If GENDER's getter returned null, the
			// result would be columns (ID,CREATOR) with values [id, "124"].
			String baseInsertSql = getBaseInsert(fullInsertSql);
			String columnClause = CommonUtil.join(" (", columnStr, ")");	//字段子句
			String valueClause = CommonUtil.join(" values (", valueStr, ")");	//值子句
			String sql = CommonUtil.join(baseInsertSql, " " , columnClause, valueClause );	//完整sql
			
			return new SqlAndValue(sql, values.toArray());
		}
		return null;
	}
	
	/**
	 * 从map没中，根据value对应的某个属性的名称name，查找对应的对象
	 * @param name
	 * @param columns
	 * @return
	 */
	private static Column getColumnByField(String name, Map<String, Column> columns) {
		Set<String> set = columns.keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			String column = it.next();
			Column c = columns.get(column);
			// The scan is linear and case-insensitive on the property name, returning the first
			// match in map iteration order, or null when nothing matches.
			if(StringUtils.equalsIgnoreCase(c.getProperty(), name)) {
				return c;
			}
		}
		return null;
	}
	
	/**
	 * 比如
	 * "insert into test " =="insert into test"
	 * @param fullInsertSql
	 * @return
	 */
	private static String getBaseInsert(String fullInsertSql) {
		if (StringUtils.isNotBlank(fullInsertSql)) {
			fullInsertSql = StringUtils.trim(fullInsertSql);
			// The pattern needs whitespace after the table name, which the generated " ("
			// supplies. Only word characters match the table name.
			String s = CommonUtil.getFirstMatch(fullInsertSql, "^insert\\s+into\\s+\\w+\\s+");
			if (StringUtils.isNotBlank(s)) {
				return StringUtils.trim(s);
			}
		}
		return null;
	}
	
	public static SqlAndValue generateUpdate(Object object) throws Exception {
		// Passing a null where clause means the WHERE is built from the mapped id columns.
		return generateUpdate(object, null);
	}
	
	/**
	 * Builds "update T set A=?,B=? where ID1=? and ID2=?" from the first ColumnMap. When
	 * theWhereClause is not blank, it replaces the id condition, and params should supply its ?
	 * values in order. The mapping's ids map must be non-null. The method returns null when there
	 * are no plain columns.
	 */
	public static SqlAndValue generateUpdate(Object object, String theWhereClause, Object... params) throws Exception {
		if (object == null) {
			return null;
		}
		TableMap tm = TableMapXmlFactory.getTableMaps().get(object.getClass().getName());
		String tableName = tm.getTableName();
		String sql = CommonUtil.join("update ", tableName);
		List<ColumnMap> cml = tm.getColumnMapList();
		if (ArrayUtil.isNotEmpty(cml)) {
			ColumnMap cm = cml.get(0);
			Map<String, Column> ids = cm.getIds();
			Map<String, Column> columns = cm.getColumns();
			Set<String> idKeys = ids.keySet();
			StringBuilder idClause = new StringBuilder();
			for (String idKey : idKeys) {
				CommonUtil.makeupArrayStr(idClause, CommonUtil.join(idKey, "=?"), " and ");
			}
			if (ArrayUtil.isNotEmpty(columns)) {
				Set<Entry<String, Column>> entrySet = columns.entrySet();
				StringBuilder setStr = new StringBuilder();
				for (Entry<String, Column> e : entrySet) {
					String columnName = e.getKey();
					CommonUtil.makeupArrayStr(setStr, CommonUtil.join(columnName, "=?"), ",");
				}
				
				String setClause = CommonUtil.join(" set ", setStr.toString());
				String whereClause = CommonUtil.join(" where ", idClause.toString());	//where子句
				if (StringUtils.isNotBlank(theWhereClause)) {
					whereClause = CommonUtil.join(" where ", theWhereClause);
				}
				sql = CommonUtil.join(sql, setClause, whereClause);
				log.info("full sql =" + sql);
				SqlAndValue sav = generateDymicUpate(object, sql, columns, ids, params);
				return sav;
			}
		}
		return null;
	}
	
	/**
	 * Each column named in the WHERE clause must be a key of ids, because its getter is found
	 * through ids.get(column). The getter values become pkValues, which bind the WHERE
	 * placeholders when no params are given.
	 */
	private static SqlAndValue generateDymicUpate(Object pojo, String fullUpdateSql, Map<String, Column> columns, Map<String, Column> ids, Object... params) throws Exception {
		if (pojo != null && StringUtils.isNotBlank(fullUpdateSql)) {
			String setClause = getFieldListUpdate(fullUpdateSql);	//set子句
			String whereClause = getWhere(fullUpdateSql);	//where子句
			// For "where ID=? and TYPE=?" this yields [ID, TYPE].
			List<String> whereColumns = getWhereColumn(whereClause);
			
			List<Object> pkValues = new ArrayList<Object>();
			if(ArrayUtil.isNotEmpty(whereColumns)) {
				for(String column : whereColumns) {
					Method method = JavaBase.getGetter(pojo.getClass(), JavaBase.getGetterByFieldName(ids.get(column).getProperty()));	
					if (method != null) {
						pkValues.add(method.invoke(pojo));
					}
					
				}
			}
			
			if (StringUtils.isNotBlank(setClause)) {
				List<String> fullFieldList = new ArrayList<String>();
				List<String> realFieldList = new ArrayList<String>();
				List<Object> values = new ArrayList<Object>();
				String[] setPairs = StringUtils.trim(setClause).split(",");
				for(String setPair : setPairs) {
					setPair = StringUtils.trim(setPair);
					// Only assignments ending in ? take a bound value. A column also named in the
					// WHERE clause is left out of the SET list.
					if(StringUtils.endsWith(setPair, "?")) {
						String column = StringUtils.trim(CommonUtil.getFirstMatch(setPair, "\\s*\\w+"));
						if(StringUtils.isNotBlank(column) && !whereColumns.contains(column)) {
							fullFieldList.add(column);
						}
					}
				}
				
				for (String columnName : fullFieldList) {
					Column c = columns.get(columnName);
					String property = "";
					if (c != null) {	//如果对pojo没有任何字段的setter方法，不要在hbm.xml里面写此字段的Property映射规则
						boolean flag = c.getProperty().contains(".");
						if(!flag) {	//如果Property属性里不含有"."分隔符，说明不是关联对象，Property即实际属性的名字
							property = c.getProperty();
						} else {	//如果Property属性里含有"."分隔符，说明是关联对象，分隔符"."之前的字符串为对象名称
							property = c.getProperty().substring(0, c.getProperty().indexOf("."));
						}
						Method getter = JavaBase.getGetter(pojo.getClass(), JavaBase.getGetterByFieldName(property));	
						if (getter == null) {
							log.warn(property + "：此getter方法不存在");
							continue;
						}
						Object returnVal = getter.invoke(pojo);
						if(flag) {	//如果是关联对象（如：user.uid）
							returnVal = JavaBase.getValue(pojo, c.getProperty());	//那么返回值={user.uid}
						}
						if (returnVal == null) {
							log.warn(getter.getName() + "返回值为null");
							continue;
						}
						
						Object t = ArrayUtil.convert(c.getUnsaved(), returnVal.getClass());
						if (t != null) {	//这里主要判断Unsaved与returnVal已保证两者是同一类型
							if(returnVal.equals(t)) {	//unsave
								log.warn(getter.getName() + "返回值等于指定特殊值" + c.getUnsaved());
								continue;
							}
						}
						
						String fieldName = c.getName();
						if (StringUtils.isNotBlank(fieldName)) {
							realFieldList.add(fieldName);
							values.add(returnVal);
						}
					} else {
						log.warn(property + "找不到对应的Column映射对象");
					}
				}
				
				List<String> newFieldList = ArrayUtil.compareA1B1(fullFieldList, realFieldList);
				StringBuilder setStr = new StringBuilder();
				for (String fieldName : newFieldList) {
					CommonUtil.makeupArrayStr(setStr, CommonUtil.join(fieldName, "=?"), ",");
				}
				
				String baseUpdateSql = getBaseUpdate(fullUpdateSql);
				setClause = setStr.toString();	//set子句
				
				// Explicit params take priority over id values, and either set goes after the SET
				// values. With GENDER="F" and id "0123", the SQL is "update T_CIVILIAN set
				// GENDER=? where ID=?" with values ["F","0123"].
				if(ArrayUtil.isNotEmpty(params)) {
					values.addAll(Arrays.asList(params));
				} else { 
					values.addAll(pkValues);
				}
				
				String sql = CommonUtil.join(baseUpdateSql, " set ", setClause, " ", whereClause);	//完整sql
				return new SqlAndValue(sql, values.toArray());
			}
		}
		return null;
	}
	
	/**
	 * Returns the text between "update T set " and the first " where ". For "update T set A=?,B=?
	 * where ID=?" that is "A=?,B=?". The SQL must contain both parts.
	 */
	private static String getFieldListUpdate(String fullUpdateSql) { 
		if (StringUtils.isNotBlank(fullUpdateSql)) {
			fullUpdateSql = StringUtils.trim(fullUpdateSql);
			String s = CommonUtil.getFirstMatch(fullUpdateSql, "^update\\s+\\w+\\s+set\\s+");
			String e = CommonUtil.getFirstMatch(fullUpdateSql, "\\s+where\\s+");
			int start = s.length();
			int end = fullUpdateSql.indexOf(e);
			return fullUpdateSql.substring(start, end);
		}
		return null;
	}


	/**
	 * 比如
	 * "update test set " =="update test"
	 * @param fullUpdateSql
	 * @return
	 */
	private static String getBaseUpdate(String fullUpdateSql) {
		if (StringUtils.isNotBlank(fullUpdateSql)) {
			fullUpdateSql = StringUtils.trim(fullUpdateSql);
			// Keeps "update T" and drops the rest, so the set clause can be rebuilt.
			String s = CommonUtil.getFirstMatch(fullUpdateSql, "^update\\s+\\w+\\s+");
			if (StringUtils.isNotBlank(s)) {
				return StringUtils.trim(s);
			}
		}
		return null;
	}

	private static String getWhere(String fullUpdateSql) {
		if (StringUtils.isNotBlank(fullUpdateSql)) {
			fullUpdateSql = StringUtils.trim(fullUpdateSql);
			// The start of the tail is the index from getMatchIndex minus the match length, so the
			// trimmed result runs from the where keyword to the end, for example "where ID=?".
			String str = CommonUtil.getFirstMatch(fullUpdateSql, "\\s+where\\s+\\w+");
			int idx = CommonUtil.getMatchIndex(fullUpdateSql, "\\s+where\\s+\\w+");
			String s = fullUpdateSql.substring(idx-str.length());
			if (StringUtils.isNotBlank(s)) {
				return StringUtils.trim(s);
			}
		}
		return null;
	}

	private static List<String> getWhereColumn(String where) {
		List<String> columns = new ArrayList<String>();
		if(StringUtils.isNotBlank(where)) {
			where = StringUtils.trim(where);
			List<String> list = CommonUtil.getAllMatch(where, "\\s+\\w+\\s*=");
			if(ArrayUtil.isNotEmpty(list)) {
				for(String s : list) {
					if(StringUtils.isNotBlank(s)) {
						String[] arr = StringUtils.trim(s).split("=");
						// Each match, such as " ID=", is trimmed and split on "=". The first part
						// is taken as the column name, and splits longer than two parts are
						// ignored.
						if(arr != null && arr.length > 0) {	//淘汰(id=?合法)id=(不合法)
							if(arr.length <= 2) {
								columns.add(arr[0]);
							}
						}
					}
				}
			}
		}
		return columns;
	}
	
	/**
	 * Manual check: lists the loaded class-to-table mappings, then prints the insert generated for
	 * a TCivilian with an id, a gender and a nested creator account.
	 */
	public static void main(String[] args) throws Exception {
		TableMapXmlFactory.loadTableMapXml("/");
		Set<Entry<String, TableMap>> entrySet = TableMapXmlFactory.getTableMaps().entrySet();
		for (Entry<String, TableMap> e : entrySet) {
			System.out.println("===>" + e.getKey() + "===>" + e.getValue().getTableName());
		}
		TCivilian pojo = new TCivilian(); 
		pojo.setId("012309093403");
		pojo.setGender("F");
		
		TAccount creator = new TAccount();
		creator.setAccount("124");
		pojo.setCreator(creator);
		
		SqlAndValue sav = generateInsert(pojo);
		System.out.println("===>" + sav);
		
		//INSERT INTO T_CIVILIAN(ID,GENDER,CREATOR) VALUES(?,?,?)
		JDBC jdbc = new JDBC(CellcomEnv.CP_220_ORACLE);
		Connection conn = null;
	}
	
}
