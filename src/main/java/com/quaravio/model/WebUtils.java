/*
 * Validates usernames and passwords against fixed length and pattern rules, and hashes strings to
 * hex MD5. The check methods run their tests in a fixed order and return the code of the first
 * test that fails, or 0 when every test passes, so callers can branch on a single int.
 */
package com.quaravio.model;

import com.quaravio.arena.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class WebUtils
{
    /**
     * The regex rejects a name that contains a slash, a double quote or a backslash anywhere,
     * because Pattern.matches requires the whole name to match the character class.
     */
    private static final String USERNAME_PATTERN = "^[^/\"\\\\]+$";
    /**
     * Because "." does not match line terminators by default, a password that contains a newline
     * fails this pattern even when its length is within range.
     */
    private static final String PSW_PATTERN = "^.+$";
    public static final int USERNAME_MIN_LENGTH = 1;
    private static final int USERNAME_MAX_LENGTH = 20;
    private static final int PSW_MIN_LENGTH = 1;
    private static final int PSW_MAX_LENGTH = 20;

    /**
     * The order of checks decides which code is returned: emptiness first, then a length from 1 to
     * 20, then the pattern, and the same three password checks only when checkPsw is true. For
     * example, a 25-character name returns err_invalid_name_length without looking at psw, and a
     * valid name with checkPsw false returns 0 even when psw is null.
     */
    public static final int checkNamePsw(String username, String psw, boolean checkPsw)
    {
        int result = 0;

        if (username == null || username.length() == 0)
        {
            result = R.string.err_name_empty;
        }
        else if (username.length() < USERNAME_MIN_LENGTH
                || username.length() > USERNAME_MAX_LENGTH)
        {
            result = R.string.err_invalid_name_length;
        }
        else if (!Pattern.matches(USERNAME_PATTERN, username))
        {
            result = R.string.err_invalid_name;
        }
        else if (checkPsw)
        {
            if (psw == null || psw.length() == 0)
            {
                result = R.string.err_psw_empty;
            }
            else if (psw.length() < PSW_MIN_LENGTH || psw.length() > PSW_MAX_LENGTH)
            {
                result = R.string.err_invalid_psw_length;
            }
            else if (!Pattern.matches(PSW_PATTERN, psw))
            {
                result = R.string.err_invalid_psw;
            }
        }

        return result;
    }

    /**
     * Runs the same three password checks as checkNamePsw on their own; for example, a
     * 21-character password returns err_invalid_psw_length.
     */
    public static final int checkPsw(String psw)
    {
        int result = 0;

        if (psw == null || psw.length() == 0)
        {
            result = R.string.err_psw_empty;
        }
        else if (psw.length() < PSW_MIN_LENGTH || psw.length() > PSW_MAX_LENGTH)
        {
            result = R.string.err_invalid_psw_length;
        }
        else if (!Pattern.matches(PSW_PATTERN, psw))
        {
            result = R.string.err_invalid_psw;
        }

        return result;
    }

    public static final String md5(String src) throws NoSuchAlgorithmException
    {
        String result = "";
        MessageDigest md5 = MessageDigest.getInstance("MD5");

        byte[] data = md5.digest(src.getBytes());
        for (byte b : data)
        {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so toHexString gives
            // "ff" and not the sign-extended "ffffffff".
            String tmp = Integer.toHexString(b & 0xFF);
            // A single hex digit is zero-padded, so 0x0a becomes "0a". Each of the 16 digest bytes
            // therefore adds exactly two characters, and the result is always 32 lowercase hex
            // characters.
            if (tmp.length() == 1)
            {
                tmp = String.valueOf(0) + tmp;
            }

            result = result + tmp;
        }

        return result;
    }

}
