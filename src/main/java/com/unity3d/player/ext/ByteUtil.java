/*
 * Splits an int into four bytes, most significant first; for 258 it returns {0, 0, 1, 2}.
 */
package com.unity3d.player.ext;

public class ByteUtil {
	public static byte[] toBigEndianBytes(int i) {
		byte lowByte = (byte) (i % 256);
		byte secondByte = (byte) ((i >> 8) % 256);
		byte thirdByte = (byte) ((i >> 16) % 256);
		byte highByte = (byte) ((i >> 24) % 256);
		return new byte[]{highByte, thirdByte, secondByte, lowByte};
	}
}
