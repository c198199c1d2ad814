/*
 * Public-field record of a controller message: target, command type and value, paging, position
 * and touch coordinates, all as text, plus the Body text.
 */
package com.mirono.android.client.data.model.controller;

/**
 * A message from a controller: the attributes of <Message> and the text of its <Body>.
 */
public class ControllerMsg {
	public String targerName;
	public String type;
	public String value;
	public String pageIndex;
	public String pageSize;
	public String categoryId;
	public String controllerIp;
	public String currentPostion;
	public String totalProgress;
	public String parentCategoryId;
	public String categoryUrl;
	public String coordX;
	public String coordY;
	public String screenX;
	public String screenY;
	public String offsetX;
	public String offsetY;
	public String offsetX0;
	public String offsetY0;
	public String offsetX1;
	public String offsetY1;
	public String coordX0;
	public String coordY0;
	public String coordX1;
	public String coordY1;
	public String body;
	/**
	 * A Boolean object, so it is null when never set, and unboxing it then throws.
	 */
	public Boolean requestSubCategory;

	@Override
	public String toString() {
		// Prints only five fields, so logs leave out the coordinates and paging.
		return "ControllerMsg [targerName=" + targerName + ", type=" + type + ", value=" + value + ", controllerIp=" + controllerIp + ", body=" + body + "]";
	}
}
