package com.seldatro.officegate.serial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TransportTest {

	/**
	 * Frames run from 0xC0 to 0xC2, also across reads; a new 0xC0 restarts the frame; empty frames
	 * are dropped; bytes outside frames make '\n'-terminated debug lines, a frame between them
	 * included.
	 */
	@Test
	void framing() {
		Transport transport = new Transport((byte) 0xC0, (byte) 0xC2, true);
		transport.process(bytes(0xC0, 1, 0xC0, 2, '\n', 0xC2, 'o', 'k', 0xC0, 0xC2, '\n', 0xC2, 3));
		transport.process(bytes(0xC0, 4));
		transport.process(bytes(0xC2));
		assertEquals(list(2, '\n'), transport.receive(0).getBytes());
		assertEquals(list(4), transport.receive(0).getBytes());
		assertNull(transport.receive(0));
		assertEquals(list('o', 'k'), transport.receiveDebug(0).getBytes());
		assertNull(transport.receiveDebug(0));
	}

	private static byte[] bytes(int... values) {
		byte[] bytes = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			bytes[i] = (byte) values[i];
		return bytes;
	}

	private static List<Byte> list(int... values) {
		List<Byte> list = new ArrayList<>();
		for (byte b : bytes(values))
			list.add(b);
		return list;
	}
}
