/*
 * Runs parameterised SQL through PreparedStatement and turns result rows into ordered column maps,
 * single values or beans filled through their setters. Each query or update goes through prepare,
 * then execute, then closing the statement in a finally block, then after for memory logging and
 * the slow-statement check. A null Connection argument makes prepare use this object's own conn,
 * which getConnection opens lazily and every call shares until closeAll. queryForObject instead
 * borrows a connection from a DataSource and closes it itself. Converting column values to Java
 * types happens in one place, convert.
 */
package cn.obdarix.db;

import cn.obdarix.util.ArrayUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JDBC操作类
 * 传入的Connection为null时使用本对象自己的连接(getConnection()打开的那个)，由closeAll()关闭；
 * query/update 不提交也不关闭连接
 */
public class JDBC {

	private static Log log = LogFactory.getLog(JDBC.class);

	/**
	 * 存储过程参数类型
	 */
	public enum PROCEDURE_PARAMTER_TYPE {
		IN, OUT
	}

	private ConnectionProperty connProperty;

	/**
	 * 本对象的连接
	 */
	protected Connection conn;

	public JDBC(ConnectionProperty connProperty) {
		this.connProperty = connProperty;
	}

	/**
	 * 返回本对象的连接，没有则打开
	 */
	public Connection getConnection() throws SQLException {
		// A new connection is opened when there is none yet or the previous one was closed, so the
		// object keeps working after closeAll. Class.forName loads the driver so DriverManager can
		// find it, and a missing class is turned into SQLException.
		if (conn == null || conn.isClosed()) {
			try {
				Class.forName(connProperty.getDriverClassName());
			} catch (ClassNotFoundException e) {
				throw new SQLException("驱动不存在：" + connProperty.getDriverClassName(), e);
			}
			conn = DriverManager.getConnection(connProperty.getUrl(), connProperty.getUsername(), connProperty.getPassword());
		}
		return conn;
	}

	/**
	 * 查询，每行转换为clazz的一个对象；clazz为Integer、String等值类型时取每行第一列
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> query(Connection conn, String sql, Class<T> clazz, Object... params) throws InstantiationException,
			IllegalAccessException, InvocationTargetException, NoSuchMethodException, SQLException {
		List<T> list = new ArrayList<T>();
		// Setters are looked up once per call, not once per row, and are keyed by lower-cased
		// property name without "set", so setUserName is stored as "username".
		Map<String, Method> setters = getSetters(clazz);
		for (Map<String, Object> row : query(conn, sql, params)) {
			// Classes whose name starts with "java.", such as Integer, String, BigDecimal and
			// java.util.Date, are not filled as beans. The first column of each row is converted
			// instead; this relies on the row map keeping select-list order.
			if (isValueClass(clazz)) {
				list.add((T) convert(row.values().iterator().next(), clazz));
				continue;
			}
			T bean = clazz.getDeclaredConstructor().newInstance();
			for (Entry<String, Object> column : row.entrySet()) {
				// The column label is matched after removing underscores and lower-casing it, so
				// USER_NAME and userName both reach the setter stored as "username". Columns that
				// have no setter are ignored.
				Method setter = setters.get(column.getKey().replace("_", "").toLowerCase());
				if (setter == null) {
					continue;
				}
				Object value = convert(column.getValue(), setter.getParameterTypes()[0]);
				// Passing null to a primitive parameter would make invoke throw, so a null column
				// leaves a primitive property at its default, while an object-typed property is
				// set to null.
				if (value != null || !setter.getParameterTypes()[0].isPrimitive()) {
					setter.invoke(bean, value);
				}
			}
			list.add(bean);
		}
		return list;
	}

	/**
	 * 查询，每行为列名到值的map
	 */
	public List<Map<String, Object>> query(Connection conn, String sql, Object... params) throws SQLException {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		PreparedStatement ps = prepare(conn, sql, params);
		long start = System.currentTimeMillis();
		try {
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				// LinkedHashMap keeps the select-list order; when two columns share a label, the
				// later value replaces the earlier one.
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					// JDBC column indexes start at 1.
					row.put(md.getColumnLabel(i), rs.getObject(i));
				}
				list.add(row);
			}
		} finally {
			// Closing the statement also closes its current result set, so rs needs no close of
			// its own.
			ps.close();
		}
		// after runs only when the query succeeded, because it sits outside the finally block.
		after(sql, params, start);
		return list;
	}

	/**
	 * 增删改，不提交
	 */
	public int update(Connection conn, String sql, Object... params) throws SQLException {
		PreparedStatement ps = prepare(conn, sql, params);
		long start = System.currentTimeMillis();
		try {
			return ps.executeUpdate();
		} finally {
			ps.close();
			// Unlike query, the timing check and memory logging run even when executeUpdate
			// throws. Nothing is committed here, so with auto-commit off the change stays pending
			// on the connection.
			after(sql, params, start);
		}
	}

	/**
	 * 从连接池借连接，返回第一行第一列，没有行返回null，返回前关闭借来的连接
	 */
	@SuppressWarnings("unchecked")
	public <T> T queryForObject(DataSource ds, String sql, Class<T> clazz, Object... params) throws SQLException {
		Connection borrowed = ds.getConnection();
		try {
			List<Map<String, Object>> rows = query(borrowed, sql, params);
			// No rows gives null; a first row whose first column is null also gives null, through
			// convert.
			if (rows.isEmpty()) {
				return null;
			}
			return (T) convert(rows.get(0).values().iterator().next(), clazz);
		} finally {
			// The borrowed connection is closed in finally, so it is released even when the query
			// throws.
			borrowed.close();
		}
	}

	/**
	 * 关闭本对象的连接
	 */
	public void closeAll() {
		try {
			// A failure while closing is only logged. conn is cleared either way, so the next
			// getConnection opens a fresh connection.
			if (conn != null && !conn.isClosed()) {
				conn.close();
			}
		} catch (SQLException e) {
			log.error("", e);
		}
		conn = null;
	}

	private PreparedStatement prepare(Connection conn, String sql, Object... params) throws SQLException {
		// Statement and parameters are logged before execution, so a statement that then fails
		// still appears in the log.
		if (connProperty.isShowsql()) {
			log.info(sql + " " + Arrays.toString(params));
		}
		// A null argument selects this object's own connection, opening it if needed.
		PreparedStatement ps = (conn == null ? getConnection() : conn).prepareStatement(sql);
		if (ArrayUtil.isNotEmpty(params)) {
			for (int i = 0; i < params.length; i++) {
				// Placeholders are numbered from 1, so element i binds to i + 1. Only an object of
				// exactly java.util.Date is replaced; subclasses such as Timestamp are bound
				// unchanged.
				Object p = params[i];
				// java.util.Date 不是所有驱动都认
				ps.setObject(i + 1, p != null && p.getClass() == Date.class ? new Timestamp(((Date) p).getTime()) : p);
			}
		}
		return ps;
	}

	private void after(String sql, Object[] params, long start) {
		// Timing starts after preparing, so it covers execution and, for query, reading all rows.
		long cost = System.currentTimeMillis() - start;
		if (connProperty.isShowjvm()) {
			Runtime rt = Runtime.getRuntime();
			// Used memory is total minus free, shown in KB by integer division; for example,
			// 3,500,000 bytes used prints 3417K.
			log.info("jvm used " + (rt.totalMemory() - rt.freeMemory()) / 1024 + "K, total " + rt.totalMemory() / 1024 + "K");
		}
		// The check is strictly greater: with costtime 500, a 500 ms statement gives no warning
		// and a 501 ms one does.
		if (connProperty.getCosttime() != null && cost > connProperty.getCosttime()) {
			log.warn("cost " + cost + "ms : " + sql + " " + Arrays.toString(params));
		}
	}

	/**
	 * 列名去掉下划线、忽略大小写后对应的setter
	 */
	private static Map<String, Method> getSetters(Class<?> clazz) {
		Map<String, Method> setters = new HashMap<String, Method>();
		for (Method m : clazz.getMethods()) {
			if (m.getName().startsWith("set") && m.getParameterTypes().length == 1) {
				// putIfAbsent keeps the first of overloaded setters, such as setAge(int) and
				// setAge(String), in whatever order getMethods lists them, which the Java API
				// leaves unspecified.
				setters.putIfAbsent(m.getName().substring(3).toLowerCase(), m);
			}
		}
		return setters;
	}

	private static boolean isValueClass(Class<?> clazz) {
		// Any java.lang, java.math or java.util type counts, so a Map target would also take only
		// the first column.
		return clazz.getName().startsWith("java.");
	}

	/**
	 * 数据库的值转换为目标类型
	 */
	private static Object convert(Object value, Class<?> type) {
		if (value == null) {
			return null;
		}
		// Timestamp is itself a Date, so isInstance below would return it unchanged; when the
		// target is exactly Date, a plain Date with the same milliseconds is built instead.
		if (value instanceof Timestamp && Date.class == type) {
			return new Date(((Timestamp) value).getTime());
		}
		// isAssignableFrom also accepts Object and the other supertypes of Date, so a
		// LocalDateTime sent to an Object-typed setter becomes a Date. Timestamp.valueOf reads it
		// in the JVM default time zone.
		if (value instanceof java.time.LocalDateTime && type.isAssignableFrom(Date.class)) {
			return new Date(Timestamp.valueOf((java.time.LocalDateTime) value).getTime());
		}
		if (type.isInstance(value)) {
			return value;
		}
		if (type == String.class) {
			// Any other value that is not already a String is converted with toString; for
			// example, Integer 7 becomes "7".
			return value.toString();
		}
		if (value instanceof Number) {
			Number n = (Number) value;
			if (type == Integer.class || type == int.class) {
				// The fraction is dropped by intValue; for example, BigDecimal 12.9 becomes 12.
				return n.intValue();
			} else if (type == Long.class || type == long.class) {
				return n.longValue();
			} else if (type == Float.class || type == float.class) {
				return n.floatValue();
			} else if (type == Double.class || type == double.class) {
				return n.doubleValue();
			} else if (type == Short.class || type == short.class) {
				return n.shortValue();
			} else if (type == BigDecimal.class) {
				// Built from toString rather than doubleValue, so Double 0.1 becomes exactly 0.1
				// instead of its long binary expansion.
				return new BigDecimal(n.toString());
			} else if (type == Boolean.class || type == boolean.class) {
				// Any non-zero number is true and 0 is false.
				return n.intValue() != 0;
			}
		}
		if (type == Boolean.class || type == boolean.class) {
			// For non-numbers, "1" or "true" in any letter case gives true, and everything else
			// gives false.
			return "1".equals(value.toString()) || Boolean.valueOf(value.toString());
		}
		// A value that no rule matched is returned unchanged and left to the caller's cast or
		// setter.
		return value;
	}
}
