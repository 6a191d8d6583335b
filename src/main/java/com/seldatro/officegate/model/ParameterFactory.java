/*
 * Builds the descriptor for each device setting that has a command key, and loads a fixed set of
 * them into a Model. createParameter holds the whole table as one switch on a short key. Each case
 * passes these constructor arguments: a Messages label, the key itself, a pair of numbers, a TYPE,
 * an ATTRIBUTE, one more integer, a regular-expression string and two booleans.
 * fillParametersTable calls createParameter once per listed key and passes each result straight to
 * Model.addParameter, in the order written. No state is kept between calls, so the two methods can
 * be called in any order and any number of times.
 */
package com.seldatro.officegate.model;

public class ParameterFactory {


   /**
    * Every call that matches a case constructs a new Parameter, so two calls with the same key
    * return two separate objects rather than a shared one. Callers pass ICommandKey constants
    * directly, so those constants must be declared as short or byte: Java never narrows an int
    * argument in a method call, even when it is a constant.
    */
   public static Parameter createParameter(short command) {
      // Stays null when no case matches, because the switch has no default branch; an unknown key
      // therefore returns null instead of throwing.
      Parameter parameter = null;
      // Each case label must be a compile-time constant that fits in a short, and all labels must
      // differ; two ICommandKey names with the same value would stop this class from compiling.
      // Every case ends in break, so exactly one constructor runs per call.
      switch (command) {
         // A READ_ONLY NUMBER entry. Its pair, 0 and 65535, covers every unsigned 16-bit value,
         // since 65535 is 2^16 - 1. Every READ_ONLY entry in this table carries an empty pattern
         // string. String.matches with an empty regex accepts only the empty string.
         case ICommandKey.PROFILE_CRC:
            parameter = new Parameter(
                  Messages.ParameterFactory_0,
                  ICommandKey.PROFILE_CRC,
                  0,
                  65535,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_ONLY,
                  2,
                  true,
                  "",
                  true
            );
            break;
         // This is the first of many NUMBER entries that use ^\d+$. In Java, \d means ASCII 0-9
         // unless UNICODE_CHARACTER_CLASS is set, so the pattern accepts "2" but refuses "-1",
         // "+2" and " 3".
         case ICommandKey.SERIAL_TYPE:
            parameter = new Parameter(
                  Messages.ParameterFactory_2,
                  ICommandKey.SERIAL_TYPE,
                  0,
                  2,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         // One of four entries whose lower number is not 0. The others are TIME_ZONE at -12,
         // LINE_DOWN_TIME at 100 and BALANCE_PERIOD at 1.
         case ICommandKey.SERIAL_BAUDRATE:
            parameter = new Parameter(
                  Messages.ParameterFactory_4,
                  ICommandKey.SERIAL_BAUDRATE,
                  300,
                  921600,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  4,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         // The serial entries from here through SERIAL_HWFLOW differ only in label, key and upper
         // number: 2, 3, 1 and 1 in that order. Each one is READ_WRITE and uses the digits-only
         // pattern.
         case ICommandKey.SERIAL_PARITY:
            parameter = new Parameter(
                  Messages.ParameterFactory_6,
                  ICommandKey.SERIAL_PARITY,
                  0,
                  2,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         case ICommandKey.SERIAL_STOP:
            parameter = new Parameter(
                  Messages.ParameterFactory_8,
                  ICommandKey.SERIAL_STOP,
                  0,
                  3,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         case ICommandKey.SERIAL_DATA:
            parameter = new Parameter(
                  Messages.ParameterFactory_10,
                  ICommandKey.SERIAL_DATA,
                  0,
                  1,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         case ICommandKey.SERIAL_HWFLOW:
            parameter = new Parameter(
                  Messages.ParameterFactory_12,
                  ICommandKey.SERIAL_HWFLOW,
                  0,
                  1,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         // This STRING entry's pattern requires exactly four ASCII digits. For example, "0000" and
         // "1234" match, while "123", "12345" and "12a4" do not. The integer after the attribute
         // is also 4 here.
         case ICommandKey.SIM1_PIN:
            parameter = new Parameter(
                  Messages.ParameterFactory_14,
                  ICommandKey.SIM1_PIN,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  4,
                  true,
                  "^[0-9]{4}$",
                  true
            );
            break;
         // The only WRITE_ONLY entry in the table. Its pattern allows one or more ASCII letters or
         // digits, so "abc123" matches, while "pass word" is refused for its space and "abc!" for
         // its punctuation.
         case ICommandKey.PASSWORD:
            parameter = new Parameter(
                  Messages.ParameterFactory_16,
                  ICommandKey.PASSWORD,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.WRITE_ONLY,
                  32,
                  true,
                  "^[0-9a-zA-Z]+$",
                  true
            );
            break;
         // A NUMBER entry with the pair 0 and 5. The digits-only pattern lets "05" through the
         // regex, and parsing turns it into 5.
         case ICommandKey.DEBUG_LEVEL:
            parameter = new Parameter(
                  Messages.ParameterFactory_18,
                  ICommandKey.DEBUG_LEVEL,
                  0,
                  5,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         // A READ_ONLY STRING entry. This one and the modem text entries below differ only in
         // label, key and the integer after the attribute. That integer is 17 here and 16 for the
         // modem entries, except MODEM_CCID (20) and MODEM_OPERATOR (17).
         case ICommandKey.FIRMWARE_VERSION:
            parameter = new Parameter(
                  Messages.ParameterFactory_20,
                  ICommandKey.FIRMWARE_VERSION,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.READ_ONLY,
                  17,
                  true,
                  "",
                  true
            );
            break;
         // The only entry whose pattern admits a sign, and the only one with a negative lower
         // number. ^[+-]?\d+$ accepts "+3", "-12" and "5" but refuses "--1" and "3+". A value like
         // "-12" could never get past the digits-only pattern used elsewhere. Long.parseLong
         // accepts both a leading plus and a leading minus, so "+3" parses to 3.
         case ICommandKey.TIME_ZONE:
            parameter = new Parameter(
                  Messages.ParameterFactory_22,
                  ICommandKey.TIME_ZONE,
                  -12,
                  12,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^[+-]?\\d+$",
                  true
            );
            break;
         // One of many entries with the pair 0 and 1, the digits-only pattern and 1 in the integer
         // after the attribute. Besides the label and key, it matches LINE_POLARITY, LINE_BREAK,
         // LINE_TONE_GEN, BABYCALL_STATE, BALANCE_STATE, FASTCALL_ON and ANTI_AON_ANSWER argument
         // for argument.
         case ICommandKey.TIME_SUMMER_AUTO:
            parameter = new Parameter(
                  Messages.ParameterFactory_24,
                  ICommandKey.TIME_SUMMER_AUTO,
                  0,
                  1,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         // PHONE_OUT_LIST and PHONE_IN_LIST below differ only in label and key. Both have the pair
         // 0 and 2.
         case ICommandKey.PHONE_OUT_LIST:
            parameter = new Parameter(
                  Messages.ParameterFactory_26,
                  ICommandKey.PHONE_OUT_LIST,
                  0,
                  2,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         case ICommandKey.PHONE_IN_LIST:
            parameter = new Parameter(
                  Messages.ParameterFactory_28,
                  ICommandKey.PHONE_IN_LIST,
                  0,
                  2,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         // Another entry with the pair 0 and 1; INCOMING_BLOCK and SERIAL_DATA share this shape.
         case ICommandKey.INCOMING_BLOCK:
            parameter = new Parameter(
                  Messages.ParameterFactory_30,
                  ICommandKey.INCOMING_BLOCK,
                  0,
                  1,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         // Although a prefix, this is a NUMBER entry with the pair 0 and 16 and the digits-only
         // pattern. FASTCALL_PREFIX and the CALL_PREFIX entries below are STRING entries instead.
         case ICommandKey.PHONE_PREFIX:
            parameter = new Parameter(
                  Messages.ParameterFactory_34,
                  ICommandKey.PHONE_PREFIX,
                  0,
                  16,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         // The pair 0 and 10; PHONE_TIMEOUT_DIALOG further down repeats every argument except
         // label and key.
         case ICommandKey.PHONE_TIMEOUT:
            parameter = new Parameter(
                  Messages.ParameterFactory_36,
                  ICommandKey.PHONE_TIMEOUT,
                  0,
                  10,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         // A STRING entry accepting one or more ASCII letters, digits or the punctuation written
         // inside the class. The backslashes are doubled because the regex sits in a Java string
         // literal, so \\. in source reaches the regex engine as \., a literal dot.
         case ICommandKey.PLUS_REPLACE:
            parameter = new Parameter(
                  Messages.ParameterFactory_38,
                  ICommandKey.PLUS_REPLACE,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  2,
                  true,
                  "^[0-9a-zA-Z-\\._]+$",
                  true
            );
            break;
         // The pair 0 and 3, with the digits-only pattern.
         case ICommandKey.CALLERID_STATE:
            parameter = new Parameter(
                  Messages.ParameterFactory_40,
                  ICommandKey.CALLERID_STATE,
                  0,
                  3,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         // Accepts only digits and '+', so "+12" matches but "*12" and "12#" do not.
         // BALANCE_NUMBER and the CALL_PREFIX entries also allow '*' and '#'.
         // SYMBOLS_TO_REPLACE_TO below uses the same pattern and the same integer, 10.
         case ICommandKey.SYMBOLS_TO_REPLACE:
            parameter = new Parameter(
                  Messages.ParameterFactory_42,
                  ICommandKey.SYMBOLS_TO_REPLACE,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  10,
                  true,
                  "^[0-9\\+]+$",
                  true
            );
            break;
         case ICommandKey.SYMBOLS_TO_REPLACE_TO:
            parameter = new Parameter(
                  Messages.ParameterFactory_44,
                  ICommandKey.SYMBOLS_TO_REPLACE_TO,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  10,
                  true,
                  "^[0-9\\+]+$",
                  true
            );
            break;
         // 4294967295 is 2^32 - 1, which is larger than Integer.MAX_VALUE (2147483647). The
         // literal therefore needs the L suffix, and the class would not compile without it. The
         // constructor parameter in this position must accept a long.
         case ICommandKey.TIME:
            parameter = new Parameter(
                  Messages.ParameterFactory_46,
                  ICommandKey.TIME,
                  0,
                  4294967295L,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  4,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         // The first of seven consecutive READ_ONLY modem entries. Five are STRING entries with
         // empty patterns and the pair 0 and 255; MODEM_SIGNAL is the exception.
         case ICommandKey.MODEM_MODEL:
            parameter = new Parameter(
                  Messages.ParameterFactory_48,
                  ICommandKey.MODEM_MODEL,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.READ_ONLY,
                  16,
                  true,
                  "",
                  true
            );
            break;
         case ICommandKey.MODEM_FIRMWARE_VERSION:
            parameter = new Parameter(
                  Messages.ParameterFactory_50,
                  ICommandKey.MODEM_FIRMWARE_VERSION,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.READ_ONLY,
                  16,
                  true,
                  "",
                  true
            );
            break;
         case ICommandKey.MODEM_IMEI:
            parameter = new Parameter(
                  Messages.ParameterFactory_52,
                  ICommandKey.MODEM_IMEI,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.READ_ONLY,
                  16,
                  true,
                  "",
                  true
            );
            break;
         // Same shape as the other modem text entries, but with 20 in the integer after the
         // attribute instead of 16.
         case ICommandKey.MODEM_CCID:
            parameter = new Parameter(
                  Messages.ParameterFactory_54,
                  ICommandKey.MODEM_CCID,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.READ_ONLY,
                  20,
                  true,
                  "",
                  true
            );
            break;
         case ICommandKey.MODEM_IMSI:
            parameter = new Parameter(
                  Messages.ParameterFactory_56,
                  ICommandKey.MODEM_IMSI,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.READ_ONLY,
                  16,
                  true,
                  "",
                  true
            );
            break;
         case ICommandKey.MODEM_OPERATOR:
            parameter = new Parameter(
                  Messages.ParameterFactory_58,
                  ICommandKey.MODEM_OPERATOR,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.READ_ONLY,
                  17,
                  true,
                  "",
                  true
            );
            break;
         // Besides PROFILE_CRC, the only READ_ONLY NUMBER entry. Like every read-only entry, it
         // has an empty pattern.
         case ICommandKey.MODEM_SIGNAL:
            parameter = new Parameter(
                  Messages.ParameterFactory_60,
                  ICommandKey.MODEM_SIGNAL,
                  0,
                  255,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_ONLY,
                  1,
                  true,
                  "",
                  true
            );
            break;
         // LINE_POLARITY, LINE_BREAK and LINE_TONE_GEN are identical except for label and key,
         // each with the pair 0 and 1.
         case ICommandKey.LINE_POLARITY:
            parameter = new Parameter(
                  Messages.ParameterFactory_62,
                  ICommandKey.LINE_POLARITY,
                  0,
                  1,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         case ICommandKey.LINE_BREAK:
            parameter = new Parameter(
                  Messages.ParameterFactory_64,
                  ICommandKey.LINE_BREAK,
                  0,
                  1,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         case ICommandKey.LINE_TONE_GEN:
            parameter = new Parameter(
                  Messages.ParameterFactory_66,
                  ICommandKey.LINE_TONE_GEN,
                  0,
                  1,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         // Its lower number is 100 rather than 0, and its upper number is 65535 (2^16 - 1). The
         // integer after the attribute is 4, as it is for the 32-bit entries TIME and BALANCE_MIN.
         case ICommandKey.LINE_DOWN_TIME:
            parameter = new Parameter(
                  Messages.ParameterFactory_68,
                  ICommandKey.LINE_DOWN_TIME,
                  100,
                  65535,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  4,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         // The pair 0 and 36, with 4 after the attribute, even though 36 is a small upper number.
         case ICommandKey.LINE_VOLUME:
            parameter = new Parameter(
                  Messages.ParameterFactory_70,
                  ICommandKey.LINE_VOLUME,
                  0,
                  36,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  4,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         case ICommandKey.BABYCALL_STATE:
            parameter = new Parameter(
                  Messages.ParameterFactory_72,
                  ICommandKey.BABYCALL_STATE,
                  0,
                  1,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         // The pair 0 and 9; because the pattern is digits-only, a value like "10" passes the
         // regex and can only be stopped by a range check.
         case ICommandKey.BABYCALL_TIMEOUT:
            parameter = new Parameter(
                  Messages.ParameterFactory_74,
                  ICommandKey.BABYCALL_TIMEOUT,
                  0,
                  9,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         // Digits and '+' only, up to one or more characters; the integer after the attribute is
         // 16. BALANCE_ALERT_NUMBER has the same pattern and integer.
         case ICommandKey.BABYCALL_NUMBER:
            parameter = new Parameter(
                  Messages.ParameterFactory_76,
                  ICommandKey.BABYCALL_NUMBER,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  16,
                  true,
                  "^[0-9\\+]+$",
                  true
            );
            break;
         case ICommandKey.BALANCE_STATE:
            parameter = new Parameter(
                  Messages.ParameterFactory_78,
                  ICommandKey.BALANCE_STATE,
                  0,
                  1,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         // Its lower number is 1, so 0 is the one non-negative digit string that falls below the
         // pair 1 and 255.
         case ICommandKey.BALANCE_PERIOD:
            parameter = new Parameter(
                  Messages.ParameterFactory_80,
                  ICommandKey.BALANCE_PERIOD,
                  1,
                  255,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         // Accepts digits, '+', '*' and '#'. For example, "*12#" and "+123" match, while "12-3"
         // and "" fail. The empty string fails the regex because the pattern needs at least one
         // character.
         case ICommandKey.BALANCE_NUMBER:
            parameter = new Parameter(
                  Messages.ParameterFactory_82,
                  ICommandKey.BALANCE_NUMBER,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  16,
                  true,
                  "^[0-9\\+\\*\\#]+$",
                  true
            );
            break;
         // Uses the same 32-bit upper number as TIME, again as a long literal with the L suffix.
         case ICommandKey.BALANCE_MIN:
            parameter = new Parameter(
                  Messages.ParameterFactory_84,
                  ICommandKey.BALANCE_MIN,
                  0,
                  4294967295L,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  4,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         // The pair 0 and 512. 512 is above 255, so the integer after the attribute is 2 rather
         // than 1 here.
         case ICommandKey.BALANCE_POSITION:
            parameter = new Parameter(
                  Messages.ParameterFactory_86,
                  ICommandKey.BALANCE_POSITION,
                  0,
                  512,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  2,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         case ICommandKey.BALANCE_ALERT_NUMBER:
            parameter = new Parameter(
                  Messages.ParameterFactory_88,
                  ICommandKey.BALANCE_ALERT_NUMBER,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  16,
                  true,
                  "^[0-9\\+]+$",
                  true
            );
            break;
         // Uses the same Messages label constant as BALANCE_POSITION, so changing that message
         // text changes the label of both entries.
         case ICommandKey.BALANCE_GET_START:
            parameter = new Parameter(
                  Messages.ParameterFactory_86,
                  ICommandKey.BALANCE_GET_START,
                  0,
                  3,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         // The pair 0 and 1 with the digits-only pattern; its case sits after BALANCE_GET_START,
         // and fillParametersTable adds it right after BALANCE_ALERT_NUMBER.
         case ICommandKey.LINE_VOLUME_DTMF_STATE:
            parameter = new Parameter(
                  Messages.ParameterFactory_90,
                  ICommandKey.LINE_VOLUME_DTMF_STATE,
                  0,
                  1,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         case ICommandKey.FASTCALL_ON:
            parameter = new Parameter(
                  Messages.ParameterFactory_1,
                  ICommandKey.FASTCALL_ON,
                  0,
                  1,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         // A STRING entry allowing digits, '+', '*' and '#', with 2 in the integer after the
         // attribute.
         case ICommandKey.FASTCALL_PREFIX:
            parameter = new Parameter(
                  Messages.ParameterFactory_3,
                  ICommandKey.FASTCALL_PREFIX,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  2,
                  true,
                  "^[0-9\\+\\*\\#]+$",
                  true
            );
            break;
         // CALL_PREFIX_FROM_1, CALL_PREFIX_TO_1, CALL_PREFIX_FROM_2 and CALL_PREFIX_TO_2 share
         // this pattern. The FROM entries carry 1 and the TO entries 16 in the integer after the
         // attribute.
         case ICommandKey.CALL_PREFIX_FROM_1:
            parameter = new Parameter(
                  Messages.ParameterFactory_5,
                  ICommandKey.CALL_PREFIX_FROM_1,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^[0-9\\+\\*\\#]+$",
                  true
            );
            break;
         case ICommandKey.CALL_PREFIX_TO_1:
            parameter = new Parameter(
                  Messages.ParameterFactory_7,
                  ICommandKey.CALL_PREFIX_TO_1,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  16,
                  true,
                  "^[0-9\\+\\*\\#]+$",
                  true
            );
            break;
         case ICommandKey.CALL_PREFIX_FROM_2:
            parameter = new Parameter(
                  Messages.ParameterFactory_9,
                  ICommandKey.CALL_PREFIX_FROM_2,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^[0-9\\+\\*\\#]+$",
                  true
            );
            break;
         case ICommandKey.CALL_PREFIX_TO_2:
            parameter = new Parameter(
                  Messages.ParameterFactory_11,
                  ICommandKey.CALL_PREFIX_TO_2,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  16,
                  true,
                  "^[0-9\\+\\*\\#]+$",
                  true
            );
            break;
         // The pair 0 and 600, with 4 after the attribute.
         case ICommandKey.CALL_DURATION_MAX:
            parameter = new Parameter(
                  Messages.ParameterFactory_13,
                  ICommandKey.CALL_DURATION_MAX,
                  0,
                  600,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  4,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         case ICommandKey.ANTI_AON_ANSWER:
            parameter = new Parameter(
                  Messages.ParameterFactory_15,
                  ICommandKey.ANTI_AON_ANSWER,
                  0,
                  1,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         // Matches PHONE_TIMEOUT in every argument except label and key.
         case ICommandKey.PHONE_TIMEOUT_DIALOG:
            parameter = new Parameter(
                  Messages.ParameterFactory_17,
                  ICommandKey.PHONE_TIMEOUT_DIALOG,
                  0,
                  10,
                  Parameter.TYPE.NUMBER,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  1,
                  true,
                  "^\\d+$",
                  true
            );
            break;
         // The class \x20-\x7E spans printable ASCII from space to tilde. So "AT+ABC=1" matches,
         // while a string containing a tab, CR, LF or any non-ASCII character does not.
         // USER_CMD_SIM_INIT and USER_CMD_REG below share this pattern and the integer 64.
         case ICommandKey.USER_CMD_INIT:
            parameter = new Parameter(
                  Messages.ParameterFactory_19,
                  ICommandKey.USER_CMD_INIT,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  64,
                  true,
                  "^[\\x20-\\x7E]+$",
                  true
            );
            break;
         case ICommandKey.USER_CMD_SIM_INIT:
            parameter = new Parameter(
                  Messages.ParameterFactory_21,
                  ICommandKey.USER_CMD_SIM_INIT,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  64,
                  true,
                  "^[\\x20-\\x7E]+$",
                  true
            );
            break;
         case ICommandKey.USER_CMD_REG:
            parameter = new Parameter(
                  Messages.ParameterFactory_23,
                  ICommandKey.USER_CMD_REG,
                  0,
                  255,
                  Parameter.TYPE.STRING,
                  Parameter.ATTRIBUTE.READ_WRITE,
                  64,
                  true,
                  "^[\\x20-\\x7E]+$",
                  true
            );
            break;
      }
      // Null when the key had no case, so direct callers of createParameter must be ready for a
      // null result.
      return parameter;
   }

   /**
    * Makes exactly 50 addParameter calls, one per line, in the order written. Every key listed
    * here has a case in createParameter, so none of these calls passes null. A key added here
    * without a matching case would reach addParameter as null. createParameter has cases for 58
    * keys; the six SERIAL_ keys, PASSWORD and BALANCE_GET_START are not added by this method.
    * Calling it twice on the same Model calls addParameter twice per key with fresh objects.
    */
   public static void fillParametersTable(Model model) {
      // PROFILE_CRC is added first, ahead of SIM1_PIN; the serial entries that come right after it
      // in the switch are not part of this list.
      model.addParameter(createParameter(ICommandKey.PROFILE_CRC));
      model.addParameter(createParameter(ICommandKey.SIM1_PIN));
      model.addParameter(createParameter(ICommandKey.DEBUG_LEVEL));
      model.addParameter(createParameter(ICommandKey.FIRMWARE_VERSION));
      model.addParameter(createParameter(ICommandKey.TIME_ZONE));
      model.addParameter(createParameter(ICommandKey.TIME_SUMMER_AUTO));
      model.addParameter(createParameter(ICommandKey.PHONE_OUT_LIST));
      model.addParameter(createParameter(ICommandKey.PHONE_IN_LIST));
      model.addParameter(createParameter(ICommandKey.INCOMING_BLOCK));
      model.addParameter(createParameter(ICommandKey.PHONE_PREFIX));
      model.addParameter(createParameter(ICommandKey.PHONE_TIMEOUT));
      model.addParameter(createParameter(ICommandKey.PLUS_REPLACE));
      model.addParameter(createParameter(ICommandKey.CALLERID_STATE));
      model.addParameter(createParameter(ICommandKey.SYMBOLS_TO_REPLACE));
      model.addParameter(createParameter(ICommandKey.SYMBOLS_TO_REPLACE_TO));
      // TIME is added before the seven modem entries that follow it.
      model.addParameter(createParameter(ICommandKey.TIME));
      // These seven lines add the READ_ONLY modem entries consecutively, from MODEM_MODEL through
      // MODEM_SIGNAL.
      model.addParameter(createParameter(ICommandKey.MODEM_MODEL));
      model.addParameter(createParameter(ICommandKey.MODEM_FIRMWARE_VERSION));
      model.addParameter(createParameter(ICommandKey.MODEM_IMEI));
      model.addParameter(createParameter(ICommandKey.MODEM_CCID));
      model.addParameter(createParameter(ICommandKey.MODEM_IMSI));
      model.addParameter(createParameter(ICommandKey.MODEM_OPERATOR));
      model.addParameter(createParameter(ICommandKey.MODEM_SIGNAL));
      model.addParameter(createParameter(ICommandKey.LINE_POLARITY));
      model.addParameter(createParameter(ICommandKey.LINE_BREAK));
      model.addParameter(createParameter(ICommandKey.LINE_TONE_GEN));
      model.addParameter(createParameter(ICommandKey.LINE_DOWN_TIME));
      model.addParameter(createParameter(ICommandKey.LINE_VOLUME));
      model.addParameter(createParameter(ICommandKey.BABYCALL_STATE));
      model.addParameter(createParameter(ICommandKey.BABYCALL_TIMEOUT));
      model.addParameter(createParameter(ICommandKey.BABYCALL_NUMBER));
      model.addParameter(createParameter(ICommandKey.BALANCE_STATE));
      model.addParameter(createParameter(ICommandKey.BALANCE_PERIOD));
      model.addParameter(createParameter(ICommandKey.BALANCE_NUMBER));
      model.addParameter(createParameter(ICommandKey.BALANCE_MIN));
      model.addParameter(createParameter(ICommandKey.BALANCE_POSITION));
      model.addParameter(createParameter(ICommandKey.BALANCE_ALERT_NUMBER));
      // Added after BALANCE_ALERT_NUMBER, since BALANCE_GET_START is skipped here.
      model.addParameter(createParameter(ICommandKey.LINE_VOLUME_DTMF_STATE));
      model.addParameter(createParameter(ICommandKey.FASTCALL_ON));
      model.addParameter(createParameter(ICommandKey.FASTCALL_PREFIX));
      model.addParameter(createParameter(ICommandKey.CALL_PREFIX_FROM_1));
      model.addParameter(createParameter(ICommandKey.CALL_PREFIX_TO_1));
      model.addParameter(createParameter(ICommandKey.CALL_PREFIX_FROM_2));
      model.addParameter(createParameter(ICommandKey.CALL_PREFIX_TO_2));
      model.addParameter(createParameter(ICommandKey.CALL_DURATION_MAX));
      model.addParameter(createParameter(ICommandKey.ANTI_AON_ANSWER));
      model.addParameter(createParameter(ICommandKey.PHONE_TIMEOUT_DIALOG));
      // The three printable-ASCII command entries are added last.
      model.addParameter(createParameter(ICommandKey.USER_CMD_INIT));
      model.addParameter(createParameter(ICommandKey.USER_CMD_SIM_INIT));
      model.addParameter(createParameter(ICommandKey.USER_CMD_REG));
   }
}
