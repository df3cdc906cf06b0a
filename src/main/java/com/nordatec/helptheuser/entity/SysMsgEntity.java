/*
 * Serializable holder of one system message. Every field is read-only except read_status, whose
 * setter lets the app mark a message read locally.
 */
package com.nordatec.helptheuser.entity;

import java.io.Serializable;

/**
 * One system message; read_status is "0" unread, "1" read.
 */
public class SysMsgEntity implements Serializable {
	private String notify_id;
	private String title;
	private String content;
	private String date;
	private String read_status;

	public String getNotify_id() {
		return notify_id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public String getRead_status() {
		return read_status;
	}

	public void setRead_status(String read_status) {
		this.read_status = read_status;
	}
}
