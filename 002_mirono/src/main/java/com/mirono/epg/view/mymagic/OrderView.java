package com.mirono.epg.view.mymagic;

import android.content.Context;

import com.mirono.epg.base.BaseLinearLayout;

/** The consumer centre's product list; each row orders or cancels its product. */
public class OrderView extends BaseLinearLayout {
	public OrderView(Context context) {
		super(context);
	}

	public static class ProductItemView extends BaseLinearLayout {
		/** What the row's button does: order the product, or cancel its order. */
		public enum OrderStatus {
			ORDER, CANCEL
		}

		public ProductItemView(Context context) {
			super(context);
		}
	}
}
