package com.seldatro.officegate.serial;

import jssc.SerialPortList;

public class SerialTransportUtils {
	
	/**
	 * Get an array of available serial ports
	 * @return array of serial ports.
	 */
	public static String[] getPortList() {
		
		return SerialPortList.getPortNames();
	}
	
}
