/*
 * Reflection helpers for Struts ActionForm beans, built on JavaBase getter and setter lookup: one
 * logs every readable property, the others trim String properties in place. Every method catches
 * any exception and logs it instead of throwing.
 */
package cn.obdarix.web.struts1;

import cn.obdarix.reflect.JavaBase;
import cn.obdarix.util.ArrayUtil;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;

public final class FormUtil {
	
	private static Log log = LogFactory.getLog(FormUtil.class);
	
	public static void printForm(ActionForm form) {
		Class<? extends ActionForm> clz = form.getClass();
		try {
			List<Method> getters = JavaBase.getGetter(clz);
			for(Method getter : getters) {
				String fieldName = JavaBase.getFieldNameByGetter(getter.getName());
				// Skips the framework-held handler and wrapper properties so that only form data
				// is logged.
				if(!Arrays.asList(new String[] {"multipartRequestHandler","servletWrapper"}).contains(fieldName)) {
					log.info(fieldName+":"+getter.invoke(form));
				}
				
			}
		} catch (Exception e) {
			log.error("", e);
		}
	}
	
	/**
	 * Trims each String property that has a getter, except the names in exceptionalFields; a null
	 * value becomes an empty string only when null2empty is true. An exception stops the loop, and
	 * properties already handled stay changed.
	 */
	public static void trimForm1(ActionForm form, String[] exceptionalFields, boolean null2empty) {
		Class<? extends ActionForm> clz = form.getClass();
		try {
			List<Method> getters = JavaBase.getGetter(clz);
			for(Method getter : getters) {
				if(JavaBase.isJavaString(getter.getReturnType())) {
					String fieldName = JavaBase.getFieldNameByGetter(getter.getName());
					
					if(ArrayUtil.isNotEmpty(exceptionalFields) && ArrayUtil.contains(exceptionalFields, fieldName)) {
						continue;
					}
					
					String setterName = JavaBase.getSetterByFieldName(fieldName);
					Method setter = JavaBase.getSetter(clz, setterName);
					
					String originalValue = (String) getter.invoke(form);
					if(originalValue != null) {
						setter.invoke(form, StringUtils.trim(originalValue));
					}else if(null2empty) {
						setter.invoke(form, "");
					}					
				}
			}
		} catch (Exception e) {
			log.error("", e);
		}
	}
	
	/**
	 * Hands the whole walk to JavaBase.trimObject with the same arguments and only logs a failure.
	 */
	public static void trimForm(ActionForm form, String[] exceptionalFields, boolean null2empty) {
		try {
			JavaBase.trimObject(form, exceptionalFields, null2empty);
		} catch (Exception e) {
			log.error("", e);
		}
	}
}
