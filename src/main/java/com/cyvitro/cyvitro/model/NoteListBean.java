/*
 * Serializable row of public String fields for one list item: identifiers, name, bank fields,
 * period, rates, status and end time.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

public class NoteListBean implements Serializable {

	private static final long serialVersionUID = -6066738406194183941L;
	public String nid;
	public String note_nid;
	public String name;
	public String bank_type;
	public String bank;
	public String period;
	public String account_scale;
	public String interest_apr;
	public String append_apr;
	public String status;
	public String id;
	public String end_time;

	
}
