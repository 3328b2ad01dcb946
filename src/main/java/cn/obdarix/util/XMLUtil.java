/*
 * Turns an XML string into an instance of the given class with JAXB, reading the text through a
 * StringReader-backed source.
 */
package cn.obdarix.util;

import java.io.StringReader;

import javax.xml.bind.JAXB;
import javax.xml.transform.stream.StreamSource;

/**
 * xml与java对象
 */
public final class XMLUtil {

	private XMLUtil() {
	}

	/**
	 * xml转换为对象，元素名即属性名，根元素名不限
	 */
	public static <T> T convertToJavaBean(String xml, Class<T> clazz) {
		return JAXB.unmarshal(new StreamSource(new StringReader(xml)), clazz);
	}
}
