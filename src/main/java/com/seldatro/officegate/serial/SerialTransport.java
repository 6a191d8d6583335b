package com.seldatro.officegate.serial;

import jssc.SerialPort;
import jssc.SerialPortEvent;
import jssc.SerialPortEventListener;
import jssc.SerialPortException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SerialTransport allows to send / receive bytes over a serial port
 * @see SerialParameters
 */
public class SerialTransport extends Transport implements ITransport {

	final static Logger LOG = LoggerFactory.getLogger(SerialTransport.class.getName());
	
	private SerialPort serialPort;
	/**
	 * Copy of the end byte, because the base class field is private. open() checks it to decide
	 * whether to listen for events.
	 */
	private byte endOfFrame;
	
	public SerialTransport(byte deviceStartOfFrame, byte deviceEndOfFrame, boolean debug) {
		super(deviceStartOfFrame, deviceEndOfFrame, debug);
		this.endOfFrame = deviceEndOfFrame;
	}

	/**
	 * Reads incoming bytes on RXCHAR events and passes them to frame processing
	 */
	class SerialPortReader implements SerialPortEventListener {
 
	    /**
	     * Runs on a jssc event thread, so process() and the queues are fed off the caller's
	     * thread.
	     */
	    public void serialEvent(SerialPortEvent event) {
	        if(event.isRXCHAR()){
	            try {
	            	// For RXCHAR the event value is the number of bytes waiting, so exactly that
	            	// many are read.
	            	int size = event.getEventValue(); 
	                byte buffer[] = serialPort.readBytes(size);
	                process(buffer);
	            } catch (SerialPortException e) {
	            	e.printStackTrace();
	            }
	        }
	    }
	}
	
	/**
	 * Closes the port which is associated with this adapter.
	 * @return Returns true if the port has been successfully closed or was inactive 
	 * @{see {@link SerialTransport#isOpen()}}.
	 */
	@Override
	public boolean close() {
		// A null or already closed port counts as a successful close.
		if ((serialPort != null) && (serialPort.isOpened())) {
			try {
				serialPort.closePort();
				// Nulling the port makes isOpen() false. Parsed and debug messages still queued
				// are dropped.
				serialPort = null;
				clearReceiveQueue();
			} catch (SerialPortException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * Creates a serial port automatically and initializes it by the
	 * specified parameters.
	 * 
	 * @param param
	 *            the parameters.
	 */
	@Override
	public boolean open(Object param) {
		// param must be a SerialParameters; any other type throws ClassCastException.
		SerialParameters serialParameters = (SerialParameters) param;
		
		// Opening first closes any current port. If that close fails, the old port is kept and
		// nothing new is opened.
		if (close() == false) {
			return false;
		}
		
		serialPort = new SerialPort(serialParameters.getName());
		try {
			serialPort.openPort();

			// Set events mask if endOfFrame is defined
			if (endOfFrame != 0) {
				serialPort.setEventsMask (jssc.SerialPort.MASK_RXCHAR);
				serialPort.addEventListener(new SerialPortReader()); 
			}
			
			serialPort.setParams(serialParameters.getBaudrate(),
					serialParameters.getDatabits(),
					serialParameters.getStopbits(), serialParameters.getParity());
			// Hardware flow control is set for both directions only when requested. Otherwise the
			// port's mode is left as it is.
			if(serialParameters.isCtsControl()) {
				serialPort.setFlowControlMode(jssc.SerialPort.FLOWCONTROL_RTSCTS_IN 
						| jssc.SerialPort.FLOWCONTROL_RTSCTS_OUT);
			}

			return true;
		} catch (SerialPortException e) {
			// On failure the port object stays assigned but not open, so isOpen() reports false.
			LOG.error("Error: Port " + serialPort.getPortName() + " in not open");
		}
			
		return false;
	}

	/**
	 * Sends a data array as binary sequence to the port which is associated 
	 * with this instance.
	 * 
	 * @param byteArray
	 *            the data to send.
	 */
	@Override
	public boolean sendBytes(byte[] byteArray) {
		// Requires a prior successful open().
		try {
			serialPort.writeBytes(byteArray);
			return true;
		} catch (SerialPortException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean sendString(String data) {
		try {
			serialPort.writeString(data);
			return true;
		} catch (SerialPortException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Receive data as binary sequence from a serial port which is associated 
	 * with this instance. Each {@link ITransport#receiveBytes()} call read all bytes waiting in queue 
	 * @see SerialPort#readBytes()
	 * 
	 * @return the data received
	 */
	@Override
	public byte[] receiveBytes() {
		try {
			// Reads whatever bytes are buffered, without frame parsing. Returns null on a port
			// error.
			byte [] byteArray = serialPort.readBytes();
			return byteArray;
		} catch (SerialPortException e) {
			return null;
		}
	}

	/**
	 * Returns {@code boolean true} if this adapter opens the port successfully 
	 * and this is serial port is not closed.
	 * @see SerialPort#isOpened()
	 * 
	 * @return {@code true} if this serial port is open
	 */
	@Override
	public boolean isOpen() {
		if ((serialPort != null) && (serialPort.isOpened())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Gets the state of the Clear To Send ,CTS, line.
	 * This means that the device is ready to receive data.
	 * 
	 * @return the Clear To Send, CTS, line state
	 */
	public int getCts() {
		// -1 means the line status could not be read. Otherwise the value is the first element of
		// the line status array, the CTS state.
		int cts = -1;
		try {
			cts = serialPort.getLinesStatus()[0];
		} catch (SerialPortException e) {
		}
		return cts;
	}
	
	/**
	 * Sets the state of the RTS line to the value specified by the {@code state}.
	 * 
	 * @param state
	 *            the new state.
	 * @return {@code true} if the state has been set
	 */
	public boolean setRts(boolean state) {
		// Returns false only when the port rejects the call.
		try {
			serialPort.setRTS(state);
		} catch (SerialPortException e) {
			return false;
		}
		return true;
	}
}
