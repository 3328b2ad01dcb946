package cn.obdarix.domain;

/**
 * JsonUtil.main 放进 Foo 的集合里的对象
 */
public class Person {
}
