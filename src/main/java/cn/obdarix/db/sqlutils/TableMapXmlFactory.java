/*
 * Loads every .xml file of one directory, resolved against the classpath root, into a static map
 * from class full name to TableMap. loadTableMapXml resolves the path with setClassPath, filters
 * files by extension, parses each with ParseTableMapUtils.xmlToTableMap and stores the non-null
 * results. getTableMaps returns that same static map, so entries added by later loads show through
 * it.
 */
package cn.obdarix.db.sqlutils;

import cn.obdarix.util.ArrayUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TableMapXmlFactory {
	private static Log log = LogFactory.getLog(TableMapXmlFactory.class);
	/**
	 * Shared static state without synchronization; a later file with the same classFullName
	 * replaces the earlier entry.
	 */
	private static Map<String, TableMap> tableMaps = new HashMap<>();

	public static Map<String, TableMap> getTableMaps() {
		return tableMaps;
	}

	public static void loadTableMapXml(String path) {

		path = setClassPath(path);
		
		File dir = new File(path);
		if(dir.exists()){
			// The extension test ignores case, so A.XML is accepted while a.xml.bak is not.
			File[] files = dir.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					return StringUtils.equalsIgnoreCase(FilenameUtils.getExtension(name),"xml");
				}
			});
			if(ArrayUtil.isNotEmpty(files)){
			for (File file : files) {
				try {
					TableMap classAndTable = ParseTableMapUtils.xmlToTableMap(file);
					if (classAndTable != null) {
						tableMaps.put(classAndTable.getClassFullName(), classAndTable);
					}
				} catch (Exception e) {
					log.error("", e);
					// The cause is logged but not chained into the new exception, and files
					// already loaded stay in tableMaps when a later one fails.
					throw new RuntimeException("加载实体映射xml失败");
				}
			}
		}
		}else{
			throw new RuntimeException(dir + " not found");
		}

	}
	
	private static String getClassPath(){
		// The file path of the classpath root, its URL escapes (a space as %20) decoded; this
		// fails when classes are inside a jar.
		return FileUtils.toFile(TableMapXmlFactory.class.getResource("/")).getPath() + File.separator;
	}
	
	/**
	 * Examples with classpath root R: classpath:/mapping becomes R + mapping, and both /mapping
	 * and mapping become R + mapping, because a leading slash is dropped before joining. replace
	 * swaps every occurrence of classpath:/, not only the prefix.
	 */
	private static String setClassPath(String path){
		if(path.startsWith("classpath:/")){
			path = path.replace("classpath:/", getClassPath());
		}else{
			if(path.startsWith("/")){
				path = path.substring(1);
				
			}
			path = getClassPath() + path;
		}
		
		return path;
	}

	public static void main(String[] args) {
		
		
		// Loads the xml files placed directly in the classpath root, then prints each key with its
		// table name.
		loadTableMapXml("classpath:/");
		
		Set<Map.Entry<String, TableMap>> entrySet = tableMaps.entrySet();
		for(Map.Entry<String, TableMap> e : entrySet){
			System.out.println("===>" + e.getKey()+"===>" + e.getValue().getTableName());
		}
	}
}
