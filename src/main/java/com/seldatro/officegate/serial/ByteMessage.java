/*
 * Collects the bytes of one received frame in order. getBytes returns the live list, not a copy.
 */
package com.seldatro.officegate.serial;

import java.util.ArrayList;
import java.util.List;

public class ByteMessage {
	List<Byte> data = new ArrayList<Byte>();
	
	public void addByte(Byte b) {
		data.add(b);
	}
	
	public List<Byte> getBytes() {
		return data;
	}
	
	public void clear() {
		data.clear();
	}
	
}
