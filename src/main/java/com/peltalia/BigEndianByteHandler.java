/*
 * Packs an int into four bytes high byte first and reads it back, reads one byte as 0 to 255, and
 * moves strings into and out of byte buffers using the platform's default charset.
 */
package com.peltalia;

/**
 * Byte order helpers for the frames exchanged with the server program: ints are 4 bytes, most
 * significant first, and strings end at the first zero byte.
 */
public class BigEndianByteHandler {

	public static byte[] intToByte(int value) {
		byte[] b = new byte[4];
		b[0] = (byte) (value >>> 24);
		b[1] = (byte) (value >>> 16);
		b[2] = (byte) (value >>> 8);
		b[3] = (byte) value;
		return b;
	}

	public static int byteToInt(byte[] b) {
		// Masking each byte with 0xFF stops sign extension. Only b[0] to b[3] are read, so
		// {-1,-1,-1,-2,9} gives -2.
		return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
	}

	public static int byte1ToInt(byte b) {
		return b & 0xFF;
	}

	/**
	 * Copies the string's bytes into dest at offset and returns dest; a null string leaves it as
	 * it is.
	 */
	public static byte[] stringCopyToByte(String str, byte[] dest, int offset) {
		if (str != null) {
			byte[] src = str.getBytes();
			System.arraycopy(src, 0, dest, offset, src.length);
		}
		return dest;
	}

	public static String bytesToString(byte[] b, int offset) {
		return bytesToString(b, offset, b.length - offset);
	}

	public static String bytesToString(byte[] b, int offset, int length) {
		int end = offset;
		// Stops at the first zero byte or after length bytes: {'S','M','-','T',0,'x','y'} from 0
		// gives "SM-T", and from 5 gives "xy".
		while (end < offset + length && b[end] != 0) {
			end++;
		}
		return new String(b, offset, end - offset);
	}
}
