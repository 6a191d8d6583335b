/*
 * Checks a non-null candidate string against a Parameter in two steps. The value must first match
 * the pattern, then it must pass a numeric range check for NUMBER or a length range check for
 * STRING.
 */
package com.seldatro.officegate.model;

public class ParameterValidator {

   public static boolean validate (Parameter parameter, String value) {
      // An empty value skips the pattern. A NUMBER then fails in parseLong, while a STRING passes
      // if min is 0.
      if (!value.equals("") && !value.matches(parameter.getPattern())) {
         return false;
      }
      if (parameter.getType() == Parameter.TYPE.NUMBER) {
         try {
            // parsed as long: some parameters allow values up to 4294967295
            final long valueInt = Long.parseLong(value);
            if ((valueInt < parameter.getMin()) || (valueInt > parameter.getMax())) {
               return false;
            }
         } catch (Exception ex) {
            return false;
         }
      } else if (parameter.getType() == Parameter.TYPE.STRING) {
         if ((value.length() < parameter.getMin()) || (value.length() > parameter.getMax())) {
            return false;
         }
      }
      return true;
   }
}
