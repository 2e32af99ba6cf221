/*
 * Static helpers for the request layer. Form checks for names and passwords return a string
 * resource id, or 0 when the input is valid. The class also formats counts, builds MD5 hex
 * digests, picks a level range, returns the UI language code and tests for banned words.
 */
package com.quaravio.request;

import com.quaravio.arena.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public final class RequestUtils {
    /**
     * Lowercase substrings; containsBannedWord matches them anywhere in the lowercased input.
     */
    private static final String[] profanities = new String[] {
        "cunt", "nigger", "nazis", "nazi", "asshole", "anus"
    };
    
	/**
	 * Checks run in order and the first failure is returned: a length under 6, no letter-digit
	 * mix, one of two fixed easy values, then the name appearing anywhere in the password. For
	 * example, "pass12" with name "bob" passes all four and gives 0.
	 */
	public static final int checkPassword(final String n, final String p) {
        if(p.length() < 6) {
        	return R.string.txt_error_psw_length_more_then_six;
        }
      
		// Accepts any password with at least one ASCII letter and one digit, in either order.
		if(false == Pattern.matches("(^.*?[a-zA-Z]+.*?\\d+.*?$)|(^.*?\\d+.*?[a-zA-Z]+.*?$)", p)){
			return R.string.txt_error_psw_contains_number_letter;
		}
		
        // Check for too simple passwords
        if(p.equals("abc123") || p.equals("123abc")){
        	return R.string.txt_error_psw_too_easy;
        } 
        
        // Check for name in the password
        if(p.indexOf(n) != -1){
        	return R.string.txt_error_psw_not_contains_name;
        } 
        return 0;
    }
    
	/**
	 * The name must be non-empty, at most 20 characters and free of slash, double quote and
	 * backslash. The password is checked only when boo is true: it must have 1 to 20 characters
	 * and no line terminator.
	 */
	public static final int checkAccount(final String name, final String psw, final boolean boo){
		if(name == null || name.length() == 0 ){
			return R.string.txt_error_name_empty;
		}
		if(name.length() <=0 || name.length() > 20){
			return R.string.txt_error_invalid_name_length;
		}
		// check name
		if(false ==Pattern.matches("^[^/\"\\\\]+$", name)){
			return R.string.txt_error_invalid_name;
		}

		if(!boo){
			return 0;
		}else{
			// check password
			if(psw == null || psw.length() == 0){
				return R.string.txt_error_psw_empty;
			}
			if(psw.length() <= 0 || psw.length() > 20){
				return R.string.txt_error_invalid_psw_length;
			}
			// Without DOTALL the dot does not match line terminators, so this check fails only for
			// a password that contains one.
			if(false == Pattern.matches("^.+$", psw)){
				return R.string.txt_error_invalid_psw;
			}
		}

		return 0;
	}


    public static final String getLanguageCode() {
		final String currentLanguage = Locale.getDefault().getLanguage();
		// Only Japanese is kept; every other locale maps to English.
		return currentLanguage.equals("ja") ? "ja" : "en";
	}

	/**
	 * Below 10000 the number is printed as it is; from there it is scaled with two decimals. For
	 * example, 9999 gives "9999", 25000 gives "25.00K" and 1500000 gives "1.50M".
	 */
	public static final String formatCount(final int count) {
		String value = "";
		if (count < 10000) {
			value = String.valueOf(count);
		} else if (count < 1000000) {
			DecimalFormat df = new DecimalFormat("0.00");
			value = df.format(count / 1000f) + "K";
		} else {
			DecimalFormat df = new DecimalFormat("0.00");
			value = df.format(count / 1000000f) + "M";
		}

		return value;
	}

	/**
	 * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
	 * digits, two per byte.
	 */
	public static final String md5(final String target) {
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			byte[] data = target.getBytes();
			m.update(data, 0, data.length);
			byte[] digest = m.digest();
			String digestString = "";
			for (byte d : digest) {
				String temp = Integer.toHexString(d & 0xFF);
				if (temp.length() == 1) {
					// Pads single-digit bytes with a leading 0 so every byte adds two characters.
					temp = (0 + temp);
				}
				digestString += temp;
			}
			return digestString;
		} catch (final NoSuchAlgorithmException e) {
			// Wraps the checked exception so callers need not declare it.
			throw new RuntimeException(e);
		}
	}
	
    /**
     * Applies the same password rules as the second half of checkAccount, without needing a name.
     */
    public static final int checkPasswordInput(String password) {
		if(password == null || password.length() == 0){
			return R.string.txt_error_psw_empty;
		}
		if(password.length() <=0 || password.length() > 20){
			return R.string.txt_error_invalid_psw_length;
		}
		// check password
		if(false == Pattern.matches("^.+$", password)){
			return R.string.txt_error_invalid_psw;
		}
		return 0;
	}
    
    /**
     * Maps a level to a band of levels. For levels 3 to 9 the band is 5*curLv-4 to 5*curLv, so 5
     * gives 21 to 25 and 9 gives 41 to 45. Level 2 and below give 1 to 10, and level 10 and above
     * give 46 to 60.
     */
    public static int[] getLevelRange(int curLv){
    	int beginLv ;
    	int endLv ;
    	
    	if(curLv <= 2){
    		beginLv = 1 ;
    		endLv = 10 ;
    	}else if(curLv >= 10){
    		beginLv = 46 ;
    		endLv = 60 ;
    	}else{
    		beginLv = curLv * 5 + 6 - 10 ;
    		endLv = curLv * 5 + 10 - 10 ;
    	}
    	
    	return new int[]{ beginLv, endLv };
    }
    
    /**
     * The input is lowercased once per word checked and the loop stops at the first hit; a null
     * input throws NullPointerException.
     */
    public static final boolean containsBannedWord(final String s) {
        boolean found = false;
        for (int i = 0; i < profanities.length; i++) {
            if (s.toLowerCase().indexOf(profanities[i]) != -1) {
                found = true;
                break;
            }
        }
        return found;
    }
}
