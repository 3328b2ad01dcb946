/*
 * Lists Sybase database objects by reading every row of sysobjects through the inherited query,
 * which maps each row onto Objects. It then filters the rows in Java by their trimmed type code: U
 * for user tables, minus names starting with pbcat; V for views; and P for procedures. Each lookup
 * comes in two forms. The Connection form works on the caller's connection and leaves it as it is.
 * The DataSource form takes a new connection, stores it in the inherited conn field, does the same
 * work on it, and calls the inherited closeAll() in a finally block.
 */
package cn.obdarix.db.sybase;

import cn.obdarix.db.ConnectionProperty;
import cn.obdarix.db.JDBC;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;

/**
 * 针对sybase数据库的操作类
 */
public final class JDBCSybase extends JDBC {

	/**
	 * There is no WHERE clause: every object is fetched and each filter method below narrows the
	 * list itself, so each call costs one full read of sysobjects.
	 */
	private static final String SYBASE_SELECT_SYSOBJECTS = "select * from sysobjects";

	public JDBCSybase(ConnectionProperty connProperty) {
		super(connProperty);
	}

	/**
	 * 取得所有的对象
	 * @param ds
	 * @return
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws SQLException
	 */
	public List<Objects> getSybaseAllObject(DataSource ds)
			throws InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException,
			SQLException {
		Connection conn = null;
		try {
			conn = ds.getConnection();
			// Set before the query runs; the finally block then calls closeAll() whether the query
			// returns or throws.
			this.conn = conn;
			// Each row is mapped onto Objects by the inherited query, which is why the reflection
			// exceptions are declared.
			return query(conn, SYBASE_SELECT_SYSOBJECTS, Objects.class);
		} catch (SQLException e) {
			// Any SQLException from the try block, whether from getConnection or from the query,
			// is rethrown as an unchecked RuntimeException carrying the original as its cause.
			throw new RuntimeException("从池里获取连接失败", e);
		} finally {
			closeAll();
		}
	}

	/**
	 * Runs the same select on the given connection and neither stores nor closes it, so the caller
	 * keeps ownership.
	 */
	public List<Objects> getSybaseAllObject(Connection conn) throws InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException, SQLException {
		return query(conn, SYBASE_SELECT_SYSOBJECTS, Objects.class);
	}

	/**
	 * 取得用户表
	 * @param ds
	 * @return
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws SQLException
	 */
	public List<Objects> getSybaseUserTalbes(DataSource ds) throws InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException, SQLException {
		Connection conn = null;
		try {
			conn = ds.getConnection();
			this.conn = conn;
			return getSybaseUserTalbes(conn);
		} catch (SQLException e) {
			throw new RuntimeException("从池里获取连接失败", e);
		} finally {
			closeAll();
		}
	}

	public List<Objects> getSybaseUserTalbes(Connection conn) throws InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException, SQLException {
		List<Objects> objectList = getSybaseAllObject(conn);
		List<Objects> myTableList = new ArrayList<Objects>();
		for (Objects object : objectList) {
			// Trimming lets a blank-padded code such as "U " match. Example: rows (U, orders), (U,
			// pbcatcol) and (V, v1) yield only orders.
			if ("U".equals(StringUtils.trim(object.getType()))) {
				if (!object.getName().startsWith("pbcat")) {
					myTableList.add(object);
				}
			}
		}
		return myTableList;
	}

	/**
	 * 取得所有视图
	 * @param ds
	 * @return
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws SQLException
	 */
	public List<Objects> getSybaseViews(DataSource ds) throws InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException, SQLException {
		Connection conn = null;
		try {
			conn = ds.getConnection();
			this.conn = conn;
			return getSybaseViews(conn);
		} catch (SQLException e) {
			throw new RuntimeException("从池里获取连接失败", e);
		} finally {
			closeAll();
		}
	}

	/**
	 * Fetches all objects again rather than reusing an earlier list, then keeps the rows whose
	 * trimmed type is V, in query order.
	 */
	public List<Objects> getSybaseViews(Connection conn) throws InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException, SQLException {
		List<Objects> objectList = getSybaseAllObject(conn);
		List<Objects> myViewList = new ArrayList<Objects>();
		for (Objects object : objectList) {
			if ("V".equals(StringUtils.trim(object.getType()))) {
				myViewList.add(object);
			}
		}
		return myViewList;
	}

	/**
	 * 取得所有存储过程
	 * @param ds
	 * @return
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws SQLException
	 */
	public List<Objects> getSybaseStoreProcedures(DataSource ds) throws InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException, SQLException {
		Connection conn = null;
		try {
			conn = ds.getConnection();
			this.conn = conn;
			return getSybaseStoreProcedures(conn);
		} catch (SQLException e) {
			throw new RuntimeException("从池里获取连接失败", e);
		} finally {
			closeAll();
		}
	}

	public List<Objects> getSybaseStoreProcedures(Connection conn) throws InstantiationException,
			IllegalAccessException, InvocationTargetException, NoSuchMethodException, SQLException {
		List<Objects> objectList = getSybaseAllObject(conn);
		List<Objects> myStoreProcedureList = new ArrayList<Objects>();
		for (Objects object : objectList) {
			if ("P".equals(StringUtils.trim(object.getType()))) {
				myStoreProcedureList.add(object);
			}
		}
		return myStoreProcedureList;
	}
}
