package com.mirono.android.client.data.model.fee;

import java.util.ArrayList;
import com.mirono.android.client.data.model.common.DataResult;

/**
 * The products of a film: <ProductSet>, its DataResult and one <FilmProduct .../> each.
 */
public class ProductSet {
	public DataResult dataResult;
	public ArrayList<FilmProduct> productArray;
}
