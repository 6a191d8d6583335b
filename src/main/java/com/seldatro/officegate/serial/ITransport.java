/*
 * Declares a byte transport: open with an implementation-specific parameter, send, receive raw
 * bytes or whole messages with a timeout, and close.
 */
package com.seldatro.officegate.serial;

public interface ITransport {

	public boolean close();
	
	public boolean open(Object param);

	public boolean sendBytes(byte [] data);
	
	public boolean sendString(String data);
	
	public byte [] receiveBytes();
	
	public void clearReceiveQueue();
	
	public ByteMessage receive(int timeout);

	public ByteMessage receiveDebug(int timeout);
	
	public boolean isOpen();
}
