/*
 * Serializable base for ORMLite tables: each row gets an id that the database generates on insert.
 */
package com.cyvitro.cyvitro.db;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class BaseTable implements Serializable {
	private static final long serialVersionUID = 1L;
	@DatabaseField(generatedId = true)
	public int id;
	public int getID() {
		return id;
	}
	public void setID(int iD) {
		id = iD;
	}
	
	
}
