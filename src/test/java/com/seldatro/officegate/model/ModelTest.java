/*
 * Unit tests of the model package: validator limits checked through parameters that
 * ParameterFactory builds for command keys, and the sizes and indexes Model gives its four phone
 * lists after a setter.
 */
package com.seldatro.officegate.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ModelTest {

	/** Pattern, number range (also negative and beyond int), string length and empty value. */
	@Test
	void validatorRules() {
		assertTrue(valid(ICommandKey.SIM1_PIN, "0123"));
		assertFalse(valid(ICommandKey.SIM1_PIN, "123"));
		assertFalse(valid(ICommandKey.SIM1_PIN, "12a4"));
		assertTrue(valid(ICommandKey.SERIAL_BAUDRATE, "300"));
		assertFalse(valid(ICommandKey.SERIAL_BAUDRATE, "299"));
		assertFalse(valid(ICommandKey.SERIAL_BAUDRATE, "921601"));
		assertTrue(valid(ICommandKey.TIME_ZONE, "-12"));
		assertFalse(valid(ICommandKey.TIME_ZONE, "-13"));
		// This value is accepted although it is above Integer.MAX_VALUE; it is 2^32 - 1, the
		// largest unsigned 32-bit value.
		assertTrue(valid(ICommandKey.TIME, "4294967295"));
		assertTrue(valid(ICommandKey.USER_CMD_INIT, "A".repeat(255)));
		assertFalse(valid(ICommandKey.USER_CMD_INIT, "A".repeat(256)));
		// An empty value passes for the PIN but fails for the baud rate, so each parameter decides
		// whether empty is allowed.
		assertTrue(valid(ICommandKey.SIM1_PIN, ""));
		assertFalse(valid(ICommandKey.SERIAL_BAUDRATE, ""));
	}

	/** The outgoing white list is padded to 200 keeping its entries; the other lists are reset to 50. */
	@Test
	void phoneListSizes() {
		Model model = new Model();
		model.setOutgoingWhiteList(numbers(150));
		List<PhoneNumber> white = model.getOutgoingWhiteList();
		assertEquals(200, white.size());
		// The 150 given entries keep their values at positions 0 to 149, and the padding takes
		// indexes 151 to 200, so each index is its position + 1.
		assertEquals("150", white.get(149).getValue());
		assertEquals(151, white.get(150).getIndex());
		assertEquals(200, white.get(199).getIndex());
		// Sixty entries given to a 50-entry list leave 50, and the last one has index 50.
		model.setIncomingWhiteList(numbers(60));
		assertEquals(50, model.getIncomingWhiteList().size());
		assertEquals(50, model.getIncomingWhiteList().get(49).getIndex());
		assertEquals(50, model.getIncomingBlackList().size());
		assertEquals(50, model.getOutgoingBlackList().size());
	}

	private static boolean valid(short command, String value) {
		return ParameterValidator.validate(ParameterFactory.createParameter(command), value);
	}

	private static List<PhoneNumber> numbers(int count) {
		List<PhoneNumber> list = new ArrayList<>();
		// Entry i carries the text of i, which phoneListSizes reads back as the value at position
		// i - 1.
		for (int i = 1; i <= count; i++)
			list.add(new PhoneNumber(Integer.toString(i), "", true, i));
		return list;
	}
}
