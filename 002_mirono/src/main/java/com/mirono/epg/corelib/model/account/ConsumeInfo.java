/*
 * Stores one consumption record as six strings: type, the service start and end times, the order
 * time, price and seqno. All are kept as text with no parsing, so times and price keep whatever
 * format they were set in, and sorting or arithmetic has to convert them first.
 */
package com.mirono.epg.corelib.model.account;

/**
 * One consumption: an order or a single film bought.
 */
public class ConsumeInfo {
	private String type;
	private String serviceStartTime;
	private String orderTime;
	private String serviceEndTime;
	/**
	 * Text, not a number: adding two prices needs a parse first, and price is null until setPrice
	 * runs.
	 */
	private String price;
	private String seqno;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getServiceStartTime() {
		return serviceStartTime;
	}

	public void setServiceStartTime(String serviceStartTime) {
		this.serviceStartTime = serviceStartTime;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getServiceEndTime() {
		return serviceEndTime;
	}

	public void setServiceEndTime(String serviceEndTime) {
		this.serviceEndTime = serviceEndTime;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSeqno() {
		return seqno;
	}

	public void setSeqno(String seqno) {
		this.seqno = seqno;
	}
}
