/*
 * Carries one parsed condition: the request parameter to read, the SQL expression, the operator
 * and the Java type name of the value, all fixed by the constructor.
 */
package cn.obdarix.web;

/**
 * .query 配置文件的一行，如 userSex$a.usersex$=$java.lang.Integer
 */
public class QueryCondition {

	/**
	 * 请求参数名，@开头从session读取
	 */
	private String paramName;
	/**
	 * sql表达式
	 */
	private String expressName;
	/**
	 * Operator placed between the expression and its value, such as = or in.
	 */
	private String operator;
	/**
	 * 值的类型，如 java.lang.Integer
	 */
	private String type;

	public QueryCondition(String paramName, String expressName, String operator, String type) {
		this.paramName = paramName;
		this.expressName = expressName;
		this.operator = operator;
		this.type = type;
	}

	public String getParamName() {
		return paramName;
	}

	public String getExpressName() {
		return expressName;
	}

	public String getOperator() {
		return operator;
	}

	public String getType() {
		return type;
	}
}
