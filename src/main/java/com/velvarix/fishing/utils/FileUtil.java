/*
 * Copies one file to another path byte by byte and closes streams quietly. Failures in both
 * helpers are only printed as stack traces, so callers get no sign that a copy or close failed.
 */
package com.velvarix.fishing.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
	public static void copyFile(String sourcePath, String newPath) {
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			File file = new File(newPath);
			// A missing target is created first; a failure here is printed and the copy still goes
			// on to open the streams.
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			in = new FileInputStream(sourcePath);
			// FileOutputStream truncates an existing target, so the copy replaces its former
			// content.
			out = new FileOutputStream(newPath);
			// Copies through a 1 KB buffer and writes only the i bytes each read returned,
			// stopping when read gives -1.
			byte[] buffer = new byte[1024];
			int i = -1;
			while ((i = in.read(buffer)) != -1) {
				out.write(buffer, 0, i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Closes c if it is open; a failure to close is only printed. */
	public static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
