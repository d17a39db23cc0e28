/*
 * Checks of user input and small string helpers. ID numbers are checked in stages (length, digits,
 * birth date, region code and, for 18 characters, the check character), and the first problem
 * comes back as a message that isIDCard turns into a boolean. Names, phones and passwords are
 * matched against regular expressions.
 */
package com.zenmevan.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Checks of what users type (names, phone numbers, passwords, ID card numbers) and small string
 * helpers.
 */
public class StringUtil {
    /**
     * The first two digits of an ID number must equal one of these codes.
     */
    private static final String[] PROVINCE_CODES = {"11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51",
            "52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91"};
    /**
     * The weight for each of the first 17 digits in the check sum.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum modulo 11: a sum of 189 gives 189 % 11 = 2, so the last
     * character must be 'X'.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Checks a resident ID card number (15 or 18 characters): "" when it is valid, else what is
     * wrong with it.
     */
    public static String IDCardValidate(String idCard) throws ParseException {
        if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
            return "身份证号码长度应该为15位或18位。";
        }
        // A 15-character number gets "19" after its first six digits, so its birth date 850315
        // becomes 19850315, and both forms share one 17-digit layout from here on.
        String body = idCard.length() == 18 ? idCard.substring(0, 17) : idCard.substring(0, 6) + "19" + idCard.substring(6, 15);
        if (!body.matches("\\d+")) {
            return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。";
        }
        String birth = body.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible dates such as 19850231 instead of rolling them
        // into March.
        format.setLenient(false);
        Calendar date = Calendar.getInstance();
        try {
            date.setTime(format.parse(birth));
        } catch (ParseException e) {
            return "身份证生日无效。";
        }
        Calendar now = Calendar.getInstance();
        // Only calendar years are compared, so any birth year more than 150 years back is
        // rejected, whatever the month.
        if (date.after(now) || now.get(Calendar.YEAR) - date.get(Calendar.YEAR) > 150) {
            return "身份证生日不在有效范围。";
        }
        boolean knownProvince = false;
        for (String code : PROVINCE_CODES) {
            if (code.equals(body.substring(0, 2))) {
                knownProvince = true;
                break;
            }
        }
        if (!knownProvince) {
            return "身份证地区编码错误。";
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            // A lower-case 'x' passes because the last character is upper-cased before the
            // comparison.
            if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODES[sum % 11]) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }

    public static boolean isIDCard(String idCard) {
        try {
            return "".equals(IDCardValidate(idCard));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * The query parameters of a URL, by name.
     */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> params = new HashMap<String, String>();
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        for (String pair : url.substring(start + 1).split("[&]")) {
            // Splitting at the first '=' only: "h?a=1&b&&c=2=3" gives a → "1", b → "", c → "2=3".
            // The empty piece is skipped, values aren't URL-decoded, and a repeated name keeps its
            // last value.
            String[] nameValue = pair.split("[=]", 2);
            if (nameValue.length > 1) {
                params.put(nameValue[0], nameValue[1]);
            } else if (nameValue[0].length() > 0) {
                params.put(nameValue[0], "");
            }
        }
        return params;
    }

    /**
     * Any character in the CJK ideograph blocks, or in the general punctuation, CJK symbols and
     * punctuation, or halfwidth and fullwidth forms blocks, counts, so full-width punctuation also
     * passes.
     */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * True when every character of the name is Chinese.
     */
    public static boolean checkNameChese(String name) {
        // An empty name has no character to fail, so it gives true.
        for (char c : name.toCharArray()) {
            if (!isChinese(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A person's name: two to ten Chinese characters, a middle dot allowed between them.
     */
    public static boolean isName(String name) {
        // The length check counts the middle dot too: five characters, a dot and five more make 11
        // and fail.
        return name != null && Pattern.matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$", name)
                && name.length() >= 2 && name.length() <= 10;
    }

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean isPhone(String phone) {
        // The second digit must be 3 to 9, so 12345678901 fails.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /**
     * A password of 6 to 16 letters and digits.
     */
    public static boolean isPwd(String password) {
        return password != null && Pattern.matches("^[A-Za-z0-9]{6,16}$", password);
    }

    /**
     * True when the text holds replacement or control characters, the sign of a body decoded with
     * the wrong charset.
     */
    public static boolean isMessyCode(String text) {
        if (text == null) {
            return false;
        }
        for (char c : text.toCharArray()) {
            // Tab, newline and carriage return are control characters but also whitespace, so they
            // don't count.
            if (c == '\uFFFD' || (Character.isISOControl(c) && !Character.isWhitespace(c))) {
                return true;
            }
        }
        return false;
    }

    public static String getVersion(Context context) {
        return DeviceUtil.getVersionName(context);
    }
}
