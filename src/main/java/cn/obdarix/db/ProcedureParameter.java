/*
 * Pairs a stored-procedure argument's value with its JDBC.PROCEDURE_PARAMTER_TYPE, which gives the
 * parameter's role in the call. Both fields are mutable and may be replaced after construction.
 */
package cn.obdarix.db;

/**
 * 存储过程的参数
 */
public class ProcedureParameter {
	
	private Object parameterValue;
	
	private JDBC.PROCEDURE_PARAMTER_TYPE type;

	public ProcedureParameter(Object parameterValue, JDBC.PROCEDURE_PARAMTER_TYPE type) {
		super();
		this.parameterValue = parameterValue;
		this.type = type;
	}

	public Object getParameterValue() {
		return parameterValue;
	}

	public void setParameterValue(Object parameterValue) {
		this.parameterValue = parameterValue;
	}

	public JDBC.PROCEDURE_PARAMTER_TYPE getType() {
		return type;
	}

	public void setType(JDBC.PROCEDURE_PARAMTER_TYPE type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return new StringBuilder("[parameterValue=")
				.append(parameterValue)
				.append(", type=")
				.append(type)
				.append("]")
				.toString();
	}
	
	
}
