package GALRALOR;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads single values from system files. Every reader throws when the file is missing or does
 * not hold a value, so callers keep their own defaults.
 */
public class SystemHelper {

	/**
	 * Returns the first line of the file, or "" for an empty file.
	 */
	public String readString(String path) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(path));
		try {
			String line = reader.readLine();
			return (line == null) ? "" : line;
		} finally {
			reader.close();
		}
	}

	public int readInt(String path) throws IOException {
		return Integer.parseInt(readString(path).trim());
	}

	public float readFloat(String path) throws IOException {
		return Float.parseFloat(readString(path).trim());
	}

	/**
	 * Reads a little-endian 32-bit value, so {1, 2, 0, 0} at offset 0 gives 0x201.
	 */
	public int getInt(byte[] buffer, int offset) {
		return (buffer[offset] & 0xFF) | ((buffer[offset + 1] & 0xFF) << 8)
				| ((buffer[offset + 2] & 0xFF) << 16) | ((buffer[offset + 3] & 0xFF) << 24);
	}

	/**
	 * A device counts as rooted when an su binary stands in one of the usual places.
	 */
	public boolean isDeviceRooted() {
		String[] paths = { "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
				"/system/sd/xbin/su", "/data/local/bin/su", "/data/local/xbin/su" };
		for (String path : paths) {
			if (new File(path).exists())
				return true;
		}
		return false;
	}
}
