// Stand-in for the utility library's array conversions (not in any registry).
package com.seldatro.rcp.utils.arrays;

/**
 * Numbers to bytes and back, least significant byte first.
 */
public class ArraysConvert
{
	public static byte[] shortToArray(short value)
	{
		return new byte[] {(byte) value, (byte) (value >> 8)};
	}

	public static byte[] intToArray(int value)
	{
		return new byte[] {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
	}

	public static short arrayToShort(byte[] data, int offset)
	{
		return (short) ((data[offset] & 0xFF) | (data[offset + 1] << 8));
	}

	public static int arrayToInt(byte[] data, int offset)
	{
		return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16 | data[offset + 3] << 24;
	}
}
