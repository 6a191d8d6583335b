package com.seldatro.officegate.model;

/**
 * Maps each command code to one parameter definition. The code passed as the second constructor
 * argument always equals its case label. For NUMBER entries the min and max bound the parsed
 * value. For STRING entries ParameterValidator applies them to the string length, so 0 and 255 on
 * a string mean up to 255 characters.
 */
public class ParameterFactory {


   /**
    * Returns null for any code without a case: 8-10, 14-16, 21, 22, 24, 44-47, 58, 60-64,
    * negatives and anything above 76. Callers must handle null. An empty value skips the pattern
    * check in ParameterValidator. A NUMBER entry then fails parsing, while a STRING entry passes,
    * because every string minimum here is 0.
    */
   public static Parameter createParameter(short command) {
      Parameter tmpVar = null;
      switch (command) {
         // Read-only with an empty pattern. An empty regex matches only the empty string, so every
         // non-empty value fails the pattern check. The empty value then fails Long.parseLong, so
         // ParameterValidator accepts no value for this entry.
         case 0:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_0,
                  (short) 0,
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
         case 1:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_2,
                  (short) 1,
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
         // The lower bound is 300, so 0 to 299 fail the range check even though the digits-only
         // pattern accepts them.
         case 2:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_4,
                  (short) 2,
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
         case 3:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_6,
                  (short) 3,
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
         case 4:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_8,
                  (short) 4,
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
         case 5:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_10,
                  (short) 5,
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
         case 6:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_12,
                  (short) 6,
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
         // The pattern demands exactly four digits, so the 0..255 length bound never limits it.
         // 0123 passes, while 123 and 12345 fail. The empty value skips the pattern and passes,
         // since the minimum length is 0.
         case 7:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_14,
                  (short) 7,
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
         // Write-only. Only ASCII letters and digits are allowed, so spaces and punctuation fail,
         // and the length must be 255 or less.
         case 11:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_16,
                  (short) 11,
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
         case 12:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_18,
                  (short) 12,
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
         // Read-only string with an empty pattern. Any non-empty value fails the pattern check, so
         // only the empty string validates. Codes 32 to 37 behave the same way.
         case 13:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_20,
                  (short) 13,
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
         // This is the only entry whose range goes below zero, so its pattern allows an optional
         // leading + or -. Long.parseLong accepts both signs, so -12 and +12 pass, while -13 and
         // 13 fail the range check.
         case 17:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_22,
                  (short) 17,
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
         case 18:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_24,
                  (short) 18,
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
         case 19:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_26,
                  (short) 19,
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
         case 20:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_28,
                  (short) 20,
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
         case 23:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_30,
                  (short) 23,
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
         case 25:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_34,
                  (short) 25,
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
         case 26:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_36,
                  (short) 26,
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
         case 27:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_38,
                  (short) 27,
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
         case 28:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_40,
                  (short) 28,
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
         // Digits and + only. Spaces, dashes and brackets fail the pattern, and the length is
         // capped at 255. Code 30 uses the same rule.
         case 29:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_42,
                  (short) 29,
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
         case 30:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_44,
                  (short) 30,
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
         // The maximum 4294967295 does not fit in an int, so it needs the long literal.
         // ParameterValidator parses into a long, so 4294967295 passes and 4294967296 fails. Code
         // 54 uses the same bounds.
         case 31:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_46,
                  (short) 31,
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
         // Read-only string with an empty pattern, so only the empty value validates. The same
         // applies to codes 33 to 37.
         case 32:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_48,
                  (short) 32,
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
         case 33:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_50,
                  (short) 33,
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
         case 34:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_52,
                  (short) 34,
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
         case 35:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_54,
                  (short) 35,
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
         case 36:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_56,
                  (short) 36,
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
         case 37:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_58,
                  (short) 37,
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
         // NUMBER with an empty pattern, as for code 0. A non-empty value fails the pattern and
         // the empty value fails parsing, so validate never returns true here.
         case 38:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_60,
                  (short) 38,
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
         case 39:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_62,
                  (short) 39,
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
         case 40:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_64,
                  (short) 40,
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
         case 41:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_66,
                  (short) 41,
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
         // The minimum is 100, so values from 0 to 99 fail even though they match the pattern.
         case 42:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_68,
                  (short) 42,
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
         case 43:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_70,
                  (short) 43,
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
         case 48:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_72,
                  (short) 48,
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
         case 49:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_74,
                  (short) 49,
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
         case 50:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_76,
                  (short) 50,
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
         case 51:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_78,
                  (short) 51,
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
         // The minimum is 1, so 0 fails here, unlike the other numeric entries that start at 0.
         case 52:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_80,
                  (short) 52,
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
         // Digits plus the characters +, * and #, the same set used by codes 66 to 70. The empty
         // value is accepted, because the pattern check is skipped and the minimum length is 0.
         case 53:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_82,
                  (short) 53,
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
         case 54:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_84,
                  (short) 54,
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
         // Values from 0 to 512 are allowed, so 513 fails the range check.
         case 55:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_86,
                  (short) 55,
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
         case 56:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_88,
                  (short) 56,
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
         // This case exists, but fillParametersTable never adds code 57, just as with codes 1-6
         // and 11. These definitions are reached only through direct createParameter calls.
         case 57:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_86,
                  (short) 57,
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
         case 59:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_90,
                  (short) 59,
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
         case 65:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_1,
                  (short) 65,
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
         case 66:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_3,
                  (short) 66,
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
         case 67:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_5,
                  (short) 67,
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
         case 68:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_7,
                  (short) 68,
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
         case 69:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_9,
                  (short) 69,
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
         case 70:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_11,
                  (short) 70,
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
         // Values from 0 to 600 are allowed. Anything above 600 fails even though it is all
         // digits.
         case 71:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_13,
                  (short) 71,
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
         case 72:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_15,
                  (short) 72,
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
         case 73:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_17,
                  (short) 73,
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
         // Printable ASCII only, from space (0x20) through tilde (0x7E). Tabs, newlines and
         // non-ASCII characters fail. The length bound of 0..255 is checked after the pattern.
         // Codes 75 and 76 use the same rule.
         case 74:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_19,
                  (short) 74,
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
         case 75:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_21,
                  (short) 75,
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
         case 76:
            tmpVar = new Parameter(
                  Messages.ParameterFactory_23,
                  (short) 76,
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
      return tmpVar;
   }

   /**
    * Adds definitions in ascending code order. Every code listed here must have a case in
    * createParameter, otherwise null is passed to addParameter. Codes 1-6, 11 and 57 have cases
    * but are not added.
    */
   public static void fillParametersTable(Model model) {
      model.addParameter(createParameter((short) 0));
      model.addParameter(createParameter((short) 7));
      model.addParameter(createParameter((short) 12));
      model.addParameter(createParameter((short) 13));
      model.addParameter(createParameter((short) 17));
      model.addParameter(createParameter((short) 18));
      model.addParameter(createParameter((short) 19));
      model.addParameter(createParameter((short) 20));
      model.addParameter(createParameter((short) 23));
      model.addParameter(createParameter((short) 25));
      model.addParameter(createParameter((short) 26));
      model.addParameter(createParameter((short) 27));
      model.addParameter(createParameter((short) 28));
      model.addParameter(createParameter((short) 29));
      model.addParameter(createParameter((short) 30));
      model.addParameter(createParameter((short) 31));
      model.addParameter(createParameter((short) 32));
      model.addParameter(createParameter((short) 33));
      model.addParameter(createParameter((short) 34));
      model.addParameter(createParameter((short) 35));
      model.addParameter(createParameter((short) 36));
      model.addParameter(createParameter((short) 37));
      model.addParameter(createParameter((short) 38));
      model.addParameter(createParameter((short) 39));
      model.addParameter(createParameter((short) 40));
      model.addParameter(createParameter((short) 41));
      model.addParameter(createParameter((short) 42));
      model.addParameter(createParameter((short) 43));
      model.addParameter(createParameter((short) 48));
      model.addParameter(createParameter((short) 49));
      model.addParameter(createParameter((short) 50));
      model.addParameter(createParameter((short) 51));
      model.addParameter(createParameter((short) 52));
      model.addParameter(createParameter((short) 53));
      model.addParameter(createParameter((short) 54));
      model.addParameter(createParameter((short) 55));
      model.addParameter(createParameter((short) 56));
      model.addParameter(createParameter((short) 59));
      model.addParameter(createParameter((short) 65));
      model.addParameter(createParameter((short) 66));
      model.addParameter(createParameter((short) 67));
      model.addParameter(createParameter((short) 68));
      model.addParameter(createParameter((short) 69));
      model.addParameter(createParameter((short) 70));
      model.addParameter(createParameter((short) 71));
      model.addParameter(createParameter((short) 72));
      model.addParameter(createParameter((short) 73));
      model.addParameter(createParameter((short) 74));
      model.addParameter(createParameter((short) 75));
      model.addParameter(createParameter((short) 76));
   }
}
