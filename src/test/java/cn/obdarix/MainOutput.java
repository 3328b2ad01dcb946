package cn.obdarix;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Runs a class's main as its user starts it and gives back what it printed.
 */
public class MainOutput {

	public static String of(Class<?> mainClass, String... args) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			mainClass.getMethod("main", String[].class).invoke(null, (Object) args);
		} finally {
			System.setOut(old);
		}
		return out.toString("UTF-8");
	}
}
