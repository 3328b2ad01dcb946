/*
 * Reads every file in a directory whose name starts with pool and prints each line already seen
 * earlier, in any earlier file or earlier in the same file, followed by ~~~. At the end it prints
 * the total number of lines read.
 */
package test;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;

public class MyCount {
	
	public static void main(String[] args) throws IOException {
		FilenameFilter filter = new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				if(StringUtils.startsWith(name, "pool")) {
					return true;
				}
				return false;
			}
		};
		File [] fs = new File("E:/").listFiles(filter);
		int sum = 0;
		Set<String> sets = new HashSet<String>();
		
		for(File f : fs) {
			// readLines without a charset uses the platform's default encoding.
			List<String> lines = FileUtils.readLines(f);
			for(String line : lines) {
				// Set.add returns false for a repeat; e.g. files holding a,b and b,c print b~~~
				// once and a total of 4.
				boolean r = sets.add(line);
				if(!r) {
					System.out.println(line+"~~~");
				}
			}
			sum+=lines.size();
		}
		System.out.println(sum+">>>>>>>>>>>>>>");
	}
}
