/*
 * Static reflection helpers that find public getters and setters, convert between field names and
 * accessor names, read dotted property paths, and trim String properties in place. Lookups use
 * Class.getMethods, so only public methods are found, inherited ones included.
 */
package cn.obdarix.reflect;

import cn.obdarix.util.ArrayUtil;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 反射工具
 */
public final class JavaBase {

	private JavaBase() {
	}

	/**
	 * 无参的public getter，不存在返回null
	 */
	public static Method getGetter(Class<?> clazz, String getterName) {
		try {
			// getMethod with no parameter types finds only a public method that takes no
			// arguments; a missing method gives null instead of the exception.
			return clazz.getMethod(getterName);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	/**
	 * 所有public的getXxx()方法(getClass除外)
	 */
	public static List<Method> getGetter(Class<?> clazz) {
		List<Method> getters = new ArrayList<Method>();
		for (Method m : clazz.getMethods()) {
			// The length check drops a method named just "get", and getClass is excluded because
			// every object inherits it. Boolean isXxx accessors are not collected.
			if (m.getName().startsWith("get") && m.getName().length() > 3 && m.getParameterTypes().length == 0
					&& !"getClass".equals(m.getName())) {
				getters.add(m);
			}
		}
		return getters;
	}

	/**
	 * 只有一个参数的public setter，不存在返回null
	 */
	public static Method getSetter(Class<?> clazz, String setterName) {
		for (Method m : clazz.getMethods()) {
			// When a name is overloaded, whichever one-argument method getMethods lists first is
			// returned.
			if (m.getName().equals(setterName) && m.getParameterTypes().length == 1) {
				return m;
			}
		}
		return null;
	}

	/**
	 * "userName" 得 "getUserName"
	 */
	public static String getGetterByFieldName(String fieldName) {
		return "get" + StringUtils.capitalize(fieldName);
	}

	/**
	 * "userName" 得 "setUserName"
	 */
	public static String getSetterByFieldName(String fieldName) {
		return "set" + StringUtils.capitalize(fieldName);
	}

	/**
	 * "getUserName" 得 "userName"
	 */
	public static String getFieldNameByGetter(String getterName) {
		// removeStart strips only a leading "get", so "isActive" stays "isActive"; "getURL" gives
		// "uRL", because uncapitalize lowers only the first letter.
		return StringUtils.uncapitalize(StringUtils.removeStart(getterName, "get"));
	}

	/**
	 * 属性值，支持关联对象如 "creator.account"
	 */
	public static Object getValue(Object object, String property) throws Exception {
		return PropertyUtils.getNestedProperty(object, property);
	}

	public static boolean isJavaString(Class<?> clazz) {
		return String.class.equals(clazz);
	}

	/**
	 * 去掉对象各String属性的前后空格(exceptionalFields除外)，null2empty为true时null变为""
	 */
	public static void trimObject(Object object, String[] exceptionalFields, boolean null2empty) throws Exception {
		// getPropertyDescriptors also reports "class", which is skipped because its type is not
		// String; properties without both a read method and a write method are skipped too.
		for (PropertyDescriptor pd : PropertyUtils.getPropertyDescriptors(object)) {
			Method setter = pd.getWriteMethod();
			if (!isJavaString(pd.getPropertyType()) || setter == null || pd.getReadMethod() == null
					|| ArrayUtil.contains(exceptionalFields, pd.getName())) {
				continue;
			}
			String value = (String) pd.getReadMethod().invoke(object);
			if (value != null) {
				// StringUtils.trim turns a blank "   " into "", so such a value is written back
				// empty. A null becomes "" only when null2empty is true; otherwise it stays null.
				setter.invoke(object, StringUtils.trim(value));
			} else if (null2empty) {
				setter.invoke(object, "");
			}
		}
	}
}
