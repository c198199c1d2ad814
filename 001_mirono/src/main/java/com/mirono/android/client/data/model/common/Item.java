/*
 * One selectable filter item, holding only its display text.
 */
package com.mirono.android.client.data.model.common;

/**
 * One item of a filter: its <Text>.
 */
public class Item {
	public String text;
}
