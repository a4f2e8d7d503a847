package com.lanvevan.common.android.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

	/** Writes the stream to the file, creating its folders; closes the stream. */
	public static void saveStreamAsFile(InputStream is, File file) throws IOException {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try (InputStream in = is; FileOutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		}
	}
}
