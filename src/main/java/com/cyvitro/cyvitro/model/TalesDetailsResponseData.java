/*
 * Holds the NoteInfo details object for one note; it stays null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 银票详情返回数据
 */
public class TalesDetailsResponseData {

	private NoteInfo noteinfo;

	public NoteInfo getNoteinfo() {
		return noteinfo;
	}

	public void setNoteinfo(NoteInfo noteinfo) {
		this.noteinfo = noteinfo;
	}

}
