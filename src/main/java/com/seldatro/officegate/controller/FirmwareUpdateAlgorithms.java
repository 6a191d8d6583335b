package com.seldatro.officegate.controller;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Подготовка данных прошивки к передаче.
 */
public class FirmwareUpdateAlgorithms
{
	/*
	 * STM_CRYPT: the .crt file is already encrypted for the device, so its bytes are sent as they are.
	 */
	public static void processFirmwareUpdateData(FirmwareUpdateData firmware) throws Exception
	{
		firmware.setData(Files.readAllBytes(Paths.get(firmware.getFilename())));
	}
}
