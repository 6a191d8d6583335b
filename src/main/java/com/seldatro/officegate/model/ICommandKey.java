/*
 * Numeric command keys, each a short constant naming one device setting or action. Model keys its
 * parameter map by a short command, which is the kind of value listed here. The numbers are not
 * contiguous, and ERROR sits outside the nonnegative range of the rest.
 */
package com.seldatro.officegate.model;

public interface ICommandKey {
	/**
	 * The only negative key, so it cannot collide with any real command number.
	 */
	short ERROR = -1;
	short PROFILE_CRC = 0;
	short SERIAL_TYPE = 1;
	short SERIAL_BAUDRATE = 2;
	short SERIAL_PARITY = 3;
	short SERIAL_STOP = 4;
	short SERIAL_DATA = 5;
	short SERIAL_HWFLOW = 6;
	short SIM1_PIN = 7;
	short SIM2_PIN = 8;
	short SIM_MAIN = 9;
	short SIM_RETURN_TIME = 10;
	short PASSWORD = 11;
	short DEBUG_LEVEL = 12;
	short FIRMWARE_VERSION = 13;
	short RTC_SOURCE = 14;
	short RTC_CORRECT = 15;
	/**
	 * Key 16 is skipped, so a key's value is not its position in this list.
	 */
	short TIME_ZONE = 17;
	short TIME_SUMMER_AUTO = 18;
	short PHONE_OUT_LIST = 19;
	short PHONE_IN_LIST = 20;
	short PHONE_LIST_STATE = 21;
	short PHONE_LIST_NUMBER = 22;
	short INCOMING_BLOCK = 23;
	/**
	 * Key 24 is skipped here as well.
	 */
	short PHONE_PREFIX = 25;
	short PHONE_TIMEOUT = 26;
	short PLUS_REPLACE = 27;
	short CALLERID_STATE = 28;
	short SYMBOLS_TO_REPLACE = 29;
	short SYMBOLS_TO_REPLACE_TO = 30;
	short TIME = 31;
	short MODEM_MODEL = 32;
	short MODEM_FIRMWARE_VERSION = 33;
	short MODEM_IMEI = 34;
	short MODEM_CCID = 35;
	short MODEM_IMSI = 36;
	short MODEM_OPERATOR = 37;
	short MODEM_SIGNAL = 38;
	short LINE_POLARITY = 39;
	short LINE_BREAK = 40;
	short LINE_TONE_GEN = 41;
	short LINE_DOWN_TIME = 42;
	short LINE_VOLUME = 43;
	short FIRMWARE_UPDATE_INDEX = 44;
	short FIRMWARE_UPDATE_SIZE = 45;
	/**
	 * Key 46 is skipped between the firmware update size and data keys.
	 */
	short FIRMWARE_UPDATE_DATA = 47;
	short BABYCALL_STATE = 48;
	short BABYCALL_TIMEOUT = 49;
	short BABYCALL_NUMBER = 50;
	short BALANCE_STATE = 51;
	short BALANCE_PERIOD = 52;
	short BALANCE_NUMBER = 53;
	short BALANCE_MIN = 54;
	short BALANCE_POSITION = 55;
	short BALANCE_ALERT_NUMBER = 56;
	short BALANCE_GET_START = 57;
	short BALANCE_GET_TEXT = 58;
	short LINE_VOLUME_DTMF_STATE = 59;
	short SIM_HOLDER_STATE = 60;
	short SLIC_STATE = 61;
	short DEVICE_RESET = 62;
	short DEVICE_RESET_DEFAULTS = 63;
	short DEVICE_VOLTAGE = 64;
	short FASTCALL_ON = 65;
	short FASTCALL_PREFIX = 66;
	short CALL_PREFIX_FROM_1 = 67;
	short CALL_PREFIX_TO_1 = 68;
	short CALL_PREFIX_FROM_2 = 69;
	short CALL_PREFIX_TO_2 = 70;
	short CALL_DURATION_MAX = 71;
	short ANTI_AON_ANSWER = 72;
	short PHONE_TIMEOUT_DIALOG = 73;
	
	/**
	 * The user command keys continue the sequence directly after 73.
	 */
	short USER_CMD_INIT = 74;
	short USER_CMD_SIM_INIT = 75;
	short USER_CMD_REG = 76;
}
