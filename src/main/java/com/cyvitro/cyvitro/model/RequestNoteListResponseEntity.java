package com.cyvitro.cyvitro.model;

public class RequestNoteListResponseEntity extends BaseJsonDataInteractEntity{
	/**
	 * Note-list payload. It stays null until setData runs.
	 */
	private RequestNoteListResponseData data;
	
	public RequestNoteListResponseData getData() {
		return data;
	}

	public void setData(RequestNoteListResponseData data) {
		this.data = data;
	}

	
}
