/*
 * Static helpers that clean and check phone number and contact name strings.
 */
package com.weldetro.smartset.utils;

import android.text.TextUtils;

public class StringUtils {

    public static String removeAllWhiteSpaces(String stringToRemoveWhiteSpaces){
        if(stringToRemoveWhiteSpaces != null) {
            // The \s+ pattern strips every run of whitespace, including tabs and newlines. A null
            // input returns an empty string.
            return stringToRemoveWhiteSpaces.replaceAll("\\s+", "");
        }
        return "";
    }

    public static boolean checkIfPhoneNumberLengthIsValidForBluetoothDevice(String stringToCheckValid){
        // Accepts lengths 3 to 18 inclusive. Null gives false.
        return  stringToCheckValid != null && stringToCheckValid.length() <= 18 && stringToCheckValid.length() >= 3;
    }

    public static String validatePhoneNumber(String stringToValidate){
        // Every character other than a digit or '+' is dropped, so "(054) 12-3" becomes "054123".
        // A null input gives "".
        return removeAllWhiteSpaces(stringToValidate).replaceAll("[^\\d+]+", "");
    }

    public static String[] getAllStringDividedByWhiteSpaceInStringsArray(String stringWithWhiteSpaces){
        // The input must not be null. A leading space yields an empty first element, so " a b"
        // gives ["", "a", "b"].
        return stringWithWhiteSpaces.split("\\s+");
    }

    public static boolean isFirstCharacterOfContactNameSpecialSymbol(String stringToCheck){
        // Null or empty gives false. A first character such as a digit or '+' gives true.
        return !TextUtils.isEmpty(stringToCheck) && !Character.isLetter(stringToCheck.charAt(0));
    }

    public static boolean checkIfContactNameEqualsToPhoneNumber(String name, String phoneNumber){
        // name must not be null. The comparison is exact and case-sensitive.
        return name.equals(phoneNumber);
    }


}
