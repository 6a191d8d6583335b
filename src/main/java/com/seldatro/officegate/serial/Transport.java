package com.seldatro.officegate.serial;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Creates a transport layer for all interfaces.
 * 
 */
public class Transport {

	/**
	 * Separator for debug lines. It is used only outside frames and only when debug is on.
	 */
	private static byte LINE_SEPARATOR = (byte)'\n';	
	
	private byte startOfFrame;
	private byte endOfFrame;
	private boolean debug;
	/**
	 * True between a start byte and the next end byte. It is used only when startOfFrame is
	 * non-zero.
	 */
	private boolean frameStarted;
	private ByteMessage message;
	private ByteMessage debugMessage;
	/**
	 * Unbounded queues: messages pile up until they are received or cleared.
	 */
	private LinkedBlockingQueue<ByteMessage> rxQueue; 
	private LinkedBlockingQueue<ByteMessage> rxDebugQueue; 
	
	/**
	 * Constructs a new {@code Transport} instance without debug queue.
	 * @param deviceStartOfFrame
	 * 		  if startOfFrame byte is defined, serial ports bytes are put into messages by start and end bytes
	 * 		  if there is no defined startOfFrame byte, bytes are put into messages by all endOfFrame bytes
	 * @param deviceEndOfFrame
	 * 		  endOfFrame byte
	 */
	public Transport(byte deviceStartOfFrame, byte deviceEndOfFrame) {
		this(deviceStartOfFrame, deviceEndOfFrame, false);
	}
	
	/**
	 * Constructs a new {@code Transport} instance.
	 * @param deviceStartOfFrame
	 * 		  if startOfFrame byte is defined, serial ports bytes are put into messages by start and end bytes
	 * 		  if there is no defined startOfFrame byte, bytes are put into messages by all endOfFrame bytes
	 * @param deviceEndOfFrame
	 * 		  endOfFrame byte
	 * @param debug
	 * 		  if true, messages ending with '\n' are put into debug queue
	 */
	public Transport(byte deviceStartOfFrame, byte deviceEndOfFrame, boolean debug) {
		this.startOfFrame = deviceStartOfFrame;
		this.endOfFrame = deviceEndOfFrame;
		this.debug = debug;
		message = new ByteMessage();
		debugMessage = new ByteMessage(); 
		rxQueue = new LinkedBlockingQueue<>();
		rxDebugQueue = new LinkedBlockingQueue<>();
	}
	
	/*
     * Processes a serial event.
     * 
     * @param [in] Serial input byte array.
     */
	protected void process(byte [] data) {
		// A start byte of 0 disables start detection. An end byte always closes the current
		// message, even without a start. Example: with start 0x02 and end 0x03, input 02 41 42 03
		// yields [41 42]. With start 0, input 41 03 42 03 yields [41] and then [42].
		for(byte b : data) {
			if ((startOfFrame != 0) && (b == startOfFrame)) {
				// A new start byte discards any unfinished frame.
				message.clear();
				frameStarted = true;
			} else if (b == endOfFrame) {
				// Empty frames are dropped. A fresh ByteMessage replaces the queued one because
				// the queued one now belongs to the consumer.
				if (message.getBytes().size() > 0) {
					rxQueue.add(message);
					message = new ByteMessage();
				}
				frameStarted = false;
			} else {
				if (startOfFrame == 0) {
					message.addByte(b);
				} else {
					if (frameStarted == true) {
						message.addByte(b);
					} else {
						// Bytes outside a frame are gathered into '\n'-terminated debug lines, or
						// discarded when debug is off. If endOfFrame is '\n', the end-of-frame
						// branch takes that byte first.
						if (debug == true) {
							if (b == LINE_SEPARATOR) {
								if (debugMessage.getBytes().size() > 0) {
									rxDebugQueue.add(debugMessage);
									debugMessage = new ByteMessage();
								}
							} else {
								debugMessage.addByte(b);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Clears receive queue
	 */
	public void clearReceiveQueue() {
		// Bytes already gathered into an unfinished message are kept.
		rxQueue.clear();
		rxDebugQueue.clear();
	}

	/**
	 * Receive parsed message from Rx queue 
	 * with timeout {@code timeout}
	 * 
	 * @return the parsed packet message
	 * 		  null if there is no message during {@code timeout}
	 */
	public ByteMessage receive(int timeout) {
		ByteMessage message = null;
		
		try {
			// Returns null on timeout, and also on interrupt, which is swallowed.
			message = rxQueue.poll(timeout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {}
		
		return message;
	}
	
	/**
	 * Receive raw debug message
	 * 
	 * @return the UART message until the last byte '\n' 
	 * 		  null if there is no Rx messages from device
	 */
	public ByteMessage receiveDebug(int timeout) {
		ByteMessage message = null;

		try {
			message = rxDebugQueue.poll(timeout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
		}
		
		return message;
	}
	
}
