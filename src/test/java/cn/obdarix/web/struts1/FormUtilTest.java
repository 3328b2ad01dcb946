/*
 * Checks FormUtil on a Struts ActionForm subclass: logging each field, and two trimming methods
 * that share one contract. That contract covers excepted field names and optional null-to-empty
 * conversion.
 */
package cn.obdarix.web.struts1;

import static org.junit.Assert.*;

import cn.obdarix.LogCapture;

import java.util.Collections;

import org.apache.struts.action.ActionForm;
import org.junit.Test;

public class FormUtilTest {

	/**
	 * Padded strings, a null note and a non-string age cover each trimming case.
	 */
	public static class UserForm extends ActionForm {
		private static final long serialVersionUID = 1L;
		private String name = "  tom ";
		private String code = " c1 ";
		private String note;
		private Integer age = 3;

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public String getCode() { return code; }
		public void setCode(String code) { this.code = code; }
		public String getNote() { return note; }
		public void setNote(String note) { this.note = note; }
		public Integer getAge() { return age; }
		public void setAge(Integer age) { this.age = age; }
	}

	@Test
	public void printLogsTheFieldsButTheStrutsOnes() {
		LogCapture log = LogCapture.on(FormUtil.class);
		FormUtil.printForm(new UserForm());
		// The captured lines are sorted so the check does not depend on the order the fields are
		// logged.
		Collections.sort(log.lines);
		// Only the four UserForm fields appear, so fields inherited from ActionForm are skipped.
		assertEquals("[INFO age:3, INFO code: c1 , INFO name:  tom , INFO note:null]", log.lines.toString());
	}

	@Test
	public void bothTrimsKeepExceptedFieldsAndTurnNullIntoEmptyOnlyWhenAsked() {
		// Both methods must pass the same assertions, each on a fresh form.
		for (boolean viaJavaBase : new boolean[] { true, false }) {
			UserForm form = new UserForm();
			if (viaJavaBase) {
				// First pass: code is excepted and the null flag is off. name is trimmed, code
				// keeps its padding and note stays null.
				FormUtil.trimForm(form, new String[] { "code" }, false);
			} else {
				FormUtil.trimForm1(form, new String[] { "code" }, false);
			}
			assertEquals("tom", form.getName());
			assertEquals(" c1 ", form.getCode());
			assertNull(form.getNote());

			if (viaJavaBase) {
				// Second pass: there are no exceptions and the flag is on. code is trimmed, note
				// becomes "", and the Integer age is left alone.
				FormUtil.trimForm(form, null, true);
			} else {
				FormUtil.trimForm1(form, null, true);
			}
			assertEquals("c1", form.getCode());
			assertEquals("", form.getNote());
			assertEquals(Integer.valueOf(3), form.getAge());
		}
	}
}
