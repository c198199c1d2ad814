/*
 * A filter's name and its selectable items, kept in list order.
 */
package com.mirono.android.client.data.model.common;

import java.util.ArrayList;

/**
 * One filter of a retrieve: its <Name> and its items.
 */
public class Filter {
	public String name;
	public ArrayList<Item> itemArray;
}
