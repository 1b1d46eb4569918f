/*
 * Runs an external process and returns all of its output as one string. It can also hand each line
 * to a callback as the line is read. Every overload funnels into the List version, and a null
 * callback means the output is only collected.
 */
package com.norvofen.union.extend.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

public class FJCmd {
	
	public interface Callback {
		
		public void onCallback(String line);
	}
	
	public static String execute(String[] commands, String charset) throws IOException {
		return execute(commands, charset, null);
	}
	
	public static String execute(String[] commands, String charset, Callback callback) throws IOException {
		return execute(Arrays.asList(commands), charset, callback);
	}
	
	public static String execute(List<String> commands, String charset) throws IOException {
		return execute(commands, charset, null);
	}
	
	public static String execute(List<String> commands, String charset, Callback callback) throws IOException {
		StringBuffer msg = new StringBuffer();
		ProcessBuilder builder = new ProcessBuilder(commands);
		// Merges stderr into stdout so one reader drains both streams, and the child cannot stall
		// on a full error pipe.
		builder.redirectErrorStream(true);
		Process process = builder.start();
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), charset));
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				// Lines are appended without separators, so output "a\nb" comes back as "ab".
				msg.append(line);
				if (callback != null) {
					// The callback runs on the calling thread before the next line is read.
					callback.onCallback(line);
				}
			}
		} finally {
			reader.close();
			// destroy also closes the process's other streams and ends it if it still runs.
			process.destroy();
		}
		return msg.toString();
	}
}
