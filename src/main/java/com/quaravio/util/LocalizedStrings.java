/*
 * Translates strings by looking them up in English or Japanese tables read from assets. load must
 * be called first to fill both tables. translate then picks a table by the current language code
 * and returns the input unchanged when no entry matches.
 */
package com.quaravio.util;

import android.content.Context;
import android.util.Log;

import com.quaravio.request.RequestUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Looks up translated strings read from the en.txt and ja.txt assets
 */
public final class LocalizedStrings {

	public static LocalizedStrings instance;
	private HashMap enStrings;
	private HashMap jaStrings;

	private LocalizedStrings() {
	}

	/**
	 * Created lazily with no locking.
	 */
	public static LocalizedStrings getInstance() {
		if (LocalizedStrings.instance == null) {
			LocalizedStrings.instance = new LocalizedStrings();
		}

		return LocalizedStrings.instance;
	}

	private static HashMap readStringTable(final Context context,
			final String file) {

		final HashMap map = new HashMap();
		InputStreamReader streamReader = null;
		BufferedReader reader = null;
		InputStream openRawResource = null;
		String in = null;

		try {
			openRawResource = context.getAssets().open(file);
			streamReader = new InputStreamReader(openRawResource);

			reader = new BufferedReader(streamReader, 8192);

			while ((in = reader.readLine()) != null) {
				// Each line needs at least three double quotes: for "hello" = "world" the tokens
				// are empty, hello, " = " and world, so hello maps to world; a later line with the
				// same key overwrites it.
				final String[] tokens = in.split("\"");
				map.put(tokens[1], tokens[3]);
			}
		} catch (final IOException e1) {
			Log.e("---initTxt---", e1.getLocalizedMessage());
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (streamReader != null) {
					streamReader.close();
				}
				if (openRawResource != null) {
					openRawResource.close();
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}

		return map;
	}

	public final String translate(final String string) {

		String languageCode = RequestUtils.getLanguageCode();
		// Only "ja" uses the Japanese table; every other code uses English.
		if (languageCode.equals("ja")) {
			return (this.jaStrings.containsKey(string)) ? ((String) this.jaStrings
					.get(string))
					: string;
		} else {
			return (this.enStrings.containsKey(string)) ? ((String) this.enStrings
					.get(string)) : string;
		}
	}

	public final void load(Context context) {
		this.enStrings = readStringTable(context, "en.txt");
		this.jaStrings = readStringTable(context, "ja.txt");
	}
}
