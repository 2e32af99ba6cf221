/*
 * Base for objects loaded from a JSON data file. The constructor reads the file and passes it to
 * the subclass's parseJson before the subclass constructor body or field initializers run. Paths
 * containing GameDataManager.basePath are local copies, which need files formed by appending data
 * and crc, and whose content digest with a fixed prefix must equal the crc text. Other paths are
 * read from the app assets under path/data. A failed check or a JSON parse error on a local copy
 * deletes that path recursively before the exception propagates.
 */
package com.quaravio.model;

import com.quaravio.request.GameDataManager;
import com.quaravio.request.RequestUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonConfig {
  protected String path;

  /**
   * Reads to the end of the stream, closes it, and decodes the bytes with the platform default
   * charset.
   */
  public static String readStream(InputStream is) throws IOException {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    byte[] b = new byte[8192];
    for (int n; (n = is.read(b)) != -1;) {
      bo.write(b, 0, n);
    }
    bo.close();
    is.close();
    return new String(bo.toByteArray());
  }

  public static String readFileAsString(File file) throws java.io.IOException {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    FileInputStream is = new FileInputStream(file);
    try {
      byte[] b = new byte[8192];
      for (int n; (n = is.read(b)) != -1;) {
        bo.write(b, 0, n);
      }
    } finally {
      is.close();
    }
    bo.close();
    return new String(bo.toByteArray());
  }

  /**
   * Line terminators are dropped, so the crc text is compared without any newline it may contain.
   */
  public static String readFile(File file) throws IOException {
    StringBuffer contents = new StringBuffer();
    BufferedReader reader = new BufferedReader(new FileReader(file), 8192);
    String line = null;
    while ((line = reader.readLine()) != null) {
      contents.append(line);
    }
    reader.close();
    return contents.toString();
  }

  public JsonConfig(String path) throws IOException, JSONException {
    this.path = path;

    String data = null;
    // Local paths act as prefixes, not directories: the data and crc names are appended directly
    // to the path string.
    if (this.path.contains(GameDataManager.basePath)) {
      File dataFile = new File(this.path + "data");
      File crcFile =  new File(this.path + "crc");
      
      if (!dataFile.isFile() || !crcFile.isFile()) {
        deleteLocalData();
        throw new IOException();
      }
      String crc = readFile(crcFile);
      data = readFileAsString(dataFile);
      // Any digest mismatch is handled the same way as a missing file: the local copy is deleted
      // and IOException is thrown.
      if (!RequestUtils.md5("nkcs0612615" + data).equals(crc)) {
        deleteLocalData();
        throw new IOException();
      }
    } else {
      data = readStream(GameDataManager.getInstance().getContext().getAssets()
          .open(path + File.separator + "data"));
    }
    try {
      JSONObject json = new JSONObject(data);
      parseJson(json);
    } catch (JSONException e) {
      // For asset paths deleteLocalData does nothing, so only the exception propagates.
      deleteLocalData();
      throw e;
    }
  }

  private void deleteLocalData() {
    if (path.contains(GameDataManager.basePath)) {
      GameDataManager.deleteRecursively(new File(path));
    }
  }

  protected abstract void parseJson(JSONObject data) throws JSONException;
}
