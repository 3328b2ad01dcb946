/*
 * Exercises SqlParser.parse, which turns SQL with typed placeholders in parenthesised groups into
 * a statement with ? marks plus an array of values converted from a parameter map. A star marks a
 * required value and a colon an optional one: a missing optional value drops its whole group with
 * its joining and/or, while a missing required value or a bad conversion throws
 * SqlParsingException.
 */
package cn.obdarix.db;

import static org.junit.Assert.*;

import cn.obdarix.MainOutput;
import cn.obdarix.db.SqlParser.DbRequest;
import cn.obdarix.db.SqlParser.SqlParsingException;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SqlParserTest {

	/**
	 * Builds the request-style map from name/value pairs; a | splits a value into several, so
	 * "a,b|c" gives "a,b" and "c".
	 */
	private static Map<String, String[]> params(String... nameValues) {
		Map<String, String[]> map = new HashMap<String, String[]>();
		for (int i = 0; i < nameValues.length; i += 2) {
			map.put(nameValues[i], nameValues[i + 1].split("\\|"));
		}
		return map;
	}

	@Test
	public void mainPrintsFiveStepsAndTheSql() throws Exception {
		String printed = MainOutput.of(SqlParser.class);
		for (int i = 1; i <= 5; i++) {
			assertTrue(printed, printed.contains(i + "----------------"));
		}
		// main must print the five numbered steps and end with the final SQL before the arrow
		// marker.
		assertTrue(printed, printed.contains("where guanxi.col3='1' and (username=?) (guanxi.col1 like ?)>>>>>>>>>>>"));
	}

	@Test
	public void eachKindOfPlaceholder() throws Exception {
		DbRequest r = SqlParser.parse("select * from t where (a=string*s) and (b=int*i) and (c=date*d) and (e like plike:p)"
				+ " and (f like slike:sl) and (g like blike:b) and (h in strings:ss) and (k in ints*is) and (m in dates:ds)",
				params("s", "x", "i", "7", "d", "2015-03-01 08:00:00", "p", "ab", "sl", "ab", "b", "ab",
						"ss", "a,b|c", "is", "1,,2", "ds", "2015-03-01,20150302"));
		assertEquals("select * from t where (a=?) and (b=?) and (c=?) and (e like ?) and (f like ?) and (g like ?)"
				+ " and (h in (?,?,?)) and (k in (?,?)) and (m in (?,?))", r.getSql());
		// plike appends %, slike prepends it and blike wraps both sides; lists split on commas and
		// across values, dropping empties, so "1,,2" gives 1 and 2; a date without time starts at
		// midnight, in dash or plain digit form.
		assertArrayEquals(new Object[] { "x", 7, Timestamp.valueOf("2015-03-01 08:00:00"), "ab%", "%ab", "%ab%", "a", "b", "c", 1, 2,
				Timestamp.valueOf("2015-03-01 00:00:00"), Timestamp.valueOf("2015-03-02 00:00:00") }, r.getParameters());
	}

	@Test(timeout = 10000)
	public void optionalGroupsWithoutValueGoWithTheirAndOr() throws Exception {
		// Only y is given, so the b group and the d group go with the and or or before them,
		// leaving c's value alone.
		DbRequest r = SqlParser.parse("select * from t where a=1 and (b=string:x) and (c=int:y) or (d in ints:z)", params("y", "3"));
		assertEquals("select * from t where a=1 and (c=?)", r.getSql().trim());
		assertArrayEquals(new Object[] { 3 }, r.getParameters());

		// a group goes whole when any of its values is missing, with the values it had
		for (String[] p : new String[][] { { "x", "1" }, { "y", "2" } }) {
			// Missing either x or y drops the whole group; the upper-case AND comes back lower
			// case.
			r = SqlParser.parse("select * from t where a=1 AND (b=string:x or c=string:y) and (d in strings:z)", params(p[0], p[1], "z", "p,q"));
			assertEquals("select * from t where a=1 and (d in (?,?))", r.getSql().trim());
			assertArrayEquals(new Object[] { "p", "q" }, r.getParameters());
		}
		// With every group removed the clause becomes where 1=1 rather than a bare where.
		assertEquals("select * from t where 1=1", SqlParser.parse("select * from t where (b=string:x)", params()).getSql());
	}

	@Test
	public void textInsideQuotesIsLeftAlone() throws Exception {
		// Quoted text is copied unchanged though it looks like a group, and the run of spaces
		// after it collapses to one.
		DbRequest r = SqlParser.parse("select * from t where a='(b=string*s)'   and (c=string*s)", params("s", "v"));
		assertEquals("select * from t where a='(b=string*s)' and (c=?)", r.getSql());
		assertArrayEquals(new Object[] { "v" }, r.getParameters());
	}

	@Test
	public void missingRequiredValuesAndWrongTypesThrow() {
		// A missing required value, 1.5 for an int, an unparsable date and a required list that
		// splits to nothing each throw.
		String[][] cases = { { "select * from t where (a=string*s)", "other", "x" }, { "select * from t where (a=int*i)", "i", "1.5" },
				{ "select * from t where (a=date:d)", "d", "yesterday" }, { "select * from t where (a in strings*s)", "s", ",," } };
		for (String[] c : cases) {
			try {
				SqlParser.parse(c[0], params(c[1], c[2]));
				fail(c[0]);
			} catch (SqlParsingException expected) {
			}
		}
	}
}
