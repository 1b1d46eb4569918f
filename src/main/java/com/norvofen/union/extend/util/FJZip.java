/*
 * Streams through a zip archive entry by entry, either extracting named entries into a directory
 * or collecting one entry's bytes as a UTF-8 string. Each method opens the archive fresh, reads it
 * once from start to end, and closes it in a finally block.
 */
package com.norvofen.union.extend.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FJZip {
	/**
	 * Each entry whose name is in the list is written to outFileDir plus that name, replacing any
	 * existing file; listed names absent from the archive are skipped, and true comes back
	 * whenever no exception is thrown.
	 */
	public static boolean copy(String zipFileName, List<String> filenames, String outFileDir) throws IOException {
		//可以使用zip压缩输入流读取文件
		ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFileName));
		try {
			ZipEntry zipEntry = null;
			while((zipEntry = zis.getNextEntry()) != null) {
				for (String filename : filenames) {
					if (filename.equals(zipEntry.getName())) {
						//创建输出文件对象outFile
						File outFile = new File(outFileDir + '/' + filename);
						//创建父目录
						outFile.getParentFile().mkdirs();
						//读取文件内容
						byte[] buffer = new byte[1024];
						int len;
						//创建输出流FileOutputStream
						FileOutputStream fos = new FileOutputStream(outFile);
						try {
							while((len=zis.read(buffer)) != -1) {
								fos.write(buffer, 0, len);
							}
							fos.flush();
						} finally {
							//关闭当前文件输出流
							fos.close();
						}
					}
				}
				// closeEntry skips any unread bytes so getNextEntry lands on the next entry
				// header.
				zis.closeEntry();
			}
		} finally {
			//全都读取完成或出错后，关闭ZIP输入流
			zis.close();
		}
		return true;
	}
	
	/**
	 * If several entries share the name their bytes are appended in archive order; if none match,
	 * an empty string is returned.
	 */
	public static String read(String zipFileName, String filename) throws IOException {
		ByteArrayOutputStream ret = new ByteArrayOutputStream();
		//可以使用zip压缩输入流读取文件
		ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFileName));
		try {
			ZipEntry zipEntry = null;
			while((zipEntry = zis.getNextEntry()) != null) {
				if (filename.equals(zipEntry.getName())) {
					//读取文件内容
					byte[] buffer = new byte[1024];
					int len;
					while((len=zis.read(buffer)) != -1) {
						// The bytes are decoded as UTF-8 once all are read, so a multi-byte
						// character split across two 1024-byte reads stays whole.
						ret.write(buffer, 0, len);
					}
				}
				zis.closeEntry();
			}
		} finally {
			//全都读取完成或出错后，关闭ZIP输入流
			zis.close();
		}
		return ret.toString("UTF-8");
	}
}
