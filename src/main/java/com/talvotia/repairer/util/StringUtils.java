/*
 * Static helpers that turn app data into display strings and back: trimmed EditText input, masked
 * phone or email text, shortened names and codes, two-decimal numbers, durations, dates, Base64
 * images, and objects stored as Gson JSON through SpUtils. Only getShortTimeStr uses the two
 * shared SimpleDateFormat fields; the other methods work on their arguments alone.
 */
package com.talvotia.repairer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.EditText;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class StringUtils {
    /**
     * Shared by getShortTimeStr, which parses with dateTimeFormat and reformats with this one.
     * Both use the default locale and time zone.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public static final String WHITE = "#ffffff";

    public static final String APPFONTCOLOR = "#3D79FD";
    public static final String FONTGREY = "#ADADAD";
    public static final String RED = "#E20025";

    public static final String PLATFORM_INFORMATION = "http://portal.example/url/pingtaijianjie.html";
    public static final String USER_AGREEMENT = "http://portal.example/url/yonghuxieyi.html";

    public static final String WEBSITE = "https://www.site.example/";



    public static int getTextInputLength(EditText editText) {
        return editText.getText().toString().trim().length();
    }

    public static String getTextInput(EditText editText) {
        return editText.getText().toString().trim();
    }






    /**
     * Stores the object's JSON under key in the named preference file; getPOJOFromSp reads it back
     * with the same file and key.
     */
    public static void putPOJOInSpAsString(Context context, Object pojo, String file, String key) {
        String str = (new Gson()).toJson(pojo);
        SpUtils.putStringValue(context, file, key, str);
    }

    /**
     * A missing key yields the empty default, for which Gson returns null instead of an object.
     */
    public static Object getPOJOFromSp(Context context, Class origin, String file, String key) {
        String str = SpUtils.getStringValue(context, file, key, "");
        return (new Gson()).fromJson(str, origin);
    }





    /**
     * Masks only text that RegexUtils accepts as an email or mobile number. Exactly 11 characters
     * must all be digits, so 12345678901 gives 123****8901. Longer text keeps 3, hides 4, keeps 3
     * and drops the rest, so abcdefghijkl gives abc****hij...
     */
    public static String getSecretPhone(String phone) {

        if (RegexUtils.isEmailFormatCorrect(phone) || RegexUtils.isMobileFormatCorrect(phone)) {
            if (phone.length() < 11) {
                return phone;
            } else if (phone.length() > 11) {
                return phone.replaceAll("(\\S{3})\\S{4}(\\S{3})\\S+", "$1****$2...");
            } else
                return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        } else {
            return phone;
        }

    }

    /**
     * Same masking without the format check; phone must not be null.
     */
    public static String getSecretPhone1(String phone) {

        if (phone.length() < 11) {
            return phone;
        } else if (phone.length() > 11) {
            return phone.replaceAll("(\\S{3})\\S{4}(\\S{3})\\S+", "$1****$2...");
        } else
            return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }



    /**
     * Each character is an independent draw from the 36 lowercase letters and digits; a length of
     * 0 or less gives an empty string.
     */
    public static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(36);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }



    /**
     * Returns null when the text is not valid Base64, which is caught here, or when the decoded
     * bytes are not a readable image.
     */
    public static Bitmap stringtoBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }




    /**
     * Uses the device locale, so 3.14159 gives 3.14, though some locales print a comma as the
     * separator.
     */
    public static String formatDouble(double d) {
        return String.format(Locale.getDefault(), "%.2f", d);
    }




    /**
     * Seconds are truncated: 5,430,000 ms is 90 whole minutes, giving 01:30. Hours are not capped,
     * so 100 hours prints 100:00.
     */
    public static String getHourAndMinute(long mss) {
        String strHour = "";
        String strMinute = "";
        int totalMinutes = (int) (mss / (1000 * 60));
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;

        if (hours < 10)
            strHour = "0" + hours;
        else
            strHour = "" + hours;
        if (minutes < 10)
            strMinute = "0" + minutes;
        else
            strMinute = "" + minutes;

        return strHour + ":" + strMinute;
    }



    /**
     * For example, ("abcdef", 3) gives abc...; number must not be negative.
     */
    public static String getShortStr(String nickname, int number) {
        if (nickname == null) {
            return "";
        } else if (nickname.length() <= number) {
            return nickname;
        } else {
            return nickname.substring(0, number) + "...";
        }

    }

    /**
     * Keeps only the date part of text in the dateTimeFormat pattern; text that cannot be parsed
     * comes back unchanged.
     */
    public static String getShortTimeStr(String time) {
        if (null == time) {
            return "";
        }
        try {
            Date date = dateTimeFormat.parse(time);
            time = dateFormat.format(date);
        } catch (ParseException e) {

        }
        return time;
    }

    /**
     * Keeps the first 12 characters in groups of four, so 123456789012345 gives 1234 5678 9012;
     * shorter codes are returned as they are.
     */
    public static String getCodeWithSpace(String code) {
        if (code == null) {
            return "";
        }
        if (code.length() < 12 ) {
            return code;
        } else
        return code.substring(0, 4) + " "
                + code.substring(4, 8) + " "
                + code.substring(8, 12);
    }

    public static String checkNull(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }
}
