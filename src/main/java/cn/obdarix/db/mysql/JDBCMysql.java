package cn.obdarix.db.mysql;

import cn.obdarix.db.ConnectionProperty;
import cn.obdarix.db.JDBC;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

/**
 * MySQL-specific queries over information_schema; the DataSource overloads borrow a connection and
 * release it through closeAll() before returning.
 */
public final class JDBCMysql extends JDBC {

	public JDBCMysql(ConnectionProperty connProperty) {
		super(connProperty);
	}
	/**
	 * 查询mysql中的用户表信息
	 * @param ds
	 * @param tableSchema
	 * @return
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws SQLException
	 */
	public List<Table> getMysqlUserTalbes(DataSource ds, String tableSchema) throws InstantiationException,
			IllegalAccessException, InvocationTargetException, NoSuchMethodException, SQLException {
		Connection conn = null;
		try {
			// A failure to borrow a connection is rethrown unchecked, so callers of this overload
			// never see that SQLException as checked.
			conn = ds.getConnection();
			// 保存连接，便于finally中由closeAll()关闭
			this.conn = conn;
			// The finally block runs closeAll() after the list is built, so the returned rows no
			// longer depend on the open connection.
			return getMysqlUserTalbes(conn, tableSchema);
		} catch (SQLException e) {
			throw new RuntimeException("从池里获取连接失败", e);
		} finally {
			closeAll();
		}
	}
	/**
	 * 查询mysql中的用户表信息
	 * @param conn
	 * @param tableSchema
	 * @return
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws SQLException
	 */
	public List<Table> getMysqlUserTalbes(Connection conn, String tableSchema) throws InstantiationException,
			IllegalAccessException, InvocationTargetException, NoSuchMethodException, SQLException {

		// The schema is bound as a parameter, so any database name can be passed; matching 'base
		// table' leaves views out of the result.
		List<Table> myTableList = query(conn, "select * from `information_schema`.`TABLES` where `TABLES`.`TABLE_TYPE` = 'base table' and `TABLE_SCHEMA` = ?", Table.class, tableSchema);
		return myTableList;
	}
	/**
	 * 查询mysql中的视图信息
	 * @param ds
	 * @param tableSchema
	 * @return
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws SQLException
	 */
	public List<View> getMysqlViews(DataSource ds, String tableSchema) throws InstantiationException,
			IllegalAccessException, InvocationTargetException, NoSuchMethodException, SQLException {
		Connection conn = null;
		try {
			// Same pattern as the table query: this.conn is set first so closeAll() in finally
			// releases this connection.
			conn = ds.getConnection();
			// 保存连接，便于finally中由closeAll()关闭
			this.conn = conn;
			return getMysqlViews(conn, tableSchema);
		} catch (SQLException e) {
			throw new RuntimeException("从池里获取连接失败", e);
		} finally {
			closeAll();
		}
	}
	/**
	 * 查询mysql中的视图信息
	 * @param conn
	 * @param tableSchema 用户指定的数据库
	 * @return
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws SQLException
	 */
	public List<View> getMysqlViews(Connection conn, String tableSchema) throws InstantiationException,
			IllegalAccessException, InvocationTargetException, NoSuchMethodException, SQLException {

		// Only views of the given schema are returned; an unknown schema yields an empty list
		// rather than an error.
		List<View> myViewList = query(conn, "select * from `information_schema`.`VIEWS` where `TABLE_SCHEMA` = ?", View.class, tableSchema);
		return myViewList;
	}
}
