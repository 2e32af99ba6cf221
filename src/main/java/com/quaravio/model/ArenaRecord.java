/*
 * Holds one arena entry read from a JSON object (its id, time, grade, size and top size) and
 * exposes each value through a read-only getter.
 */
package com.quaravio.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class ArenaRecord {
  /**
   * Stays -1 for a record made with the no-argument constructor; the JSON constructor overwrites
   * it.
   */
  private long id = -1;
  private int grade;
  private int size;
  private int topSize;
  private long time;

  public ArenaRecord() {
  }

  public ArenaRecord(JSONObject data) throws JSONException {
    id = data.getLong("ID");
    time = data.getLong("TIME");
    grade = data.getInt("GRD");
    size = data.getInt("SZ");
    // TSZ is optional and a missing key yields 0, while ID, TIME, GRD and SZ must be present or
    // JSONException is thrown.
    topSize = data.optInt("TSZ");
  }

  public final int getGrade() {
    return grade;
  }

  public final int getSize() {
    return size;
  }

  public final int getTopSize() {
    return topSize;
  }

  public final long getTime() {
    return time;
  }

  public final long getId() {
    return id;
  }
}
