/*
 * Format checks for form input. Mobile numbers are handed to Utils.isPhoneNumber; an email address
 * must wholly match a pattern compiled once, and null is rejected before matching.
 */
package com.talvotia.repairer.util;

import java.util.regex.Pattern;

public class RegexUtils {

    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * Eleven digits starting with 1, as Utils.isPhoneNumber checks; null gives false.
     */
    public static boolean isMobileFormatCorrect(String mobile) {
        return Utils.isPhoneNumber(mobile);
    }

    public static boolean isEmailFormatCorrect(String email) {
        return email != null && EMAIL_PATTERN.matcher(email).matches();
    }
}
