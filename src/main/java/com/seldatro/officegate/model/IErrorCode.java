/*
 * Byte error codes 0 to 4 as public constants, with no state or methods.
 */
package com.seldatro.officegate.model;

public class IErrorCode {

	public static final byte NO_AUTH = 0x0;
	public static final byte PASSWORD = 0x1;
	public static final byte NOT_FOUND = 0x2;
	public static final byte DATA = 0x3;
	public static final byte PERMISSION = 0x4;
	
}
