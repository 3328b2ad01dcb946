package cn.obdarix;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs a class's main as its user starts it and gives back what it printed.
 */
public class MainOutput {

	public static String of(Class<?> mainClass, String... args) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush with UTF-8, so everything printed reaches the buffer and decodes back the same
		// way.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			mainClass.getMethod("main", String[].class).invoke(null, (Object) args);
		} finally {
			// Restored even when main throws, so later tests print normally again.
			System.setOut(old);
		}
		return out.toString("UTF-8");
	}

	/**
	 * The same in a JVM of its own, started with the given options (a classpath among them).
	 */
	public static String ofJvm(Class<?> mainClass, String... options) throws Exception {
		List<String> command = new ArrayList<String>();
		command.add(System.getProperty("java.home") + "/bin/java");
		command.addAll(Arrays.asList(options));
		command.add(mainClass.getName());
		// Stderr goes to the test's own console and only stdout is returned; reading to the end
		// waits for the child to close it.
		Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		return new String(process.getInputStream().readAllBytes(), "UTF-8");
	}
}
