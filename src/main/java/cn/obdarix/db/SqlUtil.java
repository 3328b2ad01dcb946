package cn.obdarix.db;

import cn.obdarix.util.ArrayUtil;
import cn.obdarix.util.CommonUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SqlUtil {
	
	public static void main(String[] args) {
		String sql = "select a.phonenumber phone1,a.username from v_meetinguser a left join v_meeting b on a.meetingid=b.meetingid where b.createaccount=? and a.usertype=? and aaa='and bbb=?' and starttime=? and a.meetingid is not null";
		String where = getWhere(sql);
		System.out.println("where clause");
		System.out.println(where);
		
		System.out.println("every condition");
		System.out.println(getWhereColumn(where));
		
		Object[] values = new Object[3];
		values[0] = "abc";
		String s = matchWhereClause(where, values);
		System.out.println(s);
	}
	
	/**
	 * For each null value, the matching "col=?" and an "and" beside it are removed from the
	 * clause; a clause left with no condition becomes "". Values are matched to placeholders by
	 * position.
	 */
	public static String matchWhereClause(String where, Object[] values) {
		List<String> pair = getWhereColumn(where);
		int len1 = ArrayUtil.isEmpty(pair) ? 0 : pair.size();
		int len2 = ArrayUtil.isEmpty(values) ? 0 : values.length;
		// The number of "col=?" matches must equal the number of values, or the call fails.
		if(len1 != len2) { 
			throw new RuntimeException("占位符与实际参数个数不匹配");
		}
		if(ArrayUtil.isNotEmpty(values)) {
			for (int i = 0; i < values.length; i++) {
				if(values[i] == null) {
					// Escapes "?" so the column text can be used inside a regex.
					String p = StringUtils.trim(pair.get(i)).replaceAll("\\?", "\\\\?");
					String regx = CommonUtil.join(p, "\\s+and\\s*|\\s+and\\s+", p, "|", p);
					String remove = CommonUtil.getFirstMatch(where, regx);
					where = StringUtils.remove(where, remove);
				}
			}
			return "where".equals(StringUtils.trim(where)) ? "" : where;
		}
		return where;
	}
	
	public static String getWhere(String sql) {
		if(StringUtils.isNotBlank(sql)) {
			sql = StringUtils.trim(sql);
			// The returned text starts at the first " where ", including the keyword.
			int idx = CommonUtil.getMatchIndex(sql, "\\s+where\\s+");
			String s = sql.substring(idx - CommonUtil.getFirstMatch(sql, "\\s+where\\s+").length()); // including where
			if(StringUtils.isNotBlank(s)) {
				return StringUtils.trim(s);
			}
		}
		return null;
	}
	
	private static List<String> getWhereColumn(String where) {
		if(StringUtils.isNotBlank(where)) {
			where = StringUtils.trim(where);
			// Matches only the "name=?" form with no space before "?"; other operators are not
			// counted, nor text inside quotes such as 'and bbb=?'.
			List<String> list = CommonUtil.getAllMatch(where.replaceAll("'[^']*'", "''"), "\\s*(\\w|\\.)+\\s*[=]\\?");
			return list;
		}
		return null;
	}
}
