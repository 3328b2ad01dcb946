/*
 * Turns a SQL template whose parenthesized groups hold typed placeholders into a DbRequest: SQL
 * with ? markers plus the values to bind, in order. parse runs the pipeline. getQuotes records
 * quoted spans, cleanSpace collapses whitespace outside them, SqlParsing rewrites each group, and
 * removeSqlMark deletes groups left empty together with their and/or. Every rewrite shifts
 * character positions, so quoted spans are rebuilt from the current string before each step that
 * uses them. A missing value throws SqlParsingException for a required placeholder (type*key) and
 * drops the whole group for an optional one (type:key); a value of the wrong type throws in both
 * cases.
 */
package cn.obdarix.db;

import cn.obdarix.util.DateUtil;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no mutable state; every method is static and works only on its arguments, locals and
 * constants.
 */
public class SqlParser {

	private static final String SQL_REMOVE_MARK = "/\\*\\*SQL_REMOVE_MARK\\*\\*/";

	/**
	 * List placeholders split each submitted value on this comma, so the values "1,2" and "3"
	 * yield the pieces 1, 2 and 3.
	 */
	private static final String ARRAY_SPLIT_REGEX = ",";

	/**
	 * Result of parsing: SQL whose placeholders have become ? markers, and the parameters in the
	 * same order as the markers they fill.
	 */
	public static class DbRequest {
		private String sql;
		private Object[] parameters;

		public String getSql() {
			return sql;
		}

		public void setSql(String sql) {
			this.sql = sql;
		}

		public Object[] getParameters() {
			return parameters;
		}

		public void setParameters(Object[] parameters) {
			this.parameters = parameters;
		}
	}

	/**
	 * A span of parent from beginIndex to endIndex. Spans from getQuotes end at the index of the
	 * closing quote itself, while spans built from Matcher results end at Matcher.end(), one past
	 * the match, so a whitespace run that stops right before a closing quote still counts as
	 * inside it.
	 */
	private static class SubString {
		private String parent;
		private int beginIndex;
		private int endIndex;

		public String getParent() {
			return parent;
		}

		public void setParent(String parent) {
			this.parent = parent;
		}

		public int getBeginIndex() {
			return beginIndex;
		}

		public void setBeginIndex(int beginIndex) {
			this.beginIndex = beginIndex;
		}

		public int getEndIndex() {
			return endIndex;
		}

		public void setEndIndex(int endIndex) {
			this.endIndex = endIndex;
		}

		/**
		 * Not a symmetric equality: returns true when this span lies within obj's span over an
		 * equal parent string. insideQuotes uses it as a containment test, and because parents are
		 * compared, spans computed for an earlier version of the SQL never match.
		 */
		public boolean equals(Object obj) {
			if (obj == null || obj instanceof SubString == false) {
				return false;
			}

			SubString s = (SubString) obj;

			return getParent().equals(s.getParent()) &&
				   s.getBeginIndex() <= getBeginIndex() &&
				   s.getEndIndex() >= getEndIndex();
		}
	}
	
	/**
	 * Checked exception for a null template, a required value that is missing or blank, or a value
	 * of the wrong type; the message names the parameter key.
	 */
	public static class SqlParsingException extends Exception {
		
		private static final long serialVersionUID = 2656052857669766608L;

		public SqlParsingException() {
			super();
		}

		public SqlParsingException(String message) {
			super(message);
		}
	}

	/**
	 * Sample run: (username=string*name) becomes (username=?) bound to abc, and (guanxi.col1 like
	 * blike:personid) becomes (guanxi.col1 like ?) bound to %1001%. The quoted '1' is left as it
	 * is, and since no group is empty, no marker is removed.
	 */
	public static void main(String[] args) throws Exception {
		String sql = "select COL2 OTHER_ID from t_form_349 guanxi where guanxi.col3='1' and (username=string*name) (guanxi.col1 like blike:personid)";
		Map<String, String[]> map = new HashMap<String, String[]>();
		map.put("personid", new String[]{"1001"});
		map.put("name", new String[]{"abc"});
		DbRequest db = parse(sql, map);
		System.out.println(db.getSql() + ">>>>>>>>>>>");
	}

	/**
	 * Prints the SQL to standard output at several stages. Whitespace is collapsed before
	 * SqlParsing so that the later patterns see single spaces. After the rewrite, spacing is
	 * collapsed again, markers are removed, and a last pass tidies the gaps that marker removal
	 * leaves.
	 */
	public static DbRequest parse(String sql,
			Map<String, String[]> requestParameters) throws SqlParsingException {
		
		String configSql = sql;
		
		System.out.println("1----------------" + configSql);
		
		// Spans are taken from the raw template, so whitespace inside string literals keeps its
		// exact form.
		List<SubString> quotesStrings = getQuotes(configSql);
		
		configSql = cleanSpace(configSql, quotesStrings);
		
		System.out.println("2----------------" + configSql);
		
		// Collapsing moved characters, so the spans are rebuilt for the string SqlParsing will
		// scan.
		quotesStrings = getQuotes(configSql);
		
		DbRequest dbRequest = SqlParsing(configSql, quotesStrings,
					requestParameters);
		
		System.out.println("3----------------" + dbRequest.getSql());		

		// Each later step gets spans from the very string it works on; a list built for another
		// string would match nothing, because SubString.equals compares parents.
		quotesStrings = getQuotes(dbRequest.getSql());
		
		configSql = cleanSpace(dbRequest.getSql(), quotesStrings);
		
		quotesStrings = getQuotes(configSql);
		
		// Runs on normalized spacing, so its \s+ patterns see exactly one space between a
		// connective and the marker.
		configSql = removeSqlMark(configSql, quotesStrings);
		
		System.out.println("4----------------" + dbRequest.getSql());		

		quotesStrings = getQuotes(configSql);
		
		// Removing a marker with its connective can leave two spaces: where, marker, and a=1 turns
		// into where, two spaces, a=1. This pass reduces them to one.
		configSql = cleanSpace(configSql, quotesStrings);
		
		dbRequest.setSql(configSql);
		
		System.out.println("5----------------" + dbRequest.getSql());		

		return dbRequest;
	}

	/**
	 * Loads a properties resource found through SqlParser's class, relative to this package unless
	 * the path starts with /, and returns a copy of its entries. The stream is closed even when
	 * loading fails. The clone is a separate Hashtable, so clearing the original afterwards leaves
	 * the returned entries intact.
	 */
	public static Hashtable<String, String> initConfig(String propertiesPath)
			throws IOException {
		InputStream actionInputStream = SqlParser.class
				.getResourceAsStream(propertiesPath);
		Properties actionProperties = new Properties();
		try {
			actionProperties.load(actionInputStream);
		} finally {
			actionInputStream.close();
		}
		Hashtable<String, String> actions = (Hashtable<String, String>) actionProperties
				.clone();
		actionProperties.clear();
		actionProperties = null;
		actionInputStream = null;

		return actions;
	}

	/**
	 * Scans left to right for quoted literals. The first ' or " opens a span, and only the same
	 * character closes it, so a " inside '...' is ignored. An escaped quote such as 'a''b' is read
	 * as two adjacent spans, 0 to 2 and 3 to 5. A quote that is still open at the end adds no
	 * span.
	 */
	private static List<SubString> getQuotes(String parent) {
		List<SubString> subStrings = new ArrayList<SubString>();
		
		if (parent == null) {
			return subStrings;
		}
		
		// With neither quote character present, there is nothing to record.
		if (parent.indexOf("\"") < 0 && parent.indexOf("'") < 0) {
			return subStrings;
		}

		int beginIndex = -1;
		// Overwritten whenever a span opens; it is compared only while beginIndex is not negative.
		char findChar = '\'';
		int len = parent.length();

		for (int i = 0; i < len; i++) {
			
			if (parent.charAt(i) == '"' || parent.charAt(i) == '\'') {
				if (beginIndex < 0) {
					beginIndex = i;
					
					if (parent.charAt(i) == '"') {
						findChar = '"';
					} else if (parent.charAt(i) == '\'') {
						findChar = '\'';
					}
				} else if (beginIndex>=0 && parent.charAt(i) == findChar) {
					SubString subString = new SubString();
					subString.setParent(parent);
					subString.setBeginIndex(beginIndex);
					subString.setEndIndex(i);
					subStrings.add(subString);

					beginIndex = -1;
				}
			}
		}

		return subStrings;
	}

	/**
	 * True when the candidate lies wholly within one of the quote spans, using SubString.equals as
	 * the containment test. A null or reversed candidate, or an empty list, gives false.
	 */
	private static boolean insideQuotes(List<SubString> subStrings,
			SubString subString) {
		if (subString == null) {
			return false;
		}

		if (subString.getBeginIndex() > subString.getEndIndex()) {
			return false;
		}

		for (SubString sub : subStrings) {
			if (subString.equals(sub)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Replaces each whitespace run with one space unless the run lies within a quoted span. A
	 * skipped match keeps its text, because the next appendReplacement or appendTail copies
	 * everything since the last append. Example: a, three spaces, b, then 'x   y' becomes a b 'x
	 * y'. Leading and trailing runs shrink to one space instead of being trimmed, and a null
	 * ignores list collapses every run.
	 */
	private static String cleanSpace(String source, List<SubString> ignores) {
		String reg = "\\s+";
		Pattern pat = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
		Matcher mat = pat.matcher(source);
		StringBuffer buff = new StringBuffer();

		while (mat.find()) {
			if (ignores != null) {
				SubString sub = new SubString();
				sub.setParent(source);
				sub.setBeginIndex(mat.start());
				sub.setEndIndex(mat.end());

				if (insideQuotes(ignores, sub)) {
					continue;
				}
			}

			mat.appendReplacement(buff, " ");
		}

		mat.appendTail(buff);

		return buff.toString();
	}

	/**
	 * Removes markers left by optional groups that had no value, together with the adjacent and/or
	 * so the WHERE clause stays well formed. Bare "and MARK" and "MARK or" forms go first. Then
	 * markers wrapped in one or more parentheses are removed with the connective on their left
	 * (reg1) or right (reg2). A marker with no connective beside it is the only condition left
	 * and becomes 1=1. Connectives match in any case.
	 */
	private static String removeSqlMark(String sql, List<SubString> ignores) {
		String tempSql = sql;

		// (?i) makes replaceAll match or/and in any case, as the finds below do.
		tempSql = tempSql.replaceAll("(?i)(or|and)\\s+" + SQL_REMOVE_MARK, "");
		
		// Example: where, marker, and a=1 loses the marker and the and, leaving a doubled space
		// that parse collapses later.
		tempSql = tempSql.replaceAll("(?i)" + SQL_REMOVE_MARK + "\\s+(or|and)", "");
		
		// Covers groups the template wrapped in extra parentheses, where SqlParsing replaced only
		// the innermost pair: and ((b=string:x)) leaves and, then the marker in one pair of
		// parentheses, which this pattern removes whole.
		String reg1 = "(?i)(or|and)\\s+(\\(\\s*)+" + SQL_REMOVE_MARK
				+ "(\\s*\\))+";
		
		String reg2 = "(?i)(\\(\\s*)+" + SQL_REMOVE_MARK + "(\\s*\\))+\\s+(or|and)";
		
		System.out.println("PPP:" + SQL_REMOVE_MARK);
		System.out.println("DDD:" + tempSql);

		// Each pass ends by turning the first remaining marker into 1=1, so every pass removes at
		// least one marker and the loop ends. Example: where ((b=string:x)) leaves the marker
		// inside one pair of parentheses; neither pattern finds a connective, so the result is
		// where (1=1).
		while (Pattern.compile(SQL_REMOVE_MARK, Pattern.CASE_INSENSITIVE)
				.matcher(tempSql).find()) {
			while (Pattern.compile(reg1, Pattern.CASE_INSENSITIVE).matcher(
					tempSql).find()) {
				System.out.println("11111111111");
				tempSql = tempSql.replaceAll(reg1, "");
			}
			while (Pattern.compile(reg2, Pattern.CASE_INSENSITIVE).matcher(
					tempSql).find()) {
				System.out.println("222222222222222");
				tempSql = tempSql.replaceAll(reg2, "");
			}
			tempSql = tempSql.replaceFirst(SQL_REMOVE_MARK, "1=1");
		}

		return tempSql;
	}
	
	/**
	 * Tries each parser in turn and keeps the first Date that is not null: the two DateUtil
	 * helpers and four explicit patterns, with the patterns that include a time of day tried
	 * before the date-only ones. Returns null when no parser accepts the text, and callers turn
	 * that into a SqlParsingException.
	 */
	private static Timestamp genTimestamp(String string) {
		Date date = DateUtil.getYYYYMMDDHHMMSS(string);
		
		if (date == null) {
			date = DateUtil.parse(string, "yyyy/MM/dd HH:mm:ss", true);
		}
		
		if (date == null) {
			date = DateUtil.parse(string, "yyyyMMddHHmmss", true);
		}
		
		if (date == null) {
			date = DateUtil.getYYYYMMDD(string);
		}
		
		if (date == null) {
			date = DateUtil.parse(string, "yyyy/MM/dd", true);
		}
		
		if (date == null) {
			date = DateUtil.parse(string, "yyyyMMdd", true);
		}
		
		if (date != null) {
			return new Timestamp(
					date.getTime()
					);
		} else {
			return null;
		}
	}

	/**
	 * Rewrites every parenthesized group that holds a placeholder and lies outside quotes. A
	 * placeholder is a type, then * for required or : for optional, then a key of word characters
	 * that is looked up in requestParameters. Values go into tempParameters in the order their ?
	 * markers appear, so the SQL and the array stay aligned. A group that lacks an optional value
	 * becomes the marker, and removeSqlMark cleans it up later.
	 */
	private static DbRequest SqlParsing(String configSql, List<SubString> ignores,
			Map<String, String[]> requestParameters) throws SqlParsingException {

		if (configSql == null) {
			throw new SqlParsingException("configSql不能为null");
		}

		DbRequest dbRequest = new DbRequest();
		// A group is a pair of parentheses with none nested inside that holds one or more
		// placeholders. At least one character must come before the first placeholder, so
		// (a=int:x) matches but (int:x) does not, and pairs with no placeholder, such as count(*),
		// are left alone.
		String reg = "\\(([^\\(\\)]+?(string|int|date|strings|ints|dates|plike|slike|blike)[\\*\\:]\\w+[^\\(\\)]*?)+\\)";
		Pattern pat = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
		Matcher mat = pat.matcher(configSql);
		StringBuffer buff = new StringBuffer();
		List<Object> tempParameters = new ArrayList<Object>();

		// A group inside quotes is skipped and later copied verbatim by the next append.
		while (mat.find()) {
			if (ignores != null) {
				SubString sub = new SubString();
				sub.setParent(configSql);
				sub.setBeginIndex(mat.start());
				sub.setEndIndex(mat.end());

				if (insideQuotes(ignores, sub)) {
					continue;
				}
			}			

			String groupConfigParameter = mat.group();
			// Finds each placeholder in the group. The alternation tries string before strings,
			// but string must be followed by * or :, so for strings:ids the engine falls through
			// to strings. The startsWith checks below never confuse the two either, because each
			// prefix includes its * or :.
			Pattern pat1 = Pattern
					.compile(
							"(string|int|date|strings|ints|dates|plike|slike|blike)[\\*\\:]\\w+",
							Pattern.CASE_INSENSITIVE);
			Matcher mat1 = pat1.matcher(groupConfigParameter);
			// Set once any optional placeholder has no value, and kept set for the rest of the
			// group, so a group with a missing value is removed whatever comes after it.
			boolean emptyGroup = false;
			StringBuffer buff1 = new StringBuffer();
			// Parameter count before this group; if the group ends up empty, everything it added
			// past this index is removed.
			int groupParameters = tempParameters.size();

			while (mat1.find()) {
				String configParameter = mat1.group();
				boolean emptyBefore = emptyGroup;

				// Required scalar: only the first submitted value is used, and one that is null,
				// empty or only whitespace throws. Otherwise it becomes a single ? bound to the
				// raw string.
				if (configParameter.startsWith("string*")) {
					String parameterKey = configParameter.substring("string*".length());
					String[] parameterVals = requestParameters.get(parameterKey);
					
					if (parameterVals == null || parameterVals.length <= 0 || StringUtils.isNotBlank(parameterVals[0]) == false) {
						throw new SqlParsingException("缺少必要参数：" + parameterKey);
					} else {
						emptyGroup = false;	
						mat1.appendReplacement(buff1, "?");
						tempParameters.add(parameterVals[0]);
					}
				} else if (configParameter.startsWith("string:")) {
					String parameterKey = configParameter.substring("string:".length());
					String[] parameterVals = requestParameters.get(parameterKey);
					
					if (parameterVals == null || parameterVals.length <= 0 || StringUtils.isNotBlank(parameterVals[0]) == false) {
						emptyGroup = true;
					} else {
						emptyGroup = false;
						mat1.appendReplacement(buff1, "?");
						tempParameters.add(parameterVals[0]);
					}					
				} else if (configParameter.startsWith("plike*")) {
					String parameterKey = configParameter.substring("plike*".length());
					String[] parameterVals = requestParameters.get(parameterKey);
					
					if (parameterVals == null || parameterVals.length <= 0 || StringUtils.isNotBlank(parameterVals[0]) == false) {
						throw new SqlParsingException("缺少必要参数：" + parameterKey);
					} else {
						emptyGroup = false;
						mat1.appendReplacement(buff1, "?");
						tempParameters.add(parameterVals[0] + "%");
					}					
				} else if (configParameter.startsWith("plike:")) {
					String parameterKey = configParameter.substring("plike:".length());
					String[] parameterVals = requestParameters.get(parameterKey);
					
					if (parameterVals == null || parameterVals.length <= 0 || StringUtils.isNotBlank(parameterVals[0]) == false) {
						emptyGroup = true;
					} else {
						emptyGroup = false;
						mat1.appendReplacement(buff1, "?");
						tempParameters.add(parameterVals[0] + "%");
					}					
				} else if (configParameter.startsWith("slike*")) {
					String parameterKey = configParameter.substring("slike*".length());
					String[] parameterVals = requestParameters.get(parameterKey);
					
					if (parameterVals == null || parameterVals.length <= 0 || StringUtils.isNotBlank(parameterVals[0]) == false) {
						throw new SqlParsingException("缺少必要参数：" + parameterKey);
					} else {
						emptyGroup = false;
						mat1.appendReplacement(buff1, "?");
						tempParameters.add("%" + parameterVals[0]);
					}					
				} else if (configParameter.startsWith("slike:")) {
					String parameterKey = configParameter.substring("slike:".length());
					String[] parameterVals = requestParameters.get(parameterKey);
					
					if (parameterVals == null || parameterVals.length <= 0 || StringUtils.isNotBlank(parameterVals[0]) == false) {
						emptyGroup = true;
					} else {
						emptyGroup = false;
						mat1.appendReplacement(buff1, "?");
						tempParameters.add("%" + parameterVals[0]);
					}					
				} else if (configParameter.startsWith("blike*")) {
					String parameterKey = configParameter.substring("blike*".length());
					String[] parameterVals = requestParameters.get(parameterKey);
					
					if (parameterVals == null || parameterVals.length <= 0 || StringUtils.isNotBlank(parameterVals[0]) == false) {
						throw new SqlParsingException("缺少必要参数：" + parameterKey);
					} else {
						emptyGroup = false;
						mat1.appendReplacement(buff1, "?");
						tempParameters.add("%" + parameterVals[0] + "%");
					}					
				} else if (configParameter.startsWith("blike:")) {
					String parameterKey = configParameter.substring("blike:".length());
					String[] parameterVals = requestParameters.get(parameterKey);
					
					if (parameterVals == null || parameterVals.length <= 0 || StringUtils.isNotBlank(parameterVals[0]) == false) {
						emptyGroup = true;
					} else {
						emptyGroup = false;
						mat1.appendReplacement(buff1, "?");
						tempParameters.add("%" + parameterVals[0] + "%");
					}					
				} else if (configParameter.startsWith("int*")) {
					String parameterKey = configParameter.substring("int*".length());
					String[] parameterVals = requestParameters.get(parameterKey);
					
					if (parameterVals == null || parameterVals.length <= 0 || StringUtils.isNotBlank(parameterVals[0]) == false) {
						throw new SqlParsingException("缺少必要参数：" + parameterKey);
					} else {
						if (parameterVals[0].matches("^\\d+$")) {
							emptyGroup = false;
							mat1.appendReplacement(buff1, "?");
							tempParameters.add(Integer.valueOf(parameterVals[0]));
						} else {
							throw new SqlParsingException("参数类型不是整型：" + parameterKey);
						}
					}
				} else if (configParameter.startsWith("int:")) {
					String parameterKey = configParameter.substring("int:".length());
					String[] parameterVals = requestParameters.get(parameterKey);
					
					if (parameterVals == null || parameterVals.length <= 0 || StringUtils.isNotBlank(parameterVals[0]) == false) {
						emptyGroup = true;
					} else {
						if (parameterVals[0].matches("^\\d+$")) {
							emptyGroup = false;
							mat1.appendReplacement(buff1, "?");
							tempParameters.add(Integer.valueOf(parameterVals[0]));
						} else {
							throw new SqlParsingException("参数类型不是整型：" + parameterKey);
						}
					}
				} else if (configParameter.startsWith("date*")) {
					String parameterKey = configParameter.substring("date*".length());
					String[] parameterVals = requestParameters.get(parameterKey);
					
					if (parameterVals == null || parameterVals.length <= 0 || StringUtils.isNotBlank(parameterVals[0]) == false) {
						throw new SqlParsingException("缺少必要参数：" + parameterKey);
					} else {
						Timestamp gt = genTimestamp(parameterVals[0]);
						
						if (gt != null) {
							emptyGroup = false;
							mat1.appendReplacement(buff1, "?");
							tempParameters.add(gt);
						} else {
							throw new SqlParsingException("参数不是日期类型：" + parameterKey);
						}
					}
				} else if (configParameter.startsWith("date:")) {
					String parameterKey = configParameter.substring("date:".length());
					String[] parameterVals = requestParameters.get(parameterKey);
					
					if (parameterVals == null || parameterVals.length <= 0 || StringUtils.isNotBlank(parameterVals[0]) == false) {
						emptyGroup = true;
					} else {
						Timestamp gt = genTimestamp(parameterVals[0]);
						
						if (gt != null) {
							emptyGroup = false;
							mat1.appendReplacement(buff1, "?");
							tempParameters.add(gt);
						} else {
							throw new SqlParsingException("参数不是日期类型：" + parameterKey);
						}
					}					
				} else if (configParameter.startsWith("strings*")) {
					String parameterKey = configParameter.substring("strings*".length());
					String[] parameterVals = requestParameters.get(parameterKey);
					
					if (parameterVals == null || parameterVals.length <= 0) {
						throw new SqlParsingException("缺少必要参数：" + parameterKey);
					} else {
						List<String> parameterList = new ArrayList<String>();
						
						for (int i=0; i<parameterVals.length; i++) {
							if (parameterVals[i] != null) {
								parameterList.addAll(Arrays.asList(parameterVals[i].split(ARRAY_SPLIT_REGEX)));
							}
						}
						
						// A new array holds just the split pieces, so no submitted value is bound
						// twice.
						parameterVals = parameterList.toArray(new String[0]);
						int notNullCount = 0;
						String valList = "(";
						
						for (String pv : parameterVals) {
							if (StringUtils.isNotBlank(pv)) {
								notNullCount++;
								valList += "?,";
								tempParameters.add(pv);
							}
						}
						
						// With no pieces kept, valList ends up as () but is never used, because
						// the count check below either throws or flags the group.
						if (valList.endsWith(",")) {
							valList = valList.substring(0, valList.length()-1);
						}
						
						valList += ")";
						
						if (notNullCount > 0) {
							emptyGroup = false;
							mat1.appendReplacement(buff1, valList);	
						} else {
							throw new SqlParsingException("缺少必要参数：" + parameterKey);
						}
					}
				} else if (configParameter.startsWith("strings:")) {
					String parameterKey = configParameter.substring("strings:".length());
					String[] parameterVals = requestParameters.get(parameterKey);
					
					if (parameterVals == null || parameterVals.length <= 0) {
						emptyGroup = true;
					} else {
						List<String> parameterList = new ArrayList<String>();
						
						for (int i=0; i<parameterVals.length; i++) {
							if (parameterVals[i] != null) {
								parameterList.addAll(Arrays.asList(parameterVals[i].split(ARRAY_SPLIT_REGEX)));
							}
						}
						
						parameterVals = parameterList.toArray(new String[0]);
						
						int notNullCount = 0;
						String valList = "(";
						
						for (String pv : parameterVals) {
							if (StringUtils.isNotBlank(pv)) {
								notNullCount++;
								valList += "?,";
								tempParameters.add(pv);
							}
						}
						
						if (valList.endsWith(",")) {
							valList = valList.substring(0, valList.length()-1);
						}
						
						valList += ")";
						
						if (notNullCount > 0) {
							emptyGroup = false;
							mat1.appendReplacement(buff1, valList);	
						} else {
							emptyGroup = true;
						}
					}					
				} else if (configParameter.startsWith("ints*")) {
					String parameterKey = configParameter.substring("ints*".length());
					String[] parameterVals = requestParameters.get(parameterKey);
					
					if (parameterVals == null || parameterVals.length <= 0) {
						throw new SqlParsingException("缺少必要参数：" + parameterKey);
					} else {
						List<String> parameterList = new ArrayList<String>();
						
						for (int i=0; i<parameterVals.length; i++) {
							if (parameterVals[i] != null) {
								parameterList.addAll(Arrays.asList(parameterVals[i].split(ARRAY_SPLIT_REGEX)));
							}
						}
						
						parameterVals = parameterList.toArray(new String[0]);
						int notNullCount = 0;
						String valList = "(";
						
						for (String pv : parameterVals) {
							if (StringUtils.isNotBlank(pv)) {
								if (pv.matches("^\\d+$")) {
									notNullCount++;
									valList += "?,";
									tempParameters.add(Integer.valueOf(pv));
								} else {
									throw new SqlParsingException("参数列表包含非整型值：" + parameterKey);
								}
							}
						}
						
						if (valList.endsWith(",")) {
							valList = valList.substring(0, valList.length()-1);
						}
						
						valList += ")";
						
						if (notNullCount > 0) {
							emptyGroup = false;
							mat1.appendReplacement(buff1, valList);	
						} else {
							throw new SqlParsingException("缺少必要参数：" + parameterKey);
						}
					}
				} else if (configParameter.startsWith("ints:")) {
					String parameterKey = configParameter.substring("ints:".length());
					String[] parameterVals = requestParameters.get(parameterKey);
					
					if (parameterVals == null || parameterVals.length <= 0) {
						emptyGroup = true;
					} else {
						List<String> parameterList = new ArrayList<String>();
						
						for (int i=0; i<parameterVals.length; i++) {
							if (parameterVals[i] != null) {
								parameterList.addAll(Arrays.asList(parameterVals[i].split(ARRAY_SPLIT_REGEX)));
							}
						}
						
						parameterVals = parameterList.toArray(new String[0]);
						int notNullCount = 0;
						String valList = "(";
						
						for (String pv : parameterVals) {
							if (StringUtils.isNotBlank(pv)) {
								if (pv.matches("^\\d+$")) {
									notNullCount++;
									valList += "?,";
									tempParameters.add(Integer.valueOf(pv));
								} else {
									throw new SqlParsingException("参数列表包含非整型值：" + parameterKey);
								}
							}
						}
						
						if (valList.endsWith(",")) {
							valList = valList.substring(0, valList.length()-1);
						}
						
						valList += ")";
						
						if (notNullCount > 0) {
							emptyGroup = false;
							mat1.appendReplacement(buff1, valList);	
						} else {
							emptyGroup = true;
						}
					}
				} else if (configParameter.startsWith("dates*")) {
					String parameterKey = configParameter
							.substring("dates*".length());
					String[] parameterVals = requestParameters
							.get(parameterKey);

					if (parameterVals == null || parameterVals.length <= 0) {
						throw new SqlParsingException("缺少必要参数：" + parameterKey);
					} else {
						List<String> parameterList = new ArrayList<String>();
						
						for (int i=0; i<parameterVals.length; i++) {
							if (parameterVals[i] != null) {
								parameterList.addAll(Arrays.asList(parameterVals[i].split(ARRAY_SPLIT_REGEX)));
							}
						}
						
						parameterVals = parameterList.toArray(new String[0]);
						int notNullCount = 0;
						String valList = "(";

						for (String pv : parameterVals) {
							if (StringUtils.isNotBlank(pv)) {
								Timestamp gt = genTimestamp(pv);
								
								if (gt != null) {
									notNullCount++;
									valList += "?,";
									tempParameters.add(gt);
								} else {
									throw new SqlParsingException("参数列表包含非日期类型值：" + parameterKey);
								}
							}
						}

						if (valList.endsWith(",")) {
							valList = valList.substring(0, valList.length() - 1);
						}

						valList += ")";
						
						if (notNullCount > 0) {
							emptyGroup = false;
							mat1.appendReplacement(buff1, valList);
						} else {
							throw new SqlParsingException("缺少必要参数：" + parameterKey);
						}
					}
				} else if (configParameter.startsWith("dates:")) {
					String parameterKey = configParameter.substring("dates:".length());
					String[] parameterVals = requestParameters.get(parameterKey);

					if (parameterVals == null || parameterVals.length <= 0) {
						emptyGroup = true;
					} else {
						List<String> parameterList = new ArrayList<String>();
						
						for (int i=0; i<parameterVals.length; i++) {
							if (parameterVals[i] != null) {
								parameterList.addAll(Arrays.asList(parameterVals[i].split(ARRAY_SPLIT_REGEX)));
							}
						}
						
						parameterVals = parameterList.toArray(new String[0]);
						int notNullCount = 0;
						String valList = "(";

						for (String pv : parameterVals) {
							if (StringUtils.isNotBlank(pv)) {
								Timestamp gt = genTimestamp(pv);

								if (gt != null) {
									notNullCount++;
									valList += "?,";
									tempParameters.add(gt);
								} else {
									throw new SqlParsingException("参数列表包含非日期类型值：" + parameterKey);
								}
							}
						}

						if (valList.endsWith(",")) {
							valList = valList.substring(0, valList.length() - 1);
						}

						valList += ")";

						if (notNullCount > 0) {
							emptyGroup = false;
							mat1.appendReplacement(buff1, valList);
						} else {
							emptyGroup = true;
						}
					}
				}
				// Example: in (a=string:x and b=string:y), with x missing and y given, the y
				// branch clears the flag, and this line sets it again, so the group is still
				// removed and y's value dropped.
				emptyGroup = emptyGroup || emptyBefore;
			}

			// an optional group without value is replaced by a marker that removeSqlMark strips later
			if (emptyGroup) {
				// The group is replaced by the marker, parentheses included, and its collected
				// buff1 and the values it bound are discarded.
				tempParameters.subList(groupParameters, tempParameters.size()).clear();
				mat.appendReplacement(buff, SQL_REMOVE_MARK);
			} else {
				// Copies the group's text after its last placeholder, closing parenthesis
				// included, before the rewritten group replaces the original match.
				mat1.appendTail(buff1);
				mat.appendReplacement(buff, buff1.toString());
			}
		}

		// Copies the SQL after the last group; with no groups, the SQL is configSql unchanged and
		// the parameter array is empty.
		mat.appendTail(buff);
		
		dbRequest.setSql(buff.toString());
		dbRequest.setParameters(tempParameters.toArray());

		return dbRequest;
	}
}
