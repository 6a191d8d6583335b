// Stand-in for the device protocol library's coder (not in any registry).
package com.seldatro.wrxprotocol;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Frame: 0xC0, escaped body, 0xC2. Body: version, action, command, data length (2 bytes, low
 * first), data, checksum (sum of the bytes before it, modulo 256). In the body 0xC0, 0xC2 and the
 * escape byte 0xDB are sent as 0xDB followed by the byte XOR 0x20.
 */
public class ProtocolMessageCoder
{
	static final int START = 0xC0, END = 0xC2, ESC = 0xDB;

	public static byte[] encode(ProtocolMessage message)
	{
		int n = message.data.length;
		byte[] body = new byte[n + 6];
		body[0] = message.protocolVersion;
		body[1] = message.action;
		body[2] = message.command;
		body[3] = (byte) n;
		body[4] = (byte) (n >> 8);
		System.arraycopy(message.data, 0, body, 5, n);
		for (int i = 0; i < n + 5; i++)
			body[n + 5] += body[i];

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(START);
		for (byte b : body)
		{
			int u = b & 0xFF;
			if (u == START || u == END || u == ESC)
			{
				out.write(ESC);
				u ^= 0x20;
			}
			out.write(u);
		}
		out.write(END);
		return out.toByteArray();
	}

	/*
	 * Decodes a body without start and end bytes; null if it is malformed.
	 */
	public static ProtocolMessage decode(List<Byte> bytes)
	{
		byte[] body = new byte[bytes.size()];
		int len = 0;
		for (int i = 0; i < bytes.size(); i++)
		{
			byte b = bytes.get(i);
			if ((b & 0xFF) == ESC && ++i < bytes.size())
				b = (byte) (bytes.get(i) ^ 0x20);
			body[len++] = b;
		}
		if (len < 6)
			return null;
		int n = (body[3] & 0xFF) | (body[4] & 0xFF) << 8;
		byte sum = 0;
		for (int i = 0; i < len - 1; i++)
			sum += body[i];
		if (n != len - 6 || sum != body[len - 1])
			return null;

		ProtocolMessage message = new ProtocolMessage();
		message.protocolVersion = body[0];
		message.action = body[1];
		message.command = body[2];
		message.data = java.util.Arrays.copyOfRange(body, 5, 5 + n);
		return message;
	}
}
