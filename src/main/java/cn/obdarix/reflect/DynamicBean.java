/*
 * Wraps a commons-beanutils BasicDynaBean whose property names and types come from the
 * constructor's map, then reads and writes values by name.
 */
package cn.obdarix.reflect;

import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

/**
 * 运行时按属性名及类型创建的bean
 */
public class DynamicBean {

	private DynaBean bean;

	public DynamicBean(Map<String, Class<?>> propertyMap) {
		// Properties are declared in the map's iteration order; an empty map gives a bean with no
		// properties.
		DynaProperty[] properties = new DynaProperty[propertyMap.size()];
		int i = 0;
		for (Entry<String, Class<?>> e : propertyMap.entrySet()) {
			properties[i++] = new DynaProperty(e.getKey(), e.getValue());
		}
		try {
			bean = new BasicDynaClass("DynamicBean", BasicDynaBean.class, properties).newInstance();
		} catch (ReflectiveOperationException e) {
			// Reflection failures while creating the instance are rethrown unchecked.
			throw new RuntimeException(e);
		}
	}

	public void setValue(String property, Object value) {
		bean.set(property, value);
	}

	public Object getValue(String property) {
		return bean.get(property);
	}
}
