/*
 * Describes one downloadable resource by type, id and destination prefix, and downloads it as a
 * zip archive. downloadItem sends the request as JSON in the URL query and unpacks each entry into
 * the Temp folder under basePath. It then moves the first entry to the item's name followed by
 * that entry name. ensureInsideTemp is checked for every entry before anything is deleted or
 * written.
 */
package com.quaravio.request;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

final class ResourceItem {
	
	int type;
	int id;
	String name;
	
	private ResourceItem(int type, int id, String name) {
		this.type = type;
		this.id = id;
		this.name = name;
	}

	/**
	 * The byte argument only distinguishes this package-visible constructor from the private one.
	 */
	ResourceItem(int type, int id, String name, byte unused) {
		this(type, id, name);
	}

	/**
	 * Canonical paths resolve "..", "." and symbolic links before the prefix test. The appended
	 * separator keeps a sibling folder whose name merely starts with Temp from passing.
	 */
	private static void ensureInsideTemp(File file) throws IOException {
		String base = new File(GameDataManager.basePath + File.separator
				+ "Temp").getCanonicalPath();
		String path = file.getCanonicalPath();
		if (!path.equals(base) && !path.startsWith(base + File.separator)) {
			throw new IOException("Archive entry outside target folder: "
					+ file.getPath());
		}
	}

	static void downloadItem(ResourceItem item) throws IOException,
			JSONException {

		JSONObject param = new JSONObject();
		param.put("OS", 2);
		param.put("TYPE", item.type);
		param.put("ID", item.id);
		// The whole JSON text is URL-encoded as UTF-8 and sent as the CTT query parameter.
		final String paramData = URLEncoder.encode(param.toString(), "UTF-8");
		String url = ServerLineManager.getInstance().getCurrentUrl()
				+ "version?ACT=0&CTT=" + paramData;
		URL urlObj = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
		// Allows 20 seconds to connect and 40 seconds per read.
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(40000);
		conn.connect();

		// Only a 200 reply carrying a Content-Disposition header is read as an archive; anything
		// else throws an IOException with no message.
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK
				&& conn.getHeaderField("Content-Disposition") != null) {

			ZipInputStream zipInput;
			ZipEntry entry;
			BufferedOutputStream output;
			zipInput = new ZipInputStream(conn.getInputStream());
			byte[] buffer = new byte[8192];
			int count;
			String entryName;
			String fileName = null;
			File fileObj;
			while ((entry = zipInput.getNextEntry()) != null) {
				entryName = entry.getName();
				// Records the first entry's name, because only that entry is moved out of Temp
				// after extraction.
				if (fileName == null) {
					fileName = entryName;
				}

				fileObj = new File(GameDataManager.basePath
						+ File.separator + "Temp" + File.separator
						+ entryName);
				ensureInsideTemp(fileObj);

				// Removes any existing file or folder at that path, so mkdir and createNewFile
				// start from nothing.
				if (fileObj.exists()) {
					GameDataManager.deleteRecursively(fileObj);
				}

				if (entry.isDirectory()) {
					fileObj.mkdir();
				} else {
					fileObj.createNewFile();
					output = new BufferedOutputStream(new FileOutputStream(
							fileObj), 8192);
					// ZipInputStream.read returns -1 at the end of the current entry, so this loop
					// copies exactly one entry.
					while ((count = zipInput.read(buffer)) != -1) {
						output.write(buffer, 0, count);
					}
					output.flush();
					output.close();
				}

			}
			
			conn.disconnect();

			// The first entry of the archive is moved from the Temp folder to its target
			File curFile = new File(item.name + fileName);
			File newFile = new File(GameDataManager.basePath
					+ File.separator + "Temp" + File.separator
					+ fileName);
			// curFile is item.name with the first entry name appended and no separator added, so
			// "res/" plus "skin" gives "res/skin". It is deleted first so renameTo can move the
			// Temp copy onto it.
			if (curFile.exists()) {
				GameDataManager.deleteRecursively(curFile);
			}
			newFile.renameTo(curFile);

		} else {
			throw new IOException();
		}

	}
}
