/*
 * Static java.io helpers for copying, recursive deleting and copying, finding a file by name
 * pattern, and reading or writing whole files. Most methods report failure by returning false or
 * null and print the exception rather than throwing it. The string read and write helpers delegate
 * to the byte versions, and xcopy recurses through copy for each regular file.
 */
package com.norvofen.union.extend.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.regex.Pattern;

public class FJFile {

	public static boolean copy(String fromPath, String toPath) {
		File fromFile = new File(fromPath);
		if (!fromFile.exists() || !fromFile.isFile()) {
			return false;
		}
		File toFile = new File(toPath);
		// Creates any missing parent directories; getAbsoluteFile keeps getParentFile from
		// returning null for a bare file name.
		toFile.getAbsoluteFile().getParentFile().mkdirs();
		try (BufferedInputStream input = new BufferedInputStream(new FileInputStream(fromFile));
				BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(toFile))) {
			int len;
			byte[] buf = new byte[1024];
			while ((len = input.read(buf)) != -1) {
				output.write(buf, 0, len);
			}
			output.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
		
	}

	public static boolean delete(String path) {
		boolean success = true;
		File file = new File(path);
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				if (files != null) {
					for (File subFile : files) {
						// A failure on one child is remembered but does not stop the loop, so the
						// rest are still deleted.
						if (!delete(subFile.getAbsolutePath())) success = false;
					}
				}
			}
			// A directory is removed only after its contents, since file.delete fails on a
			// non-empty directory.
			return file.delete() && success;
		} else {
			// A path that does not exist counts as failure.
			return false;
		}
	}
	
	public static File getFileEndsWith(String path, String text) {
		// Pattern.quote makes text literal, so ".apk" matches "app.apk" but not "app.apks" or
		// "appXapk".
		return getFileWithPattern(path, ".*?" + Pattern.quote(text) + "$");
	}
	
	public static File getFileStartsWith(String path, String text) {
		return getFileStartsWith(path, text, "_");
	}
	
	public static File getFileStartsWith(String path, String text, String splitMark) {
		// Accepts the exact text or the text followed by the mark: for "lib" and "_", the names
		// "lib" and "lib_v2" match but "library" does not.
		return getFileWithPattern(path, "^(" + Pattern.quote(text) + "|" + Pattern.quote(text + splitMark) + ".*)");
	}

	public static File getFileWithPattern(String path, String pattern) {
		File dir = new File(path);
		if (dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (File file : files) {
					String name = file.getName();
					// String.matches needs the whole name to match. The first hit in listFiles
					// order is returned, and that order is not specified.
					if (name.matches(pattern)) {
						return file;
					}
				}
			}
		}

		return null;
	}
	
	public static byte[] read(String path) {
		try {
			return FJFile.read(new FileInputStream(path));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String readToString(String path) {
		return readToString(path, "UTF-8");
	}
	
	public static boolean rename(String path, String newPath) {
		File from = new File(path);
		File to = new File(newPath);
		if (!from.exists()) {
			return false;
		}
		// Any existing target is deleted first; the delete result is ignored, so a failure there
		// shows up only as renameTo returning false.
		if (to.exists()) {
			to.delete();
		}

		to.getAbsoluteFile().getParentFile().mkdirs();
		return from.renameTo(to);
	}
	
	public static boolean write(String path, String text) {
		return write(path, text, "UTF-8");
	}

	public static boolean xcopy(String from, String to) {
		boolean success = true;
		File fromFile = new File(from);
		File toFile = new File(to);
		if (!fromFile.exists() || !fromFile.isDirectory()) {
			return false;
		}
		toFile.mkdirs();
		File[] files = fromFile.listFiles();
		if (files != null) {
			for (File subFile : files) {
				// Child paths are built with "/" as the separator.
				String subPath = toFile.getAbsolutePath() + "/" + subFile.getName();
				if (subFile.isDirectory()) {
					// success is overwritten on each entry, but the check below returns on the
					// first failure, so a final true means every entry was copied. Entries that
					// are neither files nor directories are skipped.
					success = xcopy(subFile.getAbsolutePath(), subPath);
				} else if (subFile.isFile()) {
					success = copy(subFile.getAbsolutePath(), subPath);
				}
				if (!success) {
					return false;
				}
			}
		}
		
		return success;
	}
	
	public static String readToString(String path, String charset) {
		try {
			byte[] data = FJFile.read(path);
			// If read returns null, new String throws and the catch turns that into a null result.
			return new String(data, charset);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static boolean write(String path, String text, String charset) {
		try {
			return FJFile.write(path, text.getBytes(charset), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Reads the stream to its end in 1 KB chunks and closes it after a full read; any error yields
	 * null.
	 */
	public static byte[] read(InputStream input) {
		byte[] data = null;
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			int len;
			byte[] buf = new byte[1024];
			while ((len = input.read(buf)) != -1) {
				output.write(buf, 0, len);
			}
			data = output.toByteArray();
			output.flush();
			output.close();
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public static boolean write(String path, byte[] data) {
		return FJFile.write(path, data, false);
	}

	public static boolean write(String path, byte[] data, boolean append) {
		try {
			File file = new File(path);
			// Parent directories are created only when the file is missing. An existing file is
			// truncated unless append is true.
			if (!file.exists()) {
				file.getAbsoluteFile().getParentFile().mkdirs();
				file.createNewFile();
			}
			FileOutputStream output = new FileOutputStream(path, append);
			output.write(data);
			output.flush();
			output.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
}
