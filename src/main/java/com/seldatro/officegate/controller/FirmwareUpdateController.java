/*
 * Sends firmware bytes already held in FirmwareUpdateData to the device through
 * Controller.INSTANCE, writing one write-only parameter per step: first the total size, then for
 * each 128-byte block its index followed by its bytes. Progress goes to the data's
 * ProgressBarCallback as a percentage, and the Controller's interrupt flag is checked before each
 * block.
 */
package com.seldatro.officegate.controller;

import com.seldatro.officegate.model.ICommandKey;
import com.seldatro.officegate.model.Parameter;
import com.seldatro.officegate.model.Parameter.ATTRIBUTE;
import com.seldatro.officegate.model.Parameter.TYPE;
import com.seldatro.officegate.views.ServiceDialog.ProgressBarCallback;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Передача прошивки на устройство блоками через контроллер.
 */
public class FirmwareUpdateController
{
	final static Logger LOG = LoggerFactory.getLogger(FirmwareUpdateController.class.getName());

	private static final int BLOCK_SIZE = 128;

	/*
	 * Sends the size, then for each block its index and its bytes. Every write must be
	 * acknowledged, otherwise this throws.
	 */
	public void firmwareUpdateRun(FirmwareUpdateData firmware) throws Exception
	{
		byte[] data = firmware.getData();
		if (data == null)
			throw new Exception("Firmware update: no firmware data");

		ProgressBarCallback progress = firmware.getProgressBar();
		// The progress bar is used without a null check, so it must be set on the data before this
		// runs.
		progress.update(0);
		LOG.info("Firmware update: " + data.length + " bytes");

		write(numberParameter("Firmware size", ICommandKey.FIRMWARE_UPDATE_SIZE, data.length));

		// Rounds up, so for 300 bytes (300 + 127) / 128 gives 3 blocks, the last holding 300 - 256
		// = 44 bytes.
		int blocks = (data.length + BLOCK_SIZE - 1) / BLOCK_SIZE;
		for (int i = 0; i < blocks; i++)
		{
			if (Controller.INSTANCE.isInterrupt())
			{
				LOG.info("Firmware update interrupted");
				// Returns without throwing, so the caller sees a normal end, and the bar keeps its
				// last percentage instead of reaching 100.
				return;
			}

			write(numberParameter("Firmware block index", ICommandKey.FIRMWARE_UPDATE_INDEX, i));

			// A fresh STRING parameter per block; the raw value set next carries the bytes, not
			// the text value.
			Parameter block = new Parameter("Firmware block", ICommandKey.FIRMWARE_UPDATE_DATA, 0, BLOCK_SIZE, TYPE.STRING, ATTRIBUTE.WRITE_ONLY, BLOCK_SIZE, true, "", true);
			block.setRawValue(Arrays.copyOfRange(data, i * BLOCK_SIZE, Math.min(data.length, (i + 1) * BLOCK_SIZE)));
			write(block);

			// Integer division, so with 3 blocks the bar goes 33, 66, 100.
			progress.update((i + 1) * 100 / blocks);
		}

		progress.update(100);
		LOG.info("Firmware update finished");
	}

	/*
	 * 4-byte NUMBER parameter holding the value.
	 */
	private static Parameter numberParameter(String name, short command, int value)
	{
		Parameter parameter = new Parameter(name, command, 0, 0xFFFFFFFFL, TYPE.NUMBER, ATTRIBUTE.WRITE_ONLY, 4, true, "", true);
		parameter.setValue(Integer.toString(value));
		return parameter;
	}

	private static void write(Parameter parameter) throws Exception
	{
		// A false result stops the whole update at this step by throwing, and no later block is
		// sent.
		if (!Controller.INSTANCE.writeParameter(parameter))
			throw new Exception("Firmware update: no acknowledge for " + parameter.getName());
	}
}
