/*
 * Builds one row per product, choosing for each row whether its button orders or cancels, and
 * passes every click to the caller's OrderListener with the product and that choice. The rows
 * never change themselves: after an order or a cancellation the caller must call setData again to
 * show the new state.
 */
package com.mirono.epg.view.mymagic;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.base.BaseLinearLayout;
import com.mirono.epg.base.common.TVButton;
import com.mirono.epg.corelib.model.account.Product;

import java.util.List;

/**
 * The consumer centre's product list: a row a product, with its name and fee and a button that
 * orders it, or cancels its order when the user has ordered it.
 */
public class OrderView extends BaseLinearLayout {
	public OrderView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void setData(List<Product> products, OrderListener listener) {
		// Clears the earlier rows, so repeated calls replace the list instead of adding to it.
		removeAllViews();
		for (Product product : products) {
			addView(new ProductItemView(getContext(), product, listener));
		}
	}

	public static class ProductItemView extends BaseLinearLayout {
		/** What the row's button does: order the product, or cancel its order. */
		public enum OrderStatus {
			ORDER, CANCEL
		}

		public ProductItemView(Context context, final Product product, final OrderListener listener) {
			super(context);
			setPadding(10, 10, 10, 10);
			// Only the exact value "1" counts as ordered, so null or any other value offers ORDER.
			// The choice is fixed here and captured by the click handler.
			final OrderStatus status = "1".equals(product.getUserOrder()) ? OrderStatus.CANCEL : OrderStatus.ORDER;
			TextView name = new TextView(context);
			name.setTextColor(Color.WHITE);
			name.setText(product.getName() + "  " + product.getFee() + "元");
			// Zero width with weight 1 lets the name fill whatever space the button leaves.
			addView(name, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			Button button = new TVButton(context);
			button.setText(status == OrderStatus.ORDER ? "订购" : "退订");
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.order(product, status);
				}
			});
			addView(button);
		}
	}
}
