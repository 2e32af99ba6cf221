/*
 * Identifies a versioned data record by id, with two descriptive strings.
 */
package com.quaravio.model;

public interface Record {
	int getId();
	int getVersion();
	String getDescription();
	String getName2();
}
