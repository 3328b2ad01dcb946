/*
 * Static helpers for servlet code: URI suffix and resource-name parsing, reading parameters as
 * strings, maps or ParameterPair lists, and splitting "&"-joined query strings. Attribute reads
 * and writes are routed by webScope to the request, session or application container, and a dotted
 * chain is resolved by reading the root attribute and then each later segment as a bean property
 * through PropertyUtils. getBeanByRequest makes two passes over parameters named "name|x|type":
 * the first declares a DynamicBean property type for each, and the second fills in the converted
 * values. The only shared state is the logger.
 */
package cn.obdarix.web;

import cn.obdarix.reflect.DynamicBean;
import cn.obdarix.util.ArrayUtil;
import cn.obdarix.util.CommonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class ServletUtil
{
	/**
	 * Written to only by the attribute-chain readers and getBeanByRequest.
	 */
	private static Log log = LogFactory.getLog(ServletUtil.class);
	/**
	 * Selects the container for getAttributeValue and setAttributeValue; session and application
	 * are reached through request.getSession(), which creates a session if none exists.
	 */
	public enum webScope{ request,session,application}
    //=====================================[request部分]=====================================
    public static String getSuffix(HttpServletRequest request,boolean withDot){
    	// getRequestURI excludes the query string, so a "." inside the query never counts as a
    	// suffix.
    	String uri=request.getRequestURI();
    	return getSuffix(uri, withDot);
    }
    /**
     * 可以用来获取文件的后缀
     * @param uri
     * @param withDot true表示连带"."一起获取后缀，如".mp4"
     * @return 没有后缀,返回"",有后缀而且连带'.'返回".mp4"，否则返回"mp4"
     */
    public static String getSuffix(String uri,boolean withDot){
    	if(StringUtils.isBlank(uri))
    		throw new RuntimeException("URI is blank");
    	// Example: "/a/video.mp4" gives ".mp4" or "mp4", and "/a.b/video" gives "" because its
    	// only dot sits before the last "/"; "/a/file." gives "." or "".
    	int idx=uri.lastIndexOf(".");
    	// A dot before the last "/" is in a directory, not in the resource name.
    	if(idx==-1||idx<uri.lastIndexOf("/"))
    		return "";
    	return withDot?uri.substring(idx):uri.substring(idx+1);
    }
	/**
	 * 返回参数的简单字符串
	 * @param request
	 * @param name
	 * @return
	 */
	public static String getParamterValue(HttpServletRequest request,String name){
		// No values or an empty array gives "", a single value is returned as is, and several
		// values are handed to CommonUtil.createArrayStr with "[", "]" and "," to form one string.
		String[] values=request.getParameterValues(name);
		if(ArrayUtil.isEmpty(values))
			return "";
		if(values.length==1)
			return values[0];
		return CommonUtil.createArrayStr("[", "]", ",", false, values);
	}
	public static List<String> getParameterNames(HttpServletRequest request){
		// Copies the names in the order the container enumerates them; the list is new, so
		// changing it leaves the request untouched.
		Enumeration<String> enu =request.getParameterNames();
		List<String> names = new ArrayList<String>();
		while(enu.hasMoreElements()){
		   names.add(enu.nextElement());
		}
		return names;
	}
	public static String getRequestLine(HttpServletRequest request,String[] exceptional){
		StringBuilder sb=new StringBuilder();
		Enumeration<String> paramNames=request.getParameterNames();
		while(paramNames.hasMoreElements()){
			String paramName=paramNames.nextElement();
			// Names listed in exceptional are left out of the line; a null or empty exceptional
			// array excludes nothing.
			if(ArrayUtil.isNotEmpty(exceptional)&& ArrayUtil.contains(exceptional, paramName))
				 continue;
			String paramValue = getParamterValue(request,paramName);	
			// Values go in as getParamterValue returns them, with no encoding, and each
			// "name=value" piece is appended to sb through makeupArrayStr with "&".
			String currentStr=paramName+"="+paramValue;
			CommonUtil.makeupArrayStr(sb, currentStr,"&");
		}
		return sb.toString();
	}
	//=====================================[request部分]=====================================
	
	
	
    /**
     * 根据指定作用域和属性名的,获取对应的值
     * @param request
     * @param scope
     * @param attributeChain  支持用"."分割属性联系（如：form1.user1.userName等）
     * @return
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     */
    public static Object getAttributeValue( HttpServletRequest request,webScope scope,String attributeChain) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException{
    	// Switching on a null scope throws NullPointerException, so default is reached only by a
    	// non-null value that no case lists.
    	switch (scope) {
			case request:
				return getRequestAttributeValue(request, attributeChain);
			case session:
				return getSessionAttributeValue(request.getSession(), attributeChain);
			case application:
				return getApplicationAttributeValue(request.getSession().getServletContext(), attributeChain);
			default:
				return null;
		}
    }
	/**
     * 根据指定作用域和属性名的,设置对应的值
     * @param request
     * @param scope
     * @param key
     * @param object
     */
    public static void setAttributeValue( HttpServletRequest request,webScope scope,String key,Object object) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException{
    	// Unlike the getter, there is no default branch, so an unlisted scope changes nothing.
    	switch (scope) {
			case request:
				setRequestAttributeValue(request, key, object);
				break;
			case session:
				setSessionAttributeValue(request.getSession(),key, object);
				break;
			case application:
				setApplicationAttributeValue(request.getSession().getServletContext(), key, object);
				break;
		}
    }

    /**
	 * 获取session指定属性值(支持用"."分割属性联系)
	 * 
	 * @param session
	 * @param attributeChain
	 * @return
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 */
	public static Object getSessionAttributeValue(HttpSession session,
			String attributeChain) throws IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		Object returnObj = null;
		// Requiring the dot after index 0 means a name such as ".a" is read whole as one
		// attribute. "form1.user1.userName" reads session attribute "form1", then its user1
		// property, then that object's userName. A trailing dot, as in "a.", splits to just ["a"],
		// so the loop never runs and the plain attribute comes back.
		if (attributeChain.indexOf(".") > 0) {
			String[] attributes = attributeChain.split("\\.");
			if (ArrayUtil.isNotEmpty(attributes)) {
				Object objectValue = session.getAttribute(attributes[0]);
				if (objectValue == null) {
					log.warn(attributes[0]
							+ "'s value is null.return now");
					return null;
				}
				for (int i = 1; i < attributes.length; i++) {
					// A null property partway down the chain stops the walk here on the next
					// segment; a null from the last segment is returned as is.
					if (objectValue == null) {
						log.warn(attributes[0]
								+ "'s value is null.return now");
						return null;
					}
					// PropertyUtils keeps the property's own type, so the next segment is read on
					// the bean itself, as in the request and application versions.
					objectValue = PropertyUtils.getProperty(objectValue,attributes[i]);
				}
				returnObj = objectValue;
			}
		} else
			returnObj = session.getAttribute(attributeChain);
		return returnObj;
	}
	/**
     * 设置session的属性值
     * @param session
     * @param key
     * @param object
     */
    public static void setSessionAttributeValue(HttpSession session,String key, Object object) {
    	session.setAttribute(key, object);
	}
	/**
	 * 获取request指定属性值(支持用"."分割属性联系)
	 * 
	 * @param request
	 * @param attributeChain
	 * @return
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 */
	public static Object getRequestAttributeValue(HttpServletRequest request,String attributeChain) throws IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		Object returnObj = null;
		// Same chain walk as getSessionAttributeValue, but the root comes from request attributes
		// and the null cases are logged at info level.
		if (attributeChain.indexOf(".") > 0) {
			String[] attributes = attributeChain.split("\\.");
			if (ArrayUtil.isNotEmpty(attributes)) {
				Object objectValue = request.getAttribute(attributes[0]);
				if (objectValue == null) {
					log.info(attributes[0]
							+ "'s value is null.return now");
					return null;
				}
				for (int i = 1; i < attributes.length; i++) {
					if (objectValue == null) {
						log.info(attributes[0]
								+ "'s value is null.return now");
						return null;
					}
					// PropertyUtils keeps the property's own type, so chains of any depth work.
					objectValue = PropertyUtils.getProperty(objectValue,attributes[i]);
				}
				returnObj = objectValue;
			}
		} else
			returnObj = request.getAttribute(attributeChain);
		return returnObj;
	}
	/**
     * 设置request的属性值
     * @param request
     * @param key
     * @param object
     */
    public static void setRequestAttributeValue(HttpServletRequest request,String key, Object object){
		request.setAttribute(key, object);
	}
    public static Object getApplicationAttributeValue(ServletContext application, String attributeChain) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException{
    	Object returnObj=null;
		// Same chain walk as the request version, rooted in ServletContext attributes.
		if(attributeChain.indexOf(".")>0){
			String[] attributes = attributeChain.split("\\.");
			if(ArrayUtil.isNotEmpty(attributes)){
				Object objectValue=application.getAttribute(attributes[0]);
				if(objectValue==null){
					log.info(attributes[0]+"'s value is null.return now");
					return null;
				}
				for(int i=1;i<attributes.length;i++){
					if(objectValue==null){
						log.info(attributes[0]+"'s value is null.return now");
						return null;
					}
					objectValue=PropertyUtils.getProperty(objectValue, attributes[i]);
				}
				returnObj=objectValue;
			}
		}
		else
			returnObj=application.getAttribute(attributeChain);
		return returnObj;
    }
    /**
     * 设置application的属性值
     * @param application
     * @param key
     * @param object
     */
    public static void setApplicationAttributeValue(ServletContext application, String key, Object object){
		application.setAttribute(key, object);
	}
    public static String getSessionAttributeLine(HttpSession session,String[] attributeList) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException{
    	StringBuilder sb=new StringBuilder();
    	// Each name may be a dotted chain resolved by getSessionAttributeValue; a null value
    	// appears as "null", and a null or empty list yields "".
    	if(ArrayUtil.isNotEmpty(attributeList))
    		for(String attributeName:attributeList){
   				Object attributeValue = getSessionAttributeValue(session,attributeName);
   				String currentStr=attributeName+"="+attributeValue;
   				CommonUtil.makeupArrayStr(sb, currentStr,"&");
    		}
    	return sb.toString();
    }
    /**
     * Dumps every session attribute as name=value joined with "&", using each value's toString; a
     * name with dots is an attribute's own name here, not a chain.
     */
    public static String getSessionAttributeLine(HttpSession session) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException{
    	StringBuilder sb=new StringBuilder();
    	Enumeration<String> attributeNames=session.getAttributeNames();
    	while(attributeNames.hasMoreElements()){
    		String attributeName=attributeNames.nextElement();
			Object attributeValue = session.getAttribute(attributeName);
			String currentStr=attributeName+"="+attributeValue;
			CommonUtil.makeupArrayStr(sb, currentStr,"&");
    	}
    	return sb.toString();
    }
    /**
     * 可以用来获取URI资源名称
     * @param uri
     * @param withSeparator true表示连带"/"一起获取资源名称，如"/mp4.jsp"
     * @return
     */
    public static String getResourceName(String uri,boolean withSeparator){
    	if(StringUtils.isBlank(uri))
    		throw new RuntimeException("URI is blank");
    	// Example: "/app/page.jsp" gives "/page.jsp" with the separator and "page.jsp" without;
    	// "/app/" gives "/" or "". A URI with no "/" at all, such as "page.jsp", gives "".
    	int idx=uri.lastIndexOf("/");
    	if(idx==-1)
    		return "";
    	if(!withSeparator)
    		idx++;
    	return uri.substring(idx);
    }
    public static String getResourceName(HttpServletRequest request,boolean withSeparator){
    	// Works on the request URI, so the query string never ends up in the name.
    	String uri=request.getRequestURI();
    	return getResourceName(uri, withSeparator);
    }
    /**
     * 将"&"链接字符串，转换为map
     * @param queryStr
     * @return
     */
    public static Map<String, String> getMapByQueryStr(String queryStr){
    	if(StringUtils.isBlank(queryStr))
    		throw new RuntimeException("queryStr is blank");
    	Map<String, String> map=new HashMap<String,String>();
    	// A repeated name keeps its last value. A segment that is empty or blank (e.g. a leading
    	// "&") is skipped, as in getParameterPairByQueryStr.
    	String[] paramPairs=queryStr.split("&");
    	for(String paramPair:paramPairs){
    		if(StringUtils.isBlank(paramPair))
    			continue;
    		// Names and values are kept as written, with no URL decoding.
    		ParameterPair pp=parseParameterPair(paramPair);
    		map.put(pp.getName(), pp.getValue());
    	}
    	return map;
    }
    
	/**
	 * 根据request，获取参数map
	 * @param request
	 * @return
	 */
	public static Map<String, String[]> getMapByRequest(HttpServletRequest request) {
		List<String> parameterNameList=getParameterNames(request);
		// The map is new, but its arrays are the ones getParameterValues returned.
		Map<String, String[]> map = new HashMap<String,String[]>();
		if(ArrayUtil.isNotEmpty(parameterNameList)){
			for(String parameterName:parameterNameList)
				
				map.put(parameterName, request.getParameterValues(parameterName));
    	}
		return map;
	}
	/**
	 * 根据request参数（形如"名称|?|类型"），生成动态bean
	 * @param request
	 * @return
	 * @throws ClassNotFoundException 
	 */
	public static DynamicBean getBeanByRequest(HttpServletRequest request) throws ClassNotFoundException {
		HashMap<String, Class<?>> propertyMap=new HashMap<String, Class<?>>();
		DynamicBean bean=null;
		Map<String, String[]> maps=getMapByRequest(request);
		// A map that ArrayUtil.isNotEmpty rejects leaves bean null, so callers get null rather
		// than an empty bean.
		if(ArrayUtil.isNotEmpty(maps)){
			Set<String> oldParamNamesList=maps.keySet();
			for(Iterator<String> it1=oldParamNamesList.iterator();it1.hasNext();){
				String oldParamName=it1.next();
				if(StringUtils.isNotBlank(oldParamName)){
	    			// The -1 limit keeps empty parts, so "age||4" splits into ["age","","4"] and
	    			// the middle part is ignored. A name without exactly three parts is skipped in
	    			// both passes.
	    			String[] parts=oldParamName.split("\\|",-1);
	    			if(ArrayUtil.isNotEmpty(parts)&&parts.length==3){ 
	    				String name=parts[0];
	    				String type=parts[2];
	    				// A blank type falls back to the Types.VARCHAR code, which getClass does
	    				// not list, so the property becomes String.
	    				type=StringUtils.isBlank(type)?String.valueOf(Types.VARCHAR):type;
	    				String[] value=maps.get(oldParamName);
	    				Class<?> clz=null;
	    				// One value declares a scalar property and several values an array
	    				// property. For example, "age||4" with the single value "30" becomes an
	    				// Integer property, since Types.INTEGER is 4. If two parameters share a
	    				// name part, the one the key set yields last wins.
	    				if(ArrayUtil.isNotEmpty(value)&&value.length==1)
	    					clz = getClass(CommonUtil.isInteger(type,true), false);
	    				else
	    					clz=getClass(CommonUtil.isInteger(type, true),true);
	    				propertyMap.put(name, clz);
	    			}
	    		}
			}
			CommonUtil.p("动态bean 属性");
			ArrayUtil.print(propertyMap, true);
			bean= new DynamicBean(propertyMap);
			//给新创建的对象赋值
			for(Iterator<String> it2=oldParamNamesList.iterator();it2.hasNext();){
				String oldParamName=it2.next();
				if(StringUtils.isNotBlank(oldParamName)){
	    			String[] parts=oldParamName.split("\\|",-1);
	    			if(ArrayUtil.isNotEmpty(parts)&&parts.length==3){ 
	    				String name=parts[0];
	    				String type=parts[2];
	    				type=StringUtils.isBlank(type)?String.valueOf(Types.VARCHAR):type;
	    				String[] value=maps.get(oldParamName);
	    				Object obj=null;
	    				// Conversion always targets the scalar class, and the element count then
	    				// picks the shape to match the first pass: one element is stored directly,
	    				// several are packed into an array of clz by list2array.
	    				Class<?> clz=getClass(CommonUtil.isInteger(type,true), false);
		            	 log.info("clz"+clz.getCanonicalName()+"%%%%%%%%%%%%%%%%");
	    				List<?> newValue=ArrayUtil.convert(value, clz);
	    				if(ArrayUtil.isNotEmpty(newValue)&&newValue.size()==1)
	    					obj=newValue.get(0);
	    				else
	    					obj=ArrayUtil.list2array(newValue,clz);
	    				bean.setValue(name, obj);
	    			}
	    		}
			}
		}
		return bean;
	}
	/**
	 * Maps a java.sql.Types code to a wrapper class name. Unlisted codes and a type that is not an
	 * integer fall back to String. BIGINT maps to Long.
	 */
	private static Class<?> getClass(Integer type,boolean isArray) throws ClassNotFoundException{
		String className=String.class.getName();
		// Switching on a null Integer unboxes it and throws NullPointerException.
		switch (type) {
		case Types.TINYINT://整形
			className=Integer.class.getName();
			break;
		case Types.INTEGER: //整形
			className=Integer.class.getName();
			break;
		case Types.FLOAT: //浮点
			className=java.lang.Float.class.getName();
			break;
		case Types.DOUBLE: //浮点
			className=java.lang.Double.class.getName();
			break;
		case Types.BIGINT: 
			className=Long.class.getName();
			break;
		case Types.DATE://时间戳 || 时间
			className=Timestamp.class.getName();
			break;
		}
		// The JVM binary name for an object array: INTEGER with isArray gives
		// "[Ljava.lang.Integer;", which Class.forName resolves to Integer[].
		if(isArray)
			className=CommonUtil.join("[L",className,";");
		return Class.forName(className);
	}
    
	/**
	 * 将ParameterPairList 转换成map
	 * @param ppList
	 * @return
	 */
	public static Map<String,String> parameterPair2Map(List<ParameterPair> ppList){
		Map<String,String> map=new HashMap<String, String>();
		if(ArrayUtil.isNotEmpty(ppList)){
			// Duplicate names keep the value that appears last in the list; a null or empty list
			// gives an empty map.
			for(ParameterPair pp:ppList){
				map.put(pp.getName(),pp.getValue());
			}
		}
		return map;
	}
	/**
	 * "&"链接字符串转换list<ParameterPair>
	 * @param queryStr
	 * @return
	 */
	public static List<ParameterPair> getParameterPairByQueryStr(String queryStr){
		if(StringUtils.isBlank(queryStr))
    		throw new RuntimeException("queryStr is blank");
		// Unlike getMapByQueryStr, duplicates are kept, and so is the order of the query string.
		List<ParameterPair> list=new ArrayList<ParameterPair>();
		String[] paramPairs=queryStr.split("&");
    	// As in getMapByQueryStr, blank segments are skipped, so a leading "&" is harmless.
    	for(String paramPair:paramPairs){
    		if(StringUtils.isNotBlank(paramPair)){
	    		ParameterPair pp=parseParameterPair(paramPair);
	    		list.add(pp);
    		}
    	}
    	return list;
	}
	/**
	 * request转换list<ParameterPair>
	 * @param request
	 * @return
	 */
	public static List<ParameterPair> getParameterPairByRequest(HttpServletRequest request){
		List<String> parameterNameList=getParameterNames(request);
		List<ParameterPair> ppList=new ArrayList<ParameterPair>();
		if(ArrayUtil.isNotEmpty(parameterNameList)){
			for(String parameterName:parameterNameList){
				ParameterPair pp = new ParameterPair();
				pp.setName(parameterName);
				// getParameter returns only the first value of a multi-valued parameter, so the
				// other values are dropped here.
				pp.setValue(request.getParameter(parameterName));
				ppList.add(pp);
				pp=null;
			}
    	}
		return ppList;
	}
	/**
	 * 将key-value链接字符串转换成parmeterPair
	 * @param parameterStr
	 * @return
	 */
	public static ParameterPair parseParameterPair(String parameterStr){
		if(StringUtils.isBlank(parameterStr))
    		throw new RuntimeException("parameterStr is blank");
		ParameterPair pp=new ParameterPair();
		// Only the first "=" splits, so "a=b=c" gives the value "b=c". "a" alone gets "" as its
		// value, and so does "a=".
		String[] parameter=parameterStr.split("=",2);
		// "=b" splits into ["","b"], giving an empty name with the value "b".
		if(parameter!=null&&parameter.length==2){
			pp.setName(parameter[0]);
			pp.setValue(parameter[1]);
		}else if(parameter!=null&&parameter.length==1){
				pp.setName(parameter[0]);
				pp.setValue("");
		}
		return pp;
	}
	public static String getRequestBody(HttpServletRequest req) throws IOException { 
		   // The servlet API allows getReader only if getInputStream has not been called on this
		   // request, and the body can be read only once.
		   BufferedReader reader = req.getReader();
		   String input = null;
		   StringBuffer requestBody = new StringBuffer();
		   // readLine strips line terminators, so lines are joined with no separator: a body of
		   // "a\nb" returns "ab".
		   while ((input = reader.readLine()) != null) {
		       requestBody.append(input);//BufferedReader的输入流转换成requestBody的字符串
		   } 
		   return requestBody.toString();
	} 
	public static void main(String[] args) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		// Sample query with a leading "&"; the resulting empty first segment is skipped, so the
		// list holds four pairs.
		String s="&sessionID=4BA3460DE3A1484D5DDC4034825715FF&meetingID=1&timestamp=1&authstring=e6b3e2dc5c1b392cd9c77b74ca9f440f";
		List<ParameterPair> list=getParameterPairByQueryStr(s);
		System.out.println(list);
	}
}
