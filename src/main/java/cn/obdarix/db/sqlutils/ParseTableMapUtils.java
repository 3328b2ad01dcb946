/*
 * Turns one mapping XML file into a TableMap. The root element's classFullName and tableName
 * attributes fill the TableMap. Each direct columnMapList child becomes a ColumnMap whose id and
 * column maps are built by packMapByClass. packMapByClass makes one Column per element, fills it
 * through bean setters by reflection, and keys it by the element's name attribute.
 * getElementInterator supplies the direct-child iterators used at each step.
 */
package cn.obdarix.db.sqlutils;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ParseTableMapUtils {

	// 解析指定格式的xml
	public static TableMap xmlToTableMap(File file) throws Exception {

		SAXReader reader = new SAXReader();
		// 不解析外部实体
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// A missing or malformed file makes read throw, and the exception leaves through the
		// throws Exception clause.
		Document document = reader.read(file);
		TableMap tableMap = new TableMap();

		Element root = document.getRootElement();
		// 获取根目录用户定义的自定义属性
		String classFullName = root.attributeValue("classFullName");
		String tableName = root.attributeValue("tableName");
		tableMap.setClassFullName(classFullName);
		tableMap.setTableName(tableName);

		ArrayList<ColumnMap> columnMapList = new ArrayList<ColumnMap>();
		Iterator<Element> it = getElementInterator(root, "columnMapList");
		// A root without any columnMapList child yields null instead of an empty TableMap;
		// TableMapXmlFactory skips null results, so such a file registers nothing.
		if (!it.hasNext()) {
			return null;
		}
		while (it.hasNext()) {
			ColumnMap c = new ColumnMap(); // 每个columnMapList元素新建一个映射关系对象，不要放在循环的外部
			Element nextEle = it.next();

			// An ids child is required: element returns null when it is absent, and
			// getElementInterator would then call elements on null.
			Element ids = nextEle.element("ids");// 获取主键映射
			Map<String, Column> idMap = new HashMap<String, Column>();
			Iterator<Element> id = getElementInterator(ids, "id");// 获取主键下面的所有id子元素
			packMapByClass(idMap, id);
			c.setIds(idMap);
			// Column elements are read directly under columnMapList, not under ids, so the id and
			// column maps never share elements.
			Iterator<Element> columns = getElementInterator(nextEle, "column");// 获取每列的映射关系
			Map<String, Column> columnMap = new HashMap<String, Column>();
			packMapByClass(columnMap, columns);
			c.setColumns(columnMap);
			columnMapList.add(c);

		}
		tableMap.setColumnMapList(columnMapList);
		return tableMap;
	}

	/*
	 * 将子元素集放入Map
	 */
	public static void packMapByClass(Map<String, Column> dataMap, Iterator<Element> it) throws InstantiationException,
			IllegalAccessException, IntrospectionException, IllegalArgumentException, InvocationTargetException {
		// 对每个元素新建一个Column，元素上与Column字段同名的属性通过反射写入对应字段，
		// 再以元素的name属性为key放入dataMap

		Class clazz = Column.class;
		// getDeclaredFields returns only fields declared in Column itself, private ones included
		// but none inherited.
		Field[] fields = clazz.getDeclaredFields();
		while (it.hasNext()) {
			Column column = new Column();
			Element el = it.next();
			for (Field f : fields) {
				String attrValue = el.attributeValue(f.getName()); // 元素上设置了哪个属性就映射哪个字段
				if (attrValue != null) {
					// PropertyDescriptor requires bean-style getter and setter names for the field
					// and throws IntrospectionException when either is missing.
					PropertyDescriptor des = new PropertyDescriptor(f.getName(), clazz);
					Method writerMethod = des.getWriteMethod();
					// True for a Boolean field; Boolean.valueOf gives true only for true in any
					// letter case, so yes or 1 becomes false. Other fields receive the raw string,
					// so any field that is neither String nor Boolean-compatible makes invoke
					// throw IllegalArgumentException.
					if (f.getType().isAssignableFrom(Boolean.class)) {
						writerMethod.invoke(column, Boolean.valueOf(attrValue));
					} else {

						writerMethod.invoke(column, attrValue);
					}
				}
			}
			// 以name属性为key
			dataMap.put(el.attributeValue("name"), column);
		}
	}

	// 获取节点元素迭代器
	public static Iterator<Element> getElementInterator(Element root, String nodeName) {
		// elements(name) matches direct children only; deeper elements with the same name are not
		// returned.
		List<Element> nodes = root.elements(nodeName);// 获取root下名为nodeName的所有子元素
		Iterator<Element> it = nodes.iterator();
		return it;
	}

	/*
	 * 将子元素集放入Map
	 */
	@Deprecated
	public static void packMap(Map<String, String> dataMap, Iterator<Element> it) {
		// name属性为别名，property属性为实体类中的属性
		while (it.hasNext()) {
			Element e = it.next();
			// Maps each element's name attribute to its property attribute as plain strings, with
			// no Column objects; a repeated name keeps the last value.
			dataMap.put(e.attributeValue("name"), e.attributeValue("property"));
		}
	}
}
