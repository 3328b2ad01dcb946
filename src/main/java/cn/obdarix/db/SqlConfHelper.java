/*
 * Turns per-table query configuration into SQL condition fragments. getCondition reads
 * /conf/<tableName>.query from the classpath and splits each non-comment line on "$" into four
 * fields for a QueryCondition. getConditionStatement takes one such condition and reads its value
 * or values from the request, or from the session when the parameter name starts with "@". It
 * converts them with convert to the configured Java type and returns the fragment with its bound
 * values, or null when there is no value.
 */
package cn.obdarix.db;

import cn.obdarix.util.ArrayUtil;
import cn.obdarix.util.CommonUtil;
import cn.obdarix.web.QueryCondition;
import cn.obdarix.web.ServletUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

public class SqlConfHelper {
	
	private static Log log = LogFactory.getLog(SqlConfHelper.class);
	
	/**
	 * 返回一行condition的sql及values
	 * @param condition 配置文件的一行
	 * @param request
	 * @return
	 */
	public static SqlAndValue getConditionStatement(QueryCondition condition, HttpServletRequest request) throws Exception {
		StringBuilder sb = new StringBuilder();
		List<Object> values = new ArrayList<Object>();
		String type = condition.getType();
		// The condition's type must be a loadable class name such as java.lang.Integer. Otherwise
		// ClassNotFoundException propagates to the caller.
		Class<?> clazz = Class.forName(type);
		String paramName = condition.getParamName();
		String expressName = condition.getExpressName();
		String operator = condition.getOperator();
		String[] val = request.getParameterValues(paramName);
		// A "@" prefix replaces any request values with the session attribute named by the rest.
		// For example, "@userId" reads the attribute "userId", and that attribute must be a
		// String.
		if(StringUtils.startsWith(paramName, "@")) {
			// 从session中读取
			val = new String[]{(String) ServletUtil.getSessionAttributeValue(request.getSession(), StringUtils.substring(paramName, 1))};
		}
		String[] trimVal = null;
		if(ArrayUtil.isNotEmpty(val)) {
			trimVal = new String[val.length];
			for (int i = 0; i < val.length; i++) {
				trimVal[i] = StringUtils.trim(val[i]);
			}
			// A single blank value means the field was left empty, so the condition is dropped and
			// null is returned.
			if(trimVal.length == 1 && StringUtils.isBlank(trimVal[0])) {
				// 空值没有该查询条件
				return null;
			}
			convert(trimVal, values, clazz);
			// For "in", the loop adds one "?" per value, and the result is wrapped in parentheses,
			// so three values give three comma-separated placeholders.
			if(StringUtils.equalsIgnoreCase(operator, "in")) {
				StringBuilder sign = new StringBuilder();
				for(int i = 0; i < val.length; i++) {
					CommonUtil.makeupArrayStr(sign, "?", ",");
				}
				sb.append(expressName).append(" ").append(operator)
				.append(" ").append(CommonUtil.join("(", sign, ")"));
			}else {
				// There is no space before the placeholder: an expressName of "a.usersex" with
				// operator "=" gives "a.usersex =?".
				sb.append(expressName).append(" ").append(operator).append("?");
			}
			SqlAndValue sav = new SqlAndValue(sb.toString(), values.toArray());
			return sav;
		}
		// A parameter absent from the request also yields null, so the caller adds no condition.
		return null;
	}
	
	/**
	 * 读取表名同名的query conf
	 * @param tableName
	 * @return
	 * @throws IOException 
	 */
	public static List<QueryCondition> getCondition(String tableName) throws IOException {
		List<QueryCondition> conditions = new ArrayList<QueryCondition>();
		// The file is found by table name; a missing file returns the empty list below.
		Resource resource = new ClassPathResource(CommonUtil.join("/conf/", tableName, ".query"));
		if(resource.exists()) {
			File file = resource.getFile();
			List<String> list = FileUtils.readLines(file, "UTF-8");
			if(ArrayUtil.isNotEmpty(list)) {
				for (String line : list) {
					// Comment lines must start with "#" in the first column; leading spaces make
					// them ordinary lines.
					if(StringUtils.startsWith(line, "#")) { // 注释 如 #userSex$bae_pc_user a.usersex$=$java.lang.Integer
						continue;
					}
					// StringUtils.split treats adjacent "$" as one separator and drops empty
					// fields. A line with an empty field therefore has fewer than four parts and
					// is only logged.
					String[] arr = StringUtils.split(line, "$");
					if(arr!=null&&arr.length==4) {
						conditions.add(new QueryCondition(arr[0], arr[1], arr[2], arr[3]));
					}else {
						log.warn(CommonUtil.join(line, ",参数缺少"));
					}
				}
				return conditions;
			}
		}
		return conditions;
	}
	
	public static void convert(String[] val, List<Object> values, Class<?> clazz) {
		// An empty array or a null list adds nothing. Both branches append one converted value per
		// element, in order, so the value order matches the placeholder order.
		if(ArrayUtil.isNotEmpty(val) && values!=null) {
			if(val.length>1) {
				for(String v : val) {
					values.add(ArrayUtil.convert(v, clazz));
				}
			}else {
				values.add(ArrayUtil.convert(val[0], clazz));
			}
		}
	}
}
