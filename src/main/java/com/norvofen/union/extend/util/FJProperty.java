/*
 * Loads and stores java.util.Properties as text or XML files, with UTF-8 as the default encoding.
 * The readers return an empty Properties, never null, when the file is missing or cannot be
 * parsed. The savers return false when writing throws.
 */
package com.norvofen.union.extend.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Properties;

public class FJProperty {
	
	public static Properties read(String path) {
		return read(path, "UTF-8");
	}

	public static Properties readXml(String path) {
		Properties property = new Properties();
		File file = new File(path);
		if (file.exists()) {
			try (FileInputStream input = new FileInputStream(path)) {
				// loadFromXML expects the XML layout that Properties.storeToXML produces.
				property.loadFromXML(input);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return property;
	}
	
	public static boolean save(Properties property, String path) {
		return save(property, path, "UTF-8");
	}

	public static boolean saveXml(Properties property, String path) {
		return saveXml(property, path, "UTF-8");
	}
	
	public static Properties read(String path, String encoding) {
		Properties property = new Properties();
		File file = new File(path);
		if (file.exists()) {
			// load(Reader) decodes with the given encoding instead of the ISO-8859-1 that
			// load(InputStream) assumes.
			try (InputStreamReader reader = new InputStreamReader(new FileInputStream(path), encoding)) {
				// If parsing fails partway, the entries read before the error stay in the returned
				// object.
				property.load(reader);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return property;
	}
	
	/**
	 * Returns false when the file could not be written.
	 */
	public static boolean save(Properties property, String path, String encoding) {
		try {
			File file = new File(path);
			// Creates parent directories, then overwrites the whole file. store writes the comment
			// and a timestamp as header lines before the entries.
			file.getAbsoluteFile().getParentFile().mkdirs();
			try (Writer writer = new OutputStreamWriter(new FileOutputStream(file.getAbsolutePath()), encoding)) {
				property.store(writer, "FJProperty");
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns false when nothing was written.
	 */
	public static boolean saveXml(Properties property, String path, String encoding) {
		File file = new File(path);

		// Unlike save, this writes only into an existing file, so a missing path returns false and
		// nothing is created.
		if (file.exists()) {
			try (FileOutputStream out = new FileOutputStream(file)) {
				// storeToXML encodes the bytes with the given encoding and names that encoding in
				// the XML declaration.
				property.storeToXML(out, "FJProperty", encoding);
				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
