package com.seldatro.officegate.controller;

/**
 * Команда для очереди контроллера с необязательным параметром.
 */
public class Command
{
	public enum COMMAND { READ_ALL, WRITE_ALL, FIRMWARE_UPDATE, REBOOT, DEFAULTS, PASSWORD, TIME, SET_TEST_USSD }

	private final COMMAND command;
	// FirmwareUpdateData for FIRMWARE_UPDATE, the new password for PASSWORD, else null.
	private final Object parameter;

	public Command(COMMAND command)
	{
		this(command, null);
	}

	public Command(COMMAND command, Object parameter)
	{
		this.command = command;
		this.parameter = parameter;
	}

	public COMMAND getCommand()
	{
		return command;
	}

	public Object getParameter()
	{
		return parameter;
	}
}
