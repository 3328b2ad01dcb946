/*
 * Runs a Gson round trip: fills a Foo with primitive, wrapper, list, set and date fields, prints
 * it as pretty-printed JSON that keeps null fields, then parses the text back into a Foo and
 * prints that.
 */
package cn.obdarix.util;

import cn.obdarix.domain.Foo;
import cn.obdarix.domain.Person;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class JsonUtil {
	public static void main(String[] args) {
		// Dates are written and read with the pattern yyyyMMddHHmmss, so the parsed Date keeps
		// only whole seconds.
		Gson gson = new GsonBuilder().serializeNulls().setPrettyPrinting().setDateFormat("yyyyMMddHHmmss").create();
		Foo bean = new Foo();
		byte a = 1;
		short b = 2;
		bean.setA(a);
		bean.setB(b);
		bean.setC(3);
		bean.setD(4L);
		bean.setE(5.1D);
		bean.setF(6.4f);
		bean.setG(true);
		bean.setH('z');
		bean.setCc(4);
		bean.setDd(54L);
		bean.setT2case("ke k");
		bean.setList(Arrays.asList("广州", "深圳"));
		Set<Person> set = new HashSet<Person>();

		set.add(new Person());
		set.add(new Person());
		bean.setSet(set);
		bean.setSubmitTime(new Date());
		List<Foo> list = new ArrayList<Foo>();
		list.add(bean);
		list.add(bean);
		String s = gson.toJson(bean);
		System.out.println(s);
		Foo foo = gson.fromJson(s, Foo.class);
		System.out.println(foo);
	}

}
