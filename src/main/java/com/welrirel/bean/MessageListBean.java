/*
 * Holds one message row: a title, a body and its reservation send date kept as text. Each field
 * starts as an empty string, so a getter returns empty until a setter passes another value.
 */
package com.welrirel.bean;

public class MessageListBean {

	private String title = "";
	private String message = "";
	private String reservationSendDateStr = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getReservationSendDateStr() {
		return reservationSendDateStr;
	}

	public void setReservationSendDateStr(String reservationSendDateStr) {
		this.reservationSendDateStr = reservationSendDateStr;
	}
}
