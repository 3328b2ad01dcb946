/*
 * Static helpers over collections, arrays and maps: emptiness checks that treat null as empty and
 * serve as guards for the other methods, per-element printing to standard output or the class
 * logger, equality search with wrap-around neighbour lookup, reflective removal by getter value,
 * list intersection and differences, and string-to-boxed-value conversion through CommonUtil
 * parsers. The only shared state is the static logger, and the private constructor prevents
 * instances.
 */
package cn.obdarix.util;

import cn.obdarix.reflect.JavaBase;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class ArrayUtil {
	private static final Log log = LogFactory.getLog(ArrayUtil.class);

	private ArrayUtil() {
	}

	/**
	 * Writes one line per element in iteration order, to log.info when isLog is true and to
	 * standard output otherwise. A null collection prints its notice to standard output whatever
	 * isLog says.
	 */
	public static void print(Collection<?> collection, boolean isLog) {
		if (collection == null) {
			System.out.println("collection is null");
			return;
		}
		Iterator<?> it = collection.iterator();
		Object result = null;
		while (it.hasNext()) {
			Object obj = it.next();
			// Array elements are joined with commas instead of printed as an identity string; a
			// primitive array is joined by ArrayUtils.toString, its braces stripped.
			if (obj != null && obj.getClass().isArray()) {
				result = obj instanceof Object[] ? CommonUtil.createArrayStr(null, null, ",", false, (Object[]) obj) : StringUtils.strip(ArrayUtils.toString(obj), "{}");
			} else {
				result = obj;
			}
			if (isLog) {
				log.info(result);
			} else {
				System.out.println(result);
			}
		}
	}

	/**
	 * Same output rules as the collection overload, in array order; for example {new int[]{1,2},
	 * "x"} yields "1,2" and then "x".
	 */
	public static void print(Object[] objects, boolean isLog) {
		if (objects == null) {
			System.out.println("objects is null");
			return;
		}
		Object result = null;
		for (Object obj : objects) {
			if (obj != null && obj.getClass().isArray()) {
				result = obj instanceof Object[] ? CommonUtil.createArrayStr(null, null, ",", false, (Object[]) obj) : StringUtils.strip(ArrayUtils.toString(obj), "{}");
			} else {
				result = obj;
			}
			if (isLog) {
				log.info(result);
			} else {
				System.out.println(result);
			}
		}
	}

	/**
	 * Each entry is written as key, ":" and value joined by CommonUtil.join, with array values
	 * flattened as in the other overloads.
	 */
	public static void print(Map<?, ?> map, boolean isLog) {
		if (map == null) {
			System.out.println("is null");
			return;
		}
		// Looks each value up by key, so a map whose get differs from its iteration changes the
		// output; a null key prints as "null".
		Iterator<?> it = map.keySet().iterator();
		Object result = null;
		while (it.hasNext()) {
			Object key = it.next();
			Object obj = map.get(key);
			if (obj != null && obj.getClass().isArray()) {
				result = obj instanceof Object[] ? CommonUtil.createArrayStr(null, null, ",", false, (Object[]) obj) : StringUtils.strip(ArrayUtils.toString(obj), "{}");
			} else {
				result = obj;
			}
			if (isLog) {
				log.info(CommonUtil.join(key, ":", result));
			} else {
				System.out.println(CommonUtil.join(key, ":", result));
			}

		}
	}

	/**
	 * Null and size zero both count as empty, so callers need a single check.
	 */
	public static boolean isEmpty(Collection<?> collection) {
		if (collection != null && collection.size() != 0) {
			return false;
		}
		return true;
	}

	public static boolean isNotEmpty(Collection<?> collection) {
		return !isEmpty(collection);
	}

	public static boolean isEmpty(Object[] array) {
		if (array != null && array.length != 0) {
			return false;
		}
		return true;
	}

	public static boolean isNotEmpty(Object[] array) {
		return !isEmpty(array);
	}

	public static boolean isEmpty(Map<?, ?> map) {
		if (map != null && map.size() != 0) {
			return false;
		}
		return true;
	}

	public static boolean isNotEmpty(Map<?, ?> map) {
		return !isEmpty(map);
	}

	/**
	 * Linear search that calls equals on each element with obj as the argument, returning the
	 * first matching index or -1. Unlike contains, a null or empty array throws here.
	 */
	public static int indexOf(Object[] array, Object obj) {
		if (isEmpty(array)) {
			throw new RuntimeException("array is empty or is null");
		}
		for (int i = 0; i < array.length; i++) {
			if (array[i].equals(obj)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The emptiness test comes first so that an empty or null array gives false instead of the
	 * exception indexOf would throw.
	 */
	public static boolean contains(Object[] array, Object obj) {
		if (isEmpty(array)) {
			return false;
		}
		if (indexOf(array, obj) >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the neighbour of currentObj, wrapping at both ends: in {a,b,c}, next of c is a and
	 * previous of a is c. If currentObj is absent, idx stays 0 and the first element is returned
	 * for either direction.
	 */
	public static Object getNextObject(Object[] array, Object currentObj, boolean isNext) {
		if (isEmpty(array)) {
			throw new RuntimeException("array is empty or is null");
		}
		int index = indexOf(array, currentObj);
		int idx = 0;
		if (index != -1) {
			if (isNext) {
				idx = index == array.length - 1 ? 0 : index + 1;
			} else {
				idx = index == 0 ? array.length - 1 : index - 1;
			}
		}
		return array[idx];
	}

	/**
	 * Copies the list to an array and delegates, so wrap-around and not-found behaviour match the
	 * array overload.
	 */
	public static Object getNextObject(List<?> list, Object currentObj, boolean isNext) {
		if (isEmpty(list)) {
			throw new RuntimeException("array is empty or is null");
		}
		return getNextObject(list.toArray(), currentObj, isNext);
	}

	/**
	 * Deletes through the iterator each element whose getter value for fieldName is contained in
	 * where, so the collection must support Iterator.remove. The getter is resolved per element
	 * class. A null collection or blank fieldName only prints a notice, a null or empty where
	 * removes nothing, and reflection failures propagate.
	 */
	public static void removeCollection(Collection<?> collection, Collection<?> where, String fieldName) throws Exception {
		if (collection == null) {
			System.out.println("collection is null");
			return;
		}
		if (StringUtils.isBlank(fieldName)) {
			System.out.println("fieldName is blank");
			return;
		}
		String getterName = JavaBase.getGetterByFieldName(fieldName);
		Iterator<?> iterator = collection.iterator();
		while (iterator.hasNext()) {
			Object object = iterator.next();
			Method getter = JavaBase.getGetter(object.getClass(), getterName);
			Object v = getter.invoke(object);
			if (isNotEmpty(where) && where.contains(v)) {
				iterator.remove();
			}

		}
	}

	/**
	 * DESC:【data=获取共有部分】
	 * 
	 * @param a
	 * @param b
	 * @return
	 */
	public static <T> List<T> compareA1B1(List<T> a, List<T> b) {
		List<T> result = new ArrayList<T>();
		// If either list is null or empty, the intersection is the fresh empty list.
		if (isEmpty(a) && isEmpty(b)) {
			return result;
		} else if (isEmpty(a) && isNotEmpty(b)) {
			return result;
		} else if (isNotEmpty(a) && isEmpty(b)) {
			return result;
		}
		int aLen = a.size();
		int bLen = b.size();
		// Iterates the shorter list (b on a tie) and tests membership in the longer one, so order
		// and duplicates follow the shorter list: a=[1,2,3,4], b=[2,2] gives [2,2].
		if (aLen >= bLen) {
			for (T obj : b) {
				if (a.contains(obj)) {
					result.add(obj);
				}
			}
		} else {
			for (T obj : a) {
				if (b.contains(obj)) {
					result.add(obj);
				}
			}
		}
		return result;
	}

	/**
	 * DESC:a中有而b中没有的部分
	 * 
	 * @param a
	 * @param b
	 * @return
	 */
	public static <T> List<T> compareA1B0(List<T> a, List<T> b) {
		List<T> result = new ArrayList<T>();
		if (isEmpty(a) && isEmpty(b)) {
			return result;
		} else if (isEmpty(a) && isNotEmpty(b)) {
			return result;
		} else if (isNotEmpty(a) && isEmpty(b)) {
			// With b empty, the caller's list a is returned itself rather than a copy.
			return a;
		}
		// Keeps a's order and duplicates: a=[1,1,2], b=[2] gives [1,1].
		for (T obj : a) {
			if (!b.contains(obj)) {
				result.add(obj);
			}
		}
		return result;
	}

	/**
	 * DESC:b中有而a中没有的部分
	 * 
	 * @param a
	 * @param b
	 * @return
	 */
	public static <T> List<T> compareA0B1(List<T> a, List<T> b) {
		List<T> result = new ArrayList<T>();
		if (isEmpty(a) && isEmpty(b)) {
			return result;
		} else if (isEmpty(a) && isNotEmpty(b)) {
			// Here a copy of b is returned, unlike compareA1B0, which returns a itself.
			return new ArrayList<T>(b);
		} else if (isNotEmpty(a) && isEmpty(b)) {
			return result;
		}
		for (T obj : b) {
			if (!a.contains(obj)) {
				result.add(obj);
			}
		}
		return result;
	}

	/**
	 * Returns the first element the iterator yields; for a HashSet that depends on hashing, not
	 * insertion order.
	 */
	public static <E> E getTopOneElement(Collection<E> collection) {
		if (isEmpty(collection)) {
			throw new RuntimeException("collection is empty");
		}
		E e = null;
		for (Iterator<E> it = collection.iterator(); it.hasNext();) {
			e = it.next();
			return e;
		}
		return null;
	}

	/**
	 * Duplicates are dropped by equals and hashCode and list order is lost; null or empty input
	 * throws instead of giving an empty set.
	 */
	public static <E> Set<E> list2Set(List<E> list) {
		if (isEmpty(list)) {
			throw new RuntimeException("list is empty");
		}
		E e = null;
		Set<E> set = new HashSet<E>();
		for (Iterator<E> it = list.iterator(); it.hasNext();) {
			e = it.next();
			set.add(e);
		}
		return set;
	}

	/**
	 * Elements whose converted value is null are skipped, so the result can be shorter than the
	 * input. An unsupported class logs one warning per element and yields an empty list, and
	 * Boolean is not handled, unlike the single-string overload.
	 */
	public static <T> List<T> convert(List<String> list, Class<T> clazz) {
		List<T> newList = new ArrayList<T>();
		if (isNotEmpty(list)) {
			for (String str : list) {
				T t = null;
				if (clazz == Integer.class) {
					t = (T) CommonUtil.isInteger(str, true);
				} else if (clazz == Long.class) {
					t = (T) CommonUtil.isLong(str, true);
				} else if (clazz == Float.class) {
					t = (T) CommonUtil.isFloat(str, true);
				} else if (clazz == Double.class) {
					t = (T) CommonUtil.isDouble(str, true);
				} else if (clazz == String.class) {
					t = (T) str;
				} else {
					log.warn(clazz + " is not supported!");
				}
				if (t != null) {
					newList.add(t);
				}
			}
			return newList;
		}
		return newList;
	}

	/**
	 * Boolean.valueOf yields true only for "true" ignoring case; an unsupported class logs a
	 * warning and returns null.
	 */
	public static <T> T convert(String str, Class<T> clazz) {
		T t = null;
		if (clazz == Integer.class) {
			t = (T) CommonUtil.isInteger(str, true);
		} else if (clazz == Long.class) {
			t = (T) CommonUtil.isLong(str, true);
		} else if (clazz == Float.class) {
			t = (T) CommonUtil.isFloat(str, true);
		} else if (clazz == Double.class) {
			t = (T) CommonUtil.isDouble(str, true);
		} else if (clazz == String.class) {
			t = (T) str;
		} else if (clazz == Boolean.class) {
			t = (T) Boolean.valueOf(str);
		} else {
			log.warn(clazz + " is not supported!");
			t = null;
		}
		return t;
	}

	public static <T> List<T> convert(String[] list, Class<T> clazz) {
		List<T> newList = new ArrayList<T>();
		if (isNotEmpty(list)) {
			newList = convert(Arrays.asList(list), clazz);
		}
		return newList;
	}

	/**
	 * Picks the array's runtime component type from clz, so String.class yields a real String[]
	 * that callers can cast; a null or unlisted clz gives Object[]. A null or empty list returns
	 * null, and an element not of the chosen type makes toArray throw ArrayStoreException.
	 */
	public static Object[] list2array(List<?> newValue, Class<?> clz) {
		if (isNotEmpty(newValue)) {
			if (clz == null) {
				return newValue.toArray();
			} else if (clz.equals(Integer.class)) {
				return newValue.toArray(new Integer[newValue.size()]);
			} else if (clz.equals(Long.class)) {
				return newValue.toArray(new Long[newValue.size()]);
			} else if (clz.equals(Double.class)) {
				return newValue.toArray(new Double[newValue.size()]);
			} else if (clz.equals(Float.class)) {
				return newValue.toArray(new Float[newValue.size()]);
			} else if (clz.equals(Boolean.class)) {
				return newValue.toArray(new Boolean[newValue.size()]);
			} else if (clz.equals(String.class)) {
				return newValue.toArray(new String[newValue.size()]);
			} else if (clz.equals(Date.class)) {
				return newValue.toArray(new Date[newValue.size()]);
			} else {
				return newValue.toArray();
			}
		}
		return null;
	}

	// test
	public static void main(String[] args) throws Exception {
		// Passes the canonical name of the array built for String.class to CommonUtil.p, showing
		// it is a String[] rather than an Object[].
		String[] arr = new String[] { "12", "13" };
		List<String> list = Arrays.asList(arr);
		Object[] array = list2array(list, String.class);
		CommonUtil.p(array.getClass().getCanonicalName());
		list2array(list, String.class);
	}

}
