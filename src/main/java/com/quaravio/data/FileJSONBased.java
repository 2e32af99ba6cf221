/*
 * Loads an item from a directory that holds a JSON "data" file and a "crc" file. The constructor
 * checks that both files exist and that an MD5 of a fixed salt plus the data text equals the crc
 * text. It then parses the JSON and hands it to the subclass's loadData. Any failed step deletes
 * the whole directory before throwing. Because loadData runs inside this constructor, subclass
 * field initializers have not yet run when it is called.
 */
package com.quaravio.data;

import android.util.Log;

import com.quaravio.model.Utils;
import com.quaravio.model.WebUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取和解析JSON文件的工厂
 * 
 */
public abstract class FileJSONBased {
	public static final String CRC_FILE = "crc", DATA_FILE = "data";
	protected String _baseDir;

	/**
	 * file is used as a path prefix, so it needs a trailing separator for "data" and "crc" to
	 * resolve inside the directory.
	 */
	public FileJSONBased(String file) throws IOException, JSONException,
			NoSuchAlgorithmException {
		_baseDir = file;
		File dataFile = new File(_baseDir + DATA_FILE);
		File crcFile = new File(_baseDir + CRC_FILE);
		if (!dataFile.isFile() || !crcFile.isFile()) {
			delete();
			throw new IOException();
		}
		String crcStr = readTextFile(crcFile);
		String dataStr = readFileAsString(dataFile);
		// A mismatch removes the directory, so a copy that fails the check is not kept on disk.
		if (!WebUtils.md5("CRC_SALT_PLACEHOLDER" + dataStr).equals(crcStr)) {
			delete();
			Log.d("@@@@@@@@@@@@@", _baseDir);
			throw new IOException();
		}
		try {
			JSONObject dataObject = new JSONObject(dataStr);
			loadData(dataObject);
		} catch (JSONException e) {
			delete();
			throw e;
		}
	}

	public void delete() {
		File file = new File(_baseDir);
		Utils.deleteDir(file);
	}

	public static String readTextFile(File f) throws IOException {
		// Lines are joined with no separators, so a trailing newline in the crc file does not
		// affect the comparison.
		String des = "";
		BufferedReader br = new BufferedReader(new FileReader(f), 1024);
		String tmp;
		while ((tmp = br.readLine()) != null)
			des += tmp;
		br.close();
		return des;
	}

	public static String readFileAsString(File f) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		FileInputStream fis = new FileInputStream(f);
		try {
			byte[] buf = new byte[1024];
			int cnt;
			while ((cnt = fis.read(buf)) != -1) {
				baos.write(buf, 0, cnt);
			}
		} finally {
			fis.close();
		}
		baos.close();
		// Decoded with the platform default charset.
		return new String(baos.toByteArray());
	}

	/**
	 * 根据数据文件中JSON格式以及条目，对数据进行读取和解析。可以抛出异常制定解析失败时候返回的结果
	 * 
	 * @param object
	 *            数据文件转换得到的JSONObject
	 * @throws JSONException
	 *             指定解析失败时返回的结果
	 */
	protected abstract void loadData(JSONObject object) throws JSONException;
}
