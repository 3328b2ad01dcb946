/*
 * Has a field of every primitive type, plus wrappers, a String, a list, a set and a Date. Fields
 * are written only through setters and read back only by toString. The lack of getters does not
 * stop Gson, which reads and writes fields directly.
 */
package cn.obdarix.domain;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * JsonUtil.main 用来演示 Gson 序列化的各种类型
 */
public class Foo {

	private byte a;
	private short b;
	private int c;
	private long d;
	private double e;
	private float f;
	private boolean g;
	private char h;
	private Integer cc;
	private Long dd;
	private String t2case;
	private List<String> list;
	private Set<Person> set;
	private Date submitTime;

	public void setA(byte a) {
		this.a = a;
	}

	public void setB(short b) {
		this.b = b;
	}

	public void setC(int c) {
		this.c = c;
	}

	public void setD(long d) {
		this.d = d;
	}

	public void setE(double e) {
		this.e = e;
	}

	public void setF(float f) {
		this.f = f;
	}

	public void setG(boolean g) {
		this.g = g;
	}

	public void setH(char h) {
		this.h = h;
	}

	public void setCc(Integer cc) {
		this.cc = cc;
	}

	public void setDd(Long dd) {
		this.dd = dd;
	}

	public void setT2case(String t2case) {
		this.t2case = t2case;
	}

	public void setList(List<String> list) {
		this.list = list;
	}

	public void setSet(Set<Person> set) {
		this.set = set;
	}

	public void setSubmitTime(Date submitTime) {
		this.submitTime = submitTime;
	}

	@Override
	public String toString() {
		// The set is shown by its size, for example "2 persons", or as null, because Person
		// declares no fields to print; every other field uses its own string form.
		return new StringBuilder("Foo [a=").append(a).append(", b=").append(b).append(", c=").append(c)
				.append(", d=").append(d).append(", e=").append(e).append(", f=").append(f)
				.append(", g=").append(g).append(", h=").append(h).append(", cc=").append(cc)
				.append(", dd=").append(dd).append(", t2case=").append(t2case).append(", list=").append(list)
				.append(", set=").append(set == null ? null : set.size() + " persons")
				.append(", submitTime=").append(submitTime).append("]").toString();
	}
}
