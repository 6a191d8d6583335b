/*
 * Pairs a description that is fixed in the constructor with mutable state that reading, loading,
 * editing and sending update. Only value, rawValue, valid and changed can change after
 * construction, and each setter sets just its own field.
 */
package com.seldatro.officegate.model;

/**
 * Параметр устройства: описание из ParameterFactory и текущее значение.
 */
public class Parameter {

	public enum TYPE { NUMBER, STRING, TIMETABLE }

	public enum ATTRIBUTE { READ_ONLY, WRITE_ONLY, READ_WRITE }

	private final String name;
	private final short command;
	private final long min;
	private final long max;
	private final TYPE type;
	private final ATTRIBUTE attribute;
	/**
	 * Byte length of the field; the firmware numbers use 4 and a firmware block uses 128.
	 */
	private final int length;
	private final boolean enabled;
	private final String pattern;
	private boolean valid;
	/**
	 * Not set by the constructor, so changed starts false while valid starts from the argument.
	 */
	private boolean changed;
	// null until the value is read, loaded or edited
	private String value;
	// sent as is in place of the value (firmware blocks)
	private byte[] rawValue;

	public Parameter(String name, short command, long min, long max, TYPE type, ATTRIBUTE attribute, int length,
			boolean enabled, String pattern, boolean valid) {
		this.name = name;
		this.command = command;
		this.min = min;
		this.max = max;
		this.type = type;
		this.attribute = attribute;
		this.length = length;
		this.enabled = enabled;
		this.pattern = pattern;
		this.valid = valid;
	}

	public String getName() { return name; }

	public short getCommand() { return command; }

	public long getMin() { return min; }

	public long getMax() { return max; }

	public TYPE getType() { return type; }

	public ATTRIBUTE getAttribute() { return attribute; }

	public int getLength() { return length; }

	public boolean isEnabled() { return enabled; }

	public String getPattern() { return pattern; }

	public String getValue() { return value; }

	/**
	 * Setting a value leaves valid and changed as they are; callers set those themselves, as
	 * ModelManager.load does.
	 */
	public void setValue(String value) { this.value = value; }

	public byte[] getRawValue() { return rawValue; }

	/**
	 * The array is kept as passed, not copied, so later changes to it show through here.
	 */
	public void setRawValue(byte[] rawValue) { this.rawValue = rawValue; }

	public boolean isValid() { return valid; }

	public void setValid(boolean valid) { this.valid = valid; }

	public boolean isChanged() { return changed; }

	public void setChanged(boolean changed) { this.changed = changed; }
}
