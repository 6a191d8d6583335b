/*
 * Immutable set of a port name and its line settings, built once and read through getters.
 */
package com.seldatro.officegate.serial;

/**
 * Port name and line settings passed to SerialTransport.open.
 */
public class SerialParameters {

	private final String name;
	private final int baudrate;
	private final int databits;
	private final int stopbits;
	private final int parity;
	private final boolean ctsControl;

	/**
	 * No argument is checked, so a null name or a zero baudrate is kept as given.
	 */
	public SerialParameters(String name, int baudrate, int databits, int stopbits, int parity, boolean ctsControl) {
		this.name = name;
		this.baudrate = baudrate;
		this.databits = databits;
		this.stopbits = stopbits;
		this.parity = parity;
		this.ctsControl = ctsControl;
	}

	public String getName() { return name; }

	public int getBaudrate() { return baudrate; }

	public int getDatabits() { return databits; }

	public int getStopbits() { return stopbits; }

	public int getParity() { return parity; }

	public boolean isCtsControl() { return ctsControl; }
}
