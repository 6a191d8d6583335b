package com.seldatro.officegate.model;

/**
 * Номер телефонного списка. Jackson saves it through its getters.
 */
public class PhoneNumber {

	private String value;
	private boolean enabled;
	// 1-based position in its list
	private int index;

	public PhoneNumber() {
	}

	/**
	 * The name is not kept: no view shows it and the device has no field for it.
	 */
	public PhoneNumber(String value, String name, boolean enabled, int index) {
		this.value = value;
		this.enabled = enabled;
		this.index = index;
	}

	public String getValue() { return value; }

	public void setValue(String value) { this.value = value; }

	public boolean isEnabled() { return enabled; }

	public void setEnabled(boolean enabled) { this.enabled = enabled; }

	public int getIndex() { return index; }
}
