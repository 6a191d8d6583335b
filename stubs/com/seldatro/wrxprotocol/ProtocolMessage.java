// Stand-in for the device protocol library's message (not in any registry).
package com.seldatro.wrxprotocol;

/**
 * One message of the device protocol: version, action, command and data.
 */
public class ProtocolMessage
{
	byte protocolVersion;
	byte action;
	byte command;
	byte[] data = new byte[0];

	public void setProtocolVersion(byte protocolVersion)
	{
		this.protocolVersion = protocolVersion;
	}

	public byte getAction()
	{
		return action;
	}

	public void setAction(byte action)
	{
		this.action = action;
	}

	public byte getCommand()
	{
		return command;
	}

	public void setCommand(byte command)
	{
		this.command = command;
	}

	public void setCommand(short command)
	{
		this.command = (byte) command;
	}

	public byte[] getData()
	{
		return data;
	}

	public void setData(byte[] data)
	{
		this.data = data;
	}
}
